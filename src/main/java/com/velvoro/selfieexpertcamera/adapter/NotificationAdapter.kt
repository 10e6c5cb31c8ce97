/*
 * Fills list rows with the title and message of one notification, reusing a recycled row view when
 * one is offered.
 */
package com.velvoro.selfieexpertcamera.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.velvoro.selfieexpertcamera.R
import com.velvoro.selfieexpertcamera.relation.model.NotiResponce

/**
 * Rows of NotificationAct's list. That screen adds one wrapper per notification, each holding the
 * whole list, so row i shows notification i of its wrapper.
 */
class NotificationAdapter(context: Context, private val resource: Int, private val items: ArrayList<NotiResponce>) :
    ArrayAdapter<NotiResponce>(context, resource, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        // The position picks both the wrapper and the entry in its list, so the wrapper at index i
        // must hold at least i + 1 notifications, and a null list throws.
        val notification = items[position].notificationlists!![position]
        view.findViewById<TextView>(R.id.tv_title).text = notification.title
        view.findViewById<TextView>(R.id.tv_message).text = notification.message
        return view
    }
}
