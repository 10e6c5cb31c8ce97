/*
 * Adds item click handling to a RecyclerView by setting one shared click listener on every child
 * as it attaches. It stores itself in the view's tag, so addTo finds the same instance again. The
 * item listener can be swapped or cleared at any time, because the shared click listener reads it
 * on each click.
 */
package com.velvoro.selfieexpertcamera.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvoro.selfieexpertcamera.R

/**
 * Item clicks for a RecyclerView: each attached child gets a click listener that reports its
 * adapter position.
 */
class ItemClickSupport private constructor(private val recyclerView: RecyclerView) {
    private var listener: OnItemClickListener? = null

    /**
     * The position can be RecyclerView.NO_POSITION when the clicked view is no longer bound to an
     * adapter item.
     */
    private val clickListener = View.OnClickListener { v ->
        listener?.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v)
    }

    init {
        recyclerView.setTag(R.id.item_click_support, this)
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener(clickListener)
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })
    }

    fun setOnItemClickListener(listener: OnItemClickListener?): ItemClickSupport {
        this.listener = listener
        return this
    }

    interface OnItemClickListener {
        fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View?)
    }

    companion object {
        /** Returns the support already attached to the RecyclerView, or attaches a new one. */
        @JvmStatic
        fun addTo(view: RecyclerView): ItemClickSupport =
            view.getTag(R.id.item_click_support) as ItemClickSupport? ?: ItemClickSupport(view)
    }
}
