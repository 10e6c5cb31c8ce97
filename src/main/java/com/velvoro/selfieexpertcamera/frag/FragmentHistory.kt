/*
 * Supplies the history endpoint call to the shared list fragment, which shows the reply's
 * historyList array.
 */
package com.velvoro.selfieexpertcamera.frag

import com.velvoro.selfieexpertcamera.api.ApiInterface

/**
 * HistoryActivity's list: the user's history entries from the server.
 */
class FragmentHistory : ServerListFragment("historyList") {
    override fun request(api: ApiInterface, uid: String) = api.getHistoryList(uid)
}
