/*
 * Closes the given AlertDialog whenever the view it is set on is clicked.
 */
package com.velvoro.selfieexpertcamera.relation.activity

import android.app.AlertDialog
import android.view.View

internal class DismissOnClickListener(private val dialog: AlertDialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        this.dialog!!.dismiss()

    }
}
