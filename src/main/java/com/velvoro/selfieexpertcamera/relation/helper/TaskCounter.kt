/*
 * Keeps two per-install values in a private preferences file: a block flag, which is false until
 * set, and a random key created once and then reused.
 */
package com.velvoro.selfieexpertcamera.relation.helper

import android.content.Context
import java.util.UUID

/**
 * Per-install task state kept in SharedPreferences: the block flag and the install's alter key.
 */
class TaskCounter(context: Context) {
    private val prefs = context.getSharedPreferences("task_counter", Context.MODE_PRIVATE)

    fun isBlocked(): Boolean = prefs.getBoolean("blocked", false)

    fun setBlocked(blocked: Boolean) {
        prefs.edit().putBoolean("blocked", blocked).apply()
    }

    /** A key made on first use and kept for the life of the install. */
    fun getAlterKey(): String {
        // Returns the stored key. Only the first call creates one, and it saves the key with
        // apply.
        prefs.getString("alter_key", null)?.let { return it }
        val key = UUID.randomUUID().toString()
        prefs.edit().putString("alter_key", key).apply()
        return key
    }
}
