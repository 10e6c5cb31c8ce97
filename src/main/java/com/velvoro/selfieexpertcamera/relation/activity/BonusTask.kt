/*
 * Fetches bonus tasks from the server, shows them in a grid, and opens an ElevationAct screen
 * picked by the tapped card's position, sometimes after an interstitial ad. onCreate sets up the
 * banner, session and counter helpers, then calls loadTasks only when the device is online and
 * AppHelper.hasTunnelInterface() is false. loadTasks posts uid and alterkey with a "precise"
 * header, parses the JSON reply into taskList and binds TaskAdapter to the grid. A card click
 * copies that task's fields into AppHelper. For "Impression" tasks it then loads a Facebook or
 * AdMob interstitial, whose close or load failure opens the task screen. Both back paths start
 * NotificationAct and finish this activity.
 */
package com.velvoro.selfieexpertcamera.relation.activity

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.GridLayoutAnimationController
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.kaopiz.kprogresshud.KProgressHUD
import com.velvoro.selfieexpertcamera.R
import com.velvoro.selfieexpertcamera.ads.AdLoader
import androidx.core.content.ContextCompat
import com.velvoro.selfieexpertcamera.relation.helper.AppHelper
import com.velvoro.selfieexpertcamera.relation.helper.TaskCounter
import com.velvoro.selfieexpertcamera.relation.helper.UserSession
import com.velvoro.selfieexpertcamera.relation.model.HistoryModel
import androidx.browser.customtabs.CustomTabsIntent
import com.velvoro.selfieexpertcamera.toast.ToastUtils

import kotlin.jvm.internal.Ref.ObjectRef

import org.json.JSONException
import org.json.JSONObject

class BonusTask : AppCompatActivity() {

    /**
     * Assigned in TaskAdapter.getView, which replaces it on every call, so showFacebookAdAt works
     * on the instance created by the most recently drawn card.
     */
    lateinit var interstitialAd: InterstitialAd
    /**
     * Also reassigned in every TaskAdapter.getView call, with its ad unit id taken from
     * AppHelper.interstitialId.
     */
    lateinit var admobInterstitial: com.google.android.gms.ads.InterstitialAd
    private lateinit var preferences: SharedPreferences

    /**
     * Filled by loadTasks in the server's order. loadTasks only appends to it and never clears it.
     */
    val taskList = ArrayList<HistoryModel>()
    private val command = okhttp3.Request.Builder()
    private val historyArrayList = ArrayList<HistoryModel>()
    val itemsModelsl = ArrayList<HistoryModel>()
    val context = ArrayList<Any>()
    /**
     * Computed in loadTasks just before the request is built, then read by getHeaders when Volley
     * prepares the request.
     */
    var preciseHeader: String? = null
    private var timerState = 0
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Implemented in the native library loaded by the companion object. Its result is the second
     * argument to AppHelper.scrambleText.
     */
    external fun K(): String
    private lateinit var userSession: UserSession


    lateinit var gridView: GridView
    /**
     * Rebuilt inside the parse loop in loadTasks rather than once after it.
     */
    lateinit var adapter: TaskAdapter
    private lateinit var adsBanner: AdLoader
    /**
     * Nullable, but onCreate sets it before loadTasks can run.
     */
    private var taskCounter: TaskCounter? = null


