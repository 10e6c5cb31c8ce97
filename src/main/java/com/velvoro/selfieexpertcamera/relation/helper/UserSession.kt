/*
 * Stores and reads the login result in a private preferences file. isLoggedIn is true only after
 * createSession and until clearSession.
 */
package com.velvoro.selfieexpertcamera.relation.helper

import android.content.Context

/**
 * The logged-in user (id, token, referral code from the server), kept in SharedPreferences.
 */
class UserSession(context: Context) {
    private val prefs = context.getSharedPreferences("user_session", Context.MODE_PRIVATE)

    fun createSession(userId: String, token: String, referralCode: String) {
        prefs.edit()
            .putBoolean(KEY_LOGGED_IN, true)
            .putString(KEY_USER_ID, userId)
            .putString(KEY_TOKEN, token)
            .putString(KEY_REFERRAL_CODE, referralCode)
            .apply()
    }

    fun isLoggedIn(): Boolean = prefs.getBoolean(KEY_LOGGED_IN, false)

    /**
     * Before any session exists, the getters return an empty string, not null.
     */
    fun getUserId(): String = prefs.getString(KEY_USER_ID, "")!!

    fun getToken(): String = prefs.getString(KEY_TOKEN, "")!!

    fun getReferralCode(): String = prefs.getString(KEY_REFERRAL_CODE, "")!!

    fun clearSession() {
        // Clears the whole file, which logs out and drops every stored field at once.
        prefs.edit().clear().apply()
    }

    private companion object {
        const val KEY_LOGGED_IN = "logged_in"
        const val KEY_USER_ID = "user_id"
        const val KEY_TOKEN = "token"
        const val KEY_REFERRAL_CODE = "referral_code"
    }
}
