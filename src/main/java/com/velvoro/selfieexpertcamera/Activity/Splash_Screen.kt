/*
 * Decides what the launch screen does before the dashboard opens: fetch ad IDs from a server,
 * check the store listing for a newer version, and maybe show an ad. onCreate reads the installed
 * versionName, builds an AdLoader with adListener and, if shouldShowAd is true, posts to the
 * config URL; otherwise it opens DashBoardActvity at once. A parsed response stores the IDs in
 * AppHelper and runs AdUpdateCheckTask, while a network error runs UpdateCheckTask, which never
 * shows an ad. Both tasks read a version string off the main thread and then either show a
 * blocking update dialog or move on, the ad path reaching the dashboard through adListener's
 * "Splash" callback.
 */
package com.velvoro.selfieexpertcamera.Activity

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.velvoro.selfieexpertcamera.R
import com.velvoro.selfieexpertcamera.relation.helper.AppHelper
import com.velvoro.selfieexpertcamera.listener.AdListener2
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.velvoro.selfieexpertcamera.ads.AdLoader
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup
import java.io.IOException

class Splash_Screen : AppCompatActivity() {
    lateinit var adManager: AdLoader
    /**
     * Null until onCreate reads it; both tasks pass it to isOlderVersion with !!, so the
     * comparison relies on that lookup having succeeded.
     */
    private var versionName: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash)
        supportActionBar!!.hide()

        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Built before the branch below, because the shouldShowAd checks, every showAd call and
        // the Splash callback all go through this one instance.
        adManager = AdLoader(this, adListener)

        // Offline, no config can be fetched and no ad is due, so it goes straight to the dashboard.
        if (adManager.shouldShowAd(applicationContext))
            // On this path the dashboard is opened later by one of the network callbacks or by
            // adListener, not here.
            fetchAdConfig()
        else {
            startActivity(Intent(this@Splash_Screen, DashBoardActvity::class.java))
            finish()
        }
    }

    private val adListener: AdListener2 = object : AdListener2 {
        override fun onAdFinished(type: Int, action: String?, extra: String?) {
            // Only the "Splash" action, case ignored, moves on; finish() drops the splash so Back
            // from the dashboard does not return to it.
            if (action.equals("Splash", true)) {
                startActivity(Intent(this@Splash_Screen, DashBoardActvity::class.java))
                finish()
            }
        }
    }

    private fun fetchAdConfig() {
        // Both the base and the path come from AppHelper; the POST carries no form fields because
        // getParams returns an empty map.
        val url = AppHelper.serverUrl + AppHelper.adConfigPath
        val stringRequest = object : StringRequest(Request.Method.POST, url,
            object : Response.Listener<String?> {
                override fun onResponse(response: String?) {
                    Log.e("getadsIDcallingAPI", "response  ::  $response")
                    val jsonObject: JSONObject
                    try {
                        // Each key is read with getString, which throws JSONException when a key
                        // is missing, so a partial response keeps the IDs stored before the
                        // failing key and falls into the catch.
                        jsonObject = JSONObject(response)
                        AppHelper.fbBannerId = jsonObject.getString("fbBanner")
                        AppHelper.fbInterstitialId = jsonObject.getString("fbInterstial")
                        AppHelper.bannerId = jsonObject.getString("banner")
                        AppHelper.interstitialId = jsonObject.getString("interstial")
                        AppHelper.nativeId = jsonObject.getString("native")
                        AppHelper.subscribe = jsonObject.getString("subscribe")
                        // Started only after all six values are stored in AppHelper; this variant
                        // may end by showing the Splash ad.
                        AdUpdateCheckTask().execute()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // A malformed response skips the version check: the ad is shown if
                        // shouldShowAd is true, otherwise the dashboard opens.
                        if (!adManager.shouldShowAd(applicationContext)) {
                            startActivity(Intent(this@Splash_Screen, DashBoardActvity::class.java))
                            finish()
                        }else
                            adManager.showAd(0, "Splash", "0")
                    }
                }
            }, object : Response.ErrorListener {
                override fun onErrorResponse(volleyError: VolleyError?) {
                    // On a network or server error the plain UpdateCheckTask runs, so this path
                    // ends in the update dialog or the dashboard but never in an ad.
                    UpdateCheckTask().execute()
                }
            }) {
            override fun getParams(): MutableMap<String, String> {
                return HashMap()
            }
        }
        Volley.newRequestQueue(this).add(stringRequest)
    }

    /**
     * doInBackground does the network read off the main thread; onPostExecute runs on the main
     * thread and acts on the string it returns.
     */
    private inner class UpdateCheckTask : AsyncTask<Void?, String?, String?>() {
        override fun doInBackground(vararg voids: Void?): String? {
            var newVersion: String? = null
            // Reads the published version from the Play Store listing
            try {
                val document =
                    Jsoup.connect("https://play.google.com/store/apps/details?id=$packageName&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                if (document != null) {
                    // Elements whose own text contains "Current Version" are matched and the text
                    // of their siblings is kept; with several siblings the last one wins, and null
                    // is returned when nothing matches.
                    val element = document.getElementsContainingOwnText("Current Version")
                    for (ele in element) {
                        if (ele.siblingElements() != null) {

                            val sub = ele.siblingElements()
                            for (version in sub)
                                newVersion = version.text()
                        }
                    }
                }
            } catch (e: IOException) {
                // A timeout or failed fetch is only logged; null is returned and onPostExecute
                // treats it as no update.
                e.printStackTrace()
            }
            return newVersion
        }

        override fun onPostExecute(onlineVersion: String?) {
            super.onPostExecute(onlineVersion)

            // A null or empty store version is handled like an up-to-date one: the dashboard
            // opens.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // Versions are compared part by part as numbers: "1.10" ranks above "1.9", and
                // "1.2.3" above "1.2".
                if (isOlderVersion(versionName!!, onlineVersion)) {
                    val inflater = layoutInflater
                    val dialogView = inflater.inflate(R.layout.dialogtitel, null)
                    // Stored in the activity fields, which both tasks share; they are set only
                    // here, just before the listeners are attached.
                    yesButton = dialogView.findViewById(R.id.btnyes)
                    noButton = dialogView.findViewById(R.id.btnno)

                    val dialogBuilder = AlertDialog.Builder(this@Splash_Screen)
                    dialogBuilder.setView(dialogView)
                    // Not cancelable, so Back cannot close it and the user has to press one of the
                    // two buttons.
                    dialogBuilder.setCancelable(false)

                    val alertDialog = dialogBuilder.create()
                    alertDialog.show()

                    // Declining finishes this activity and every activity below it in the task,
                    // then ends the process.
                    noButton.setOnClickListener {
                        alertDialog.dismiss()
                        finish()
                        finishAffinity()
                        System.exit(0)
                    }

                    // Accepting opens the store page through a market: URI; the splash is neither
                    // finished nor sent on to the dashboard.
                    yesButton.setOnClickListener {
                        alertDialog.dismiss()
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$packageName")
                            )
                        )
                    }
                } else {
                    val intent = Intent(this@Splash_Screen, DashBoardActvity::class.java)
                    startActivity(intent)
                    finish()
                    // Called right after finish so the switch to the dashboard uses the fade
                    // animations instead of the default transition.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            } else {
                val intent = Intent(this@Splash_Screen, DashBoardActvity::class.java)
                startActivity(intent)
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            Log.d(
                "update", "Current version " + versionName
                        + "playstore version " + onlineVersion
            )
        }
    }

    /**
     * True when [current] is below [store], comparing the dot-separated parts as numbers, a missing
     * part as 0 and a part that is no number as 0.
     */
    private fun isOlderVersion(current: String, store: String): Boolean {
        val currentParts = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val storeParts = store.split(".").map { it.trim().toIntOrNull() ?: 0 }
        // Example: current "2.0.1" against store "2.1" gives [2,0,1] and [2,1]; index 0 ties,
        // index 1 has 0 < 1, so true. "1.2" against "1.2.0" pads the shorter list with 0, never
        // differs and returns false.
        for (i in 0 until maxOf(currentParts.size, storeParts.size)) {
            val a = currentParts.getOrElse(i) { 0 }
            val b = storeParts.getOrElse(i) { 0 }
            if (a != b) return a < b
        }
        return false
    }

    /**
     * Late-initialized and only touched inside the update-dialog branch of either task, right
     * after they are assigned.
     */
    private lateinit var noButton: Button
    private lateinit var yesButton: Button

    /**
     * Runs the same scrape and the same dialog as UpdateCheckTask; it differs only when no update
     * is found, where it may show the Splash ad instead of going straight to the dashboard.
     */
    private inner class AdUpdateCheckTask : AsyncTask<Void?, String?, String?>() {
        override fun doInBackground(vararg voids: Void?): String? {
            var newVersion: String? = null
            // Reads the published version from the Play Store listing
            try {
                val document =
                    Jsoup.connect("https://play.google.com/store/apps/details?id=$packageName&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                if (document != null) {
                    val element = document.getElementsContainingOwnText("Current Version")
                    for (ele in element) {
                        if (ele.siblingElements() != null) {

                            val sub = ele.siblingElements()
                            for (version in sub)
                                newVersion = version.text()
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return newVersion
        }

        override fun onPostExecute(onlineVersion: String?) {
            super.onPostExecute(onlineVersion)

            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                if (isOlderVersion(versionName!!, onlineVersion)) {
                    val inflater = layoutInflater
                    val dialogView = inflater.inflate(R.layout.dialogtitel, null)
                    yesButton = dialogView.findViewById(R.id.btnyes)
                    noButton = dialogView.findViewById(R.id.btnno)

                    val dialogBuilder = AlertDialog.Builder(this@Splash_Screen)
                    dialogBuilder.setView(dialogView)
                    dialogBuilder.setCancelable(false)

                    val alertDialog = dialogBuilder.create()
                    alertDialog.show()

                    noButton.setOnClickListener {
                        alertDialog.dismiss()
                        finish()
                        finishAffinity()
                        System.exit(0)
                    }

                    yesButton.setOnClickListener {
                        alertDialog.dismiss()
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$packageName")
                            )
                        )
                    }
                } else {
                    // shouldShowAd is checked again here; when it is true, adListener opens the
                    // dashboard after the ad reports the Splash action.
                    if (adManager.shouldShowAd(applicationContext)) {
                        adManager.showAd(0, "Splash", "0")
                    } else {
                        startActivity(Intent(this@Splash_Screen, DashBoardActvity::class.java))
                        finish()
                    }
                }
            } else {
                // A failed or empty scrape takes the same ad-or-dashboard choice as an up-to-date
                // version.
                if (adManager.shouldShowAd(applicationContext)) {
                    adManager.showAd(0, "Splash", "0")
                } else {
                    startActivity(Intent(this@Splash_Screen, DashBoardActvity::class.java))
                    finish()
                }
            }

            // Logged on every outcome, including when the update dialog stays open.
            Log.d(
                "update", "Current version " + versionName
                        + "playstore version " + onlineVersion
            )
        }
    }
}