    /**
     * Takes a View so it can serve as a click handler. It navigates the same way as onBackPressed.
     */
    fun back(view: View) {
        val i = Intent(this@BonusTask, NotificationAct::class.java)
        startActivity(i)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    /**
     * Needs userSession, taskCounter and gridView, which onCreate sets first. It shows a
     * non-cancellable spinner that is dismissed either by the success listener or by
     * ErrorListener.
     */
    private fun loadTasks(context: Context) {

        // The ObjectRef is shared by the success listener and ErrorListener, so both dismiss the
        // same spinner.
        val progressDialog = ObjectRef<KProgressHUD>()
        progressDialog.element = KProgressHUD.create(this)
        progressDialog.element!!.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        progressDialog.element!!.setCancellable(false)
        progressDialog.element!!.setBackgroundColor(resources.getColor(R.color.background))
        progressDialog.element!!.setAnimationSpeed(2)
        progressDialog.element!!.setDimAmount(0.5f)
        progressDialog.element!!.show()

        // Recomputed on each call from the current session token.
        preciseHeader = AppHelper.scrambleText(userSession.getToken(), K())

        if (AppHelper.isNetworkConnected(context)) {
            // Failures go to ErrorListener, which receives the same ObjectRef and dismisses the
            // spinner.
            val postRequest = object : StringRequest(Request.Method.POST, AppHelper.serverUrl + AppHelper.taskListPath,
                Response.Listener { response ->
                    if (progressDialog.element != null && progressDialog.element!!.isShowing) {
                        progressDialog.element!!.dismiss()
                    }
                    Log.d("Response", response)
                    try {

                        // A non-JSON reply or a missing key throws JSONException, which is caught
                        // below. Tasks parsed before the failing one stay in taskList and are
                        // already shown, because the adapter is set inside the loop.
                        val jsonObject = JSONObject(response)
                        // Kept on AppHelper, not on this activity.
                        AppHelper.appSize = jsonObject.getString("appSize")
                        val tasks = jsonObject.getJSONArray("taskList")


                        // Every field is read with getString, which turns JSON numbers and
                        // booleans into text. For example, isDone true becomes "true", which
                        // getView compares ignoring case.
                        for (i in 0 until tasks.length()) {
                            val responceObject = tasks.getJSONObject(i)
                            val historyModel = HistoryModel()
                            historyModel.adsTask = responceObject.getString("adsTask")
                            historyModel.levelNo = responceObject.getString("levelNo")
                            historyModel.seconds = responceObject.getString("seconds")
                            historyModel.taskOn = responceObject.getString("taskOn")
                            historyModel.taskName = responceObject.getString("taskName")
                            historyModel.url = responceObject.getString("url")
                            historyModel.isDone = responceObject.getString("isDone")
                            historyModel.adType = responceObject.getString("adType")
                            historyModel.taskString = responceObject.getString("taskString")
                            historyModel.isPerform = responceObject.getString("isPerform")
                            taskList.add(historyModel)


                            // Runs on each iteration. For a reply with 3 tasks, the adapter is
                            // built and attached 3 times, and every instance wraps the same
                            // activity taskList, so the last one shows all 3.
                            adapter = TaskAdapter(context, taskList)
                            gridView.invalidateViews()
                            gridView.adapter = adapter
                            adapter.notifyDataSetChanged()


                            // Each column and row starts its fade 0.2 of the animation's duration
                            // after the previous one. The animation plays on the grid's next
                            // layout pass.
                            val controller = GridLayoutAnimationController(
                                AnimationUtils.loadAnimation(
                                    context,
                                    R.anim.fade_in
                                ), 0.2f, 0.2f
                            )
                            gridView.layoutAnimation = controller

                        }
                    } catch (e: JSONException) {
                        // Parse errors are only printed. The spinner was already dismissed at the
                        // top of the listener.
                        e.printStackTrace()
                    }


                }
                , ErrorListener(progressDialog)) {

                @Throws(AuthFailureError::class)
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()
                    // If preciseHeader is null, toString sends the literal text "null".
                    headers["precise"] = preciseHeader.toString()
                    return headers
                }

                @Throws(AuthFailureError::class)
                override fun getParams(): MutableMap<String, String> {
                    val params = HashMap<String, String>()
                    // userId comes from the session and is sent alongside the counter's alterkey.
                    params["uid"] = userSession.getUserId()
                    // taskCounter is assigned in onCreate before loadTasks runs, so the non-null
                    // assertion holds on that path.
                    params["alterkey"] = taskCounter!!.getAlterKey()

                    return params
                }
            }

            // Initial timeout 0 ms, at most one retry, and backoff multiplier 1, so the retry
            // timeout does not grow. Set before the request is queued, so it is sent with it.
            postRequest.setRetryPolicy(DefaultRetryPolicy(0, 1, 1f))
            // Builds a new request queue on each call rather than reusing one.
            Volley.newRequestQueue(context).add(postRequest)
        }
    }

