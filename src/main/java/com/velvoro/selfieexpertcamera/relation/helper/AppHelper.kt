/*
 * A process-wide singleton of mutable strings that screens write and read instead of passing
 * values to each other, plus small network and encoding helpers. Its fields start empty and are
 * lost when the process ends. A screen that reads them must therefore run after the screen that
 * sets them, in the same process.
 */
package com.velvoro.selfieexpertcamera.relation.helper

import android.content.Context
import android.util.Base64
import com.velvoro.selfieexpertcamera.utils.CaptureFileHolder
import java.net.NetworkInterface
import java.util.Collections

/**
 * Values shared between screens: the ad config the splash fetches, the fields of the task the user
 * picked, and the server's address and endpoint names.
 */
object AppHelper {
    // Ad config from the server (adConfigPath), set by Splash_Screen.
    var fbBannerId: String = ""
    var fbInterstitialId: String = ""
    var bannerId: String = ""
    var interstitialId: String = ""
    var nativeId: String = ""
    var subscribe: String = ""

    // From the task list (taskListPath) and the task the user picked in BonusTask.
    var appSize: String = ""
    var taskSeconds: String = ""
    var taskUrl: String? = ""
    var taskOn: String? = ""
    var adsTask: String? = ""
    var levelNo: String = ""
    var taskString: String? = ""
    var adType: String? = ""

    /** Base address of the app's server, ending in "/"; the system property app.server.url overrides it. */
    var serverUrl: String = System.getProperty("app.server.url") ?: "http://127.0.0.1:8080/"

    /** Ad config path (POST, no fields). */
    const val adConfigPath = "api/adConfig"

    /** Task list path (POST uid, alterkey). */
    const val taskListPath = "api/taskList"

    /**
     * Delegates to CaptureFileHolder, so both helpers always give the same answer.
     */
    fun isNetworkConnected(context: Context): Boolean = CaptureFileHolder.isNetworkAvailable(context)

    /** True when a VPN tunnel interface (tun* or ppp*) is up. */
    fun hasTunnelInterface(): Boolean {
        val interfaces = NetworkInterface.getNetworkInterfaces() ?: return false
        // Only interfaces that are up count, so a tunnel that exists but is down gives false.
        return Collections.list(interfaces).any {
            (it.name.startsWith("tun") || it.name.startsWith("ppp")) && it.isUp
        }
    }

    /**
     * Encodes the "precise" header: each char of text XOR the key's chars in turn, then Base64
     * without line breaks. The app holds no decoder.
     */
    fun scrambleText(text: String?, key: String): String {
        val source = text.orEmpty()
        // The key repeats by index modulo its length: with key "ab", text chars 0, 1 and 2 are
        // mixed with a, b and a. An empty key makes the modulo throw ArithmeticException.
        val mixed = CharArray(source.length) { (source[it].code xor key[it % key.length].code).toChar() }
        // The mixed chars are UTF-8 encoded before Base64, so any char above 127 takes two or more
        // bytes.
        return Base64.encodeToString(String(mixed).toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    /** Takes a value and does nothing with it. */
    fun ignoreValue(value: String?) {
    }
}
