/*
 * Shows the logged-in user's wallet points. It requests them for the stored user id and writes the
 * reply's points value into a text view. Back only finishes this screen.
 */
package com.velvoro.selfieexpertcamera.relation.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.velvoro.selfieexpertcamera.R
import com.velvoro.selfieexpertcamera.api.ApiInterface
import com.velvoro.selfieexpertcamera.relation.helper.UserSession
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the logged-in user's wallet points from the server; back returns to NotificationAct.
 */
class WalletActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        supportActionBar!!.hide()
        val points = findViewById<TextView>(R.id.points)
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        // The request is sent on every creation, including after a rotation.
        ApiInterface.create().getWallet(UserSession(this).getUserId()).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // The text view keeps its layout text when the call fails, the body is empty, or
                // points is absent.
                response.body()?.get("points")?.let { points.text = it.asString }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            }
        })
    }
}
