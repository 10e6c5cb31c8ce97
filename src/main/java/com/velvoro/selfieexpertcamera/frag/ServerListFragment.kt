/*
 * A base fragment that inflates a list and sends its subclass's request for the stored user id. It
 * then fills the list with the strings of one array from the JSON reply. Subclasses choose only
 * the call and the array key, and the request is sent again each time the view is created.
 */
package com.velvoro.selfieexpertcamera.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.velvoro.selfieexpertcamera.R
import com.velvoro.selfieexpertcamera.api.ApiInterface
import com.velvoro.selfieexpertcamera.relation.helper.UserSession
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A list of the logged-in user's entries from the server: the reply's listKey array, one row each.
 */
abstract class ServerListFragment(private val listKey: String) : Fragment() {

    abstract fun request(api: ApiInterface, uid: String): Call<JsonObject>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_list, container, false)
        val list = view.findViewById<ListView>(R.id.list)
        // With no session the user id is the empty string, and it is still sent.
        request(ApiInterface.create(), UserSession(inflater.context).getUserId()).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A missing body or key leaves the list empty. Each element is read with asString,
                // so it should be a JSON primitive.
                val items = response.body()?.getAsJsonArray(listKey) ?: return
                list.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, items.map { it.asString })
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            }
        })
        return view
    }
}
