/*
 * Click listener that dismisses the dialog it holds, whichever view is clicked.
 */
package com.velvoro.selfieexpertcamera.Activity

import android.app.Dialog
import android.view.View

internal class DismissDialogListener(
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
