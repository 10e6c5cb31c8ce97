/*
 * Handles a Volley request failure by dismissing the spinner held in the shared ObjectRef, if it
 * is still showing, and logging the error.
 */
package com.velvoro.selfieexpertcamera.relation.activity

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError
import com.kaopiz.kprogresshud.KProgressHUD
import kotlin.jvm.internal.Ref.ObjectRef

class ErrorListener(private var progressDialog: ObjectRef<KProgressHUD>) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        // Reads the dialog through the shared reference, so it dismisses the same spinner the
        // caller showed.
        if (progressDialog.element != null && progressDialog.element!!.isShowing) {
            progressDialog.element!!.dismiss()
        }
        Log.d("Error.Response", error.toString())
    }
}
