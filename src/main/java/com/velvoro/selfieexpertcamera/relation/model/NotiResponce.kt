/*
 * The Gson model for the notifications reply: a status field plus a list of notifications, each
 * holding an id, title and message.
 */
package com.velvoro.selfieexpertcamera.relation.model

/**
 * The server's notifications reply (read by Gson): ex is null on success, "01" when the session
 * is no longer valid.
 */
class NotiResponce {
    var ex: String? = null
    var notificationlists: List<Notification>? = null

    class Notification {
        var id: String? = null
        var title: String? = null
        var message: String? = null
    }
}
