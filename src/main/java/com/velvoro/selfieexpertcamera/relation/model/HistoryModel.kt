/*
 * A plain holder for one task entry. Every field is a nullable string, including the flags and
 * numbers, and the reader must interpret them.
 */
package com.velvoro.selfieexpertcamera.relation.model

/**
 * One task of the server's task list, as BonusTask parses it.
 */
class HistoryModel {
    var adsTask: String? = null
    var levelNo: String? = null
    var seconds: String? = null
    var taskOn: String? = null
    var taskName: String? = null
    var url: String? = null
    var isDone: String? = null
    var adType: String? = null
    var taskString: String? = null
    var isPerform: String? = null
}