    /**
     * Shows a spinner until the ad loads or fails to load. Closing the ad, or failing to load it,
     * opens the task screen for this position.
     */
    private fun showAdMobAdAt(position: Int) {
        val progressDialog = ObjectRef<KProgressHUD>()
        progressDialog.element = KProgressHUD.create(this)
        progressDialog.element!!.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        progressDialog.element!!.setCancellable(false)
        progressDialog.element!!.setBackgroundColor(resources.getColor(R.color.background))
        progressDialog.element!!.setAnimationSpeed(2)
        progressDialog.element!!.setDimAmount(0.5f)
        progressDialog.element!!.show()


        // Replaces any earlier listener on admobInterstitial, which is whichever instance the last
        // getView created.
        admobInterstitial.setAdListener(object : com.google.android.gms.ads.AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                // The spinner is not dismissed here because onAdLoaded already did it. The class
                // name is built by appending the position, so position 2 opens ElevationAct2. If
                // no such activity exists, startActivity throws ActivityNotFoundException.
                val intent = Intent()
                intent.setClassName(packageName, "com.velvoro.selfieexpertcamera.relation.activity.ElevationAct$position")
                startActivity(intent)

            }

            // A load failure still opens the task screen, so the task is not blocked by a missing
            // ad.
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                if (progressDialog.element != null && progressDialog.element!!.isShowing) {
                    progressDialog.element!!.dismiss()
                }
                val intent = Intent()
                intent.setClassName(packageName, "com.velvoro.selfieexpertcamera.relation.activity.ElevationAct$position")
                startActivity(intent)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                if (progressDialog.element != null && progressDialog.element!!.isShowing) {
                    progressDialog.element!!.dismiss()
                }
                // The ad is shown straight from the load callback, only if it reports loaded.
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                }

            }

        })
        val adRequest = AdRequest.Builder()
        // Marks the device named in the test_device resource as a test device for this request.
        adRequest.addTestDevice(resources.getString(R.string.test_device))
        admobInterstitial.loadAd(adRequest.build())
    }

    /**
     * Follows the same flow as showAdMobAdAt: show a spinner, load, show the ad once loaded, then
     * open ElevationAct plus the position when the ad is dismissed or fails.
     */
    private fun showFacebookAdAt(position: Int) {
        val progressDialog = ObjectRef<KProgressHUD>()
        progressDialog.element = KProgressHUD.create(this)
        progressDialog.element!!.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        progressDialog.element!!.setCancellable(false)
        progressDialog.element!!.setBackgroundColor(resources.getColor(R.color.background))
        progressDialog.element!!.setAnimationSpeed(2)
        progressDialog.element!!.setDimAmount(0.5f)
        progressDialog.element!!.show()
        // A local class, so its callbacks capture progressDialog and position from this call.
        class FacebookAdListener : AdListener, InterstitialAdListener {
            override fun onAdClicked(ad: Ad?) {
                if (progressDialog.element != null && progressDialog.element!!.isShowing) {
                    progressDialog.element!!.dismiss()
                }
            }

            override fun onAdLoaded(ad: Ad?) {
                if (progressDialog.element != null && progressDialog.element!!.isShowing) {
                    progressDialog.element!!.dismiss()
                }
                Log.e("onAdLoaded", ad.toString())
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();

                }
            }

            // On error it logs the message and opens the task screen anyway.
            override fun onError(ad: Ad?, adError: AdError?) {
                if (progressDialog.element != null && progressDialog.element!!.isShowing) {
                    progressDialog.element!!.dismiss()
                }
                Log.e("onError", adError!!.errorMessage)
                val intent = Intent()
                intent.setClassName(packageName, "com.velvoro.selfieexpertcamera.relation.activity.ElevationAct$position")
                startActivity(intent)
            }

            // Dismissing the ad is the normal path into the task screen.
            override fun onInterstitialDismissed(ad: Ad?) {
                if (progressDialog.element != null && progressDialog.element!!.isShowing) {
                    progressDialog.element!!.dismiss()
                }
                val intent = Intent()
                intent.setClassName(packageName, "com.velvoro.selfieexpertcamera.relation.activity.ElevationAct$position")
                startActivity(intent)
            }

            // This and the impression callback only dismiss the spinner, which onAdLoaded has
            // normally already dismissed.
            override fun onInterstitialDisplayed(ad: Ad?) {
                if (progressDialog.element != null && progressDialog.element!!.isShowing) {
                    progressDialog.element!!.dismiss()
                }
            }

            override fun onLoggingImpression(ad: Ad?) {

                if (progressDialog.element != null && progressDialog.element!!.isShowing) {
                    progressDialog.element!!.dismiss()
                }
            }

        }

        // The listener is set before loadAd so that no load callback arrives unheard.
        interstitialAd.setAdListener(FacebookAdListener())
        interstitialAd.loadAd()


    }


    override fun onBackPressed() {
        // super.onBackPressed finishes this activity. NotificationAct is then started with a fade
        // transition.
        super.onBackPressed()
        val i = Intent(this@BonusTask, NotificationAct::class.java)
        startActivity(i)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()


    }


    companion object {
        init {
            // Runs when the class is first initialised, before any call to K().
            System.loadLibrary("native-lib")
        }
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bonus)
        // The !! requires the activity theme to supply an action bar.
        supportActionBar!!.hide()
        AdSettings.addTestDevice(resources.getString(R.string.test_device))
        adsBanner = AdLoader(this@BonusTask)
        // Places the banner into the li_ads container.
        adsBanner.showBanner(findViewById(R.id.li_ads))
        InterstitialAd(this, AppHelper.fbInterstitialId)
        gridView = findViewById(R.id.bonus_task_data)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        userSession = UserSession(this@BonusTask)
        taskCounter = TaskCounter(this@BonusTask)
        // If the network check fails or a tunnel interface is reported, tasks are never requested
        // and the grid stays empty with no message.
        if (AppHelper.isNetworkConnected(this) && !AppHelper.hasTunnelInterface()) {
            loadTasks(this@BonusTask)
        }
    }


    override fun onResume() {
        super.onResume()
        // When timerState is 1, the countdown is cancelled on returning to this screen.
        if (timerState == 1) {
            countDownTimer.cancel()
            Toast.makeText(this, "Time not completed!! ", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Inner, so it can reassign the activity's interstitial fields and call showFacebookAdAt and
     * showAdMobAdAt. Its taskList parameter shadows the activity's field of the same name.
     */
    inner class TaskAdapter(val context: Context, val taskList: ArrayList<HistoryModel>) : BaseAdapter() {
        /**
         * These three views hold only the row most recently built, because every getView
         * overwrites them.
         */
        private lateinit var statusImage: ImageView
        private lateinit var cardLayout: RelativeLayout
        private lateinit var titleView: TextView

        lateinit var prefsEditor: SharedPreferences.Editor
        private lateinit var prefs: SharedPreferences
        private lateinit var customTabsBuilder: CustomTabsIntent.Builder


        /**
         * Creates a new ACTION_SEND text/plain PendingIntent, with request code 0 and no flags, on
         * each access.
         */
        private val sharePendingIntent: PendingIntent
            get() {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"

                return PendingIntent.getActivity(context, 0, intent, 0)
            }

        override fun getCount(): Int {
            return taskList.size
        }

        /**
         * Returns the position itself, not the HistoryModel.
         */
        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Ignores convertView and inflates a new row on every call. Each call also replaces both
         * activity interstitials and the preferences editor.
         */
        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            interstitialAd = InterstitialAd(context, AppHelper.fbInterstitialId)
            admobInterstitial = com.google.android.gms.ads.InterstitialAd(context)
            admobInterstitial.setAdUnitId(AppHelper.interstitialId)

            // With a null root, the attachToRoot argument is ignored and the inflated row is
            // returned detached.
            val itemView = LayoutInflater.from(context).inflate(R.layout.bonus_task_item, null, true)
            titleView = itemView.findViewById(R.id.title)
            statusImage = itemView.findViewById(R.id.img_status)
            cardLayout = itemView.findViewById(R.id.card)

            prefs = PreferenceManager.getDefaultSharedPreferences(context)
            prefsEditor = prefs.edit()

            customTabsBuilder = CustomTabsIntent.Builder()
            customTabsBuilder.setShowTitle(true)
            customTabsBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
            customTabsBuilder.setActionButton(BitmapFactory.decodeResource(context.resources, R.drawable.ic_arrow_back_black_24dp), "Share", sharePendingIntent, true)
            customTabsBuilder.setStartAnimations(context, R.anim.left_to_right_start, R.anim.left_to_right_end)
            customTabsBuilder.setExitAnimations(context, R.anim.left_to_right_start, R.anim.left_to_right_end)
            customTabsBuilder.setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
            customTabsBuilder.enableUrlBarHiding()
            customTabsBuilder.build()

            // isDone maps "true" to success, "false" to pending and "reject" to reject, ignoring
            // case. Any other value keeps whatever image the layout defines. The title is set for
            // every row just below.
            if (taskList.get(position).isDone.equals("true", true)) {
                titleView.text = taskList.get(position).taskName
                statusImage.setImageResource(R.drawable.success)
            } else if (taskList.get(position).isDone.equals("false", true)) {
                statusImage.setImageResource(R.drawable.pending)
            } else if (taskList.get(position).isDone.equals("reject", true)) {
                statusImage.setImageResource(R.drawable.reject)
            }
            titleView.setText(taskList.get(position).taskName)

            cardLayout.setOnClickListener {

                // Only tasks whose isPerform is "1" can be opened. All others show a toast asking
                // the user to do tasks one by one.
                if (taskList.get(position).isPerform.equals("1", true)) {

                    // Copies the task's fields into AppHelper before any ad or screen starts, so
                    // later code reads them from there.
                    AppHelper.taskSeconds = taskList.get(position).seconds.toString()
                    AppHelper.taskUrl = taskList.get(position).url
                    AppHelper.ignoreValue(taskList.get(position).taskName)
                    AppHelper.taskOn = taskList.get(position).taskOn
                    AppHelper.adsTask = taskList.get(position).adsTask
                    AppHelper.levelNo = taskList.get(position).levelNo.toString()
                    AppHelper.taskString = taskList.get(position).taskString
                    AppHelper.adType = taskList.get(position).adType
                    prefsEditor.commit()
                    // adsTask is matched ignoring case, but adType is case-sensitive. For example,
                    // "fb" matches neither branch, so nothing opens.
                    if (AppHelper.adsTask.equals("Impression", true)) {
                        if (AppHelper.adType.equals("FB", false)) {
                            showFacebookAdAt(position)
                        } else if (AppHelper.adType.equals("ADMob", false)) {
                            showAdMobAdAt(position)
                        }
                    } else {
                        // Tasks that are not ad tasks open their screen directly, with no ad.
                        val intent = Intent()
                        intent.setClassName(packageName, "com.velvoro.selfieexpertcamera.relation.activity.ElevationAct$position")
                        startActivity(intent)
                    }


                } else {
                    ToastUtils.makeToast(context, "Please perform one by one task").show()
                }
            }


            return itemView
        }

    }

}
