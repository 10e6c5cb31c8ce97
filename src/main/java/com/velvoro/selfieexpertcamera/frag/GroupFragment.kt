/*
 * Supplies the group endpoint call to the shared list fragment, which shows the reply's groupList
 * array.
 */
package com.velvoro.selfieexpertcamera.frag

import com.velvoro.selfieexpertcamera.api.ApiInterface

/**
 * GroupActivity's list: the user's group entries from the server.
 */
class GroupFragment : ServerListFragment("groupList") {
    override fun request(api: ApiInterface, uid: String) = api.getGroupList(uid)
}
