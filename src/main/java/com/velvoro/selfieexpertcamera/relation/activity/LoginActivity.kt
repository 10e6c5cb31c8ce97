/*
 * Puts the notifications screen behind a login. A stored session skips the form entirely.
 * Otherwise the entered name and password are posted to the server, and a successful reply is
 * saved as the session before moving on. Every exit goes through openNotifications, which finishes
 * this screen so back does not return to the form.
 */
package com.velvoro.selfieexpertcamera.relation.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.velvoro.selfieexpertcamera.R
import com.velvoro.selfieexpertcamera.api.ApiInterface
import com.velvoro.selfieexpertcamera.relation.helper.UserSession
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Logs the user in against the server and stores the session; a logged-in user goes straight to
 * NotificationAct.
 */
class LoginActivity : AppCompatActivity() {
    private lateinit var session: UserSession

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = UserSession(this)
        // Checked before setContentView, so a logged-in user never sees the form.
        if (session.isLoggedIn()) {
            openNotifications()
            return
        }
        setContentView(R.layout.activity_login)
        supportActionBar!!.hide()
        val username = findViewById<EditText>(R.id.username)
        val password = findViewById<EditText>(R.id.password)
        findViewById<Button>(R.id.login).setOnClickListener {
            // Only the name is trimmed; the password is sent exactly as typed.
            val name = username.text.toString().trim()
            val pass = password.text.toString()
            if (name.isEmpty() || pass.isEmpty()) {
                Toast.makeText(this, "Please enter username and password", Toast.LENGTH_SHORT).show()
            } else {
                login(name, pass)
            }
        }
    }

    private fun login(name: String, pass: String) {
        ApiInterface.create().login(name, pass).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body()
                // Any reply body must contain success. When success is true, userId, token and
                // referralCode must all be present too, since each is read without a null check.
                if (body != null && body.get("success").asBoolean) {
                    session.createSession(body.get("userId").asString, body.get("token").asString,
                        body.get("referralCode").asString)
                    openNotifications()
                } else {
                    // The server's message is shown when the reply carries one. An error status
                    // with no body falls back to the generic text.
                    val message = body?.get("message")?.asString ?: "Login failed"
                    Toast.makeText(this@LoginActivity, message, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(this@LoginActivity, "Login failed", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun openNotifications() {
        startActivity(Intent(this, NotificationAct::class.java))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }
}
