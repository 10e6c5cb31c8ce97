/*
 * Shows the notification list fetched from the server and sends the user on to the wallet, bonus
 * task, group, history, logout and dashboard screens. onCreate wires everything up. When the
 * device is online, the task counter is not blocked and no tunnel interface is found,
 * loadNotifications builds a Retrofit service through createApiService and fills listView from the
 * response. If a tunnel interface is found instead, the counter is marked blocked. The task button
 * loads an AdMob interstitial, falls back to an Audience Network interstitial when that fails, and
 * opens BonusTask once the shown ad is dismissed or the fallback errors. listView is assigned at
 * the end of onCreate, yet the fetch callback can use it, because the callback runs on the main
 * thread only after onCreate has returned.
 */
package com.velvoro.selfieexpertcamera.relation.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.kaopiz.kprogresshud.KProgressHUD
import com.velvoro.selfieexpertcamera.Activity.DashBoardActvity
import com.velvoro.selfieexpertcamera.R
import com.velvoro.selfieexpertcamera.adapter.NotificationAdapter
import com.velvoro.selfieexpertcamera.ads.AdLoader
import com.velvoro.selfieexpertcamera.api.ApiInterface
import com.velvoro.selfieexpertcamera.relation.helper.AppHelper
import com.velvoro.selfieexpertcamera.relation.helper.TaskCounter
import com.velvoro.selfieexpertcamera.relation.helper.UserSession
import com.velvoro.selfieexpertcamera.relation.model.NotiResponce
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NotificationAct : AppCompatActivity() {
    private lateinit var listView: ListView
    private lateinit var sessionManager: UserSession
    private lateinit var taskCounter: TaskCounter
    /**
     * Fallback interstitial. It is created once in onCreate and gets its listener only after an
     * AdMob load fails.
     */
    lateinit var FBmInterstitialAd: InterstitialAd
    /**
     * Primary interstitial for the task button. Each click sets a new listener on it, replacing
     * the previous one.
     */
    lateinit var AdmobInterstitialAd: com.google.android.gms.ads.InterstitialAd
    /**
     * Initialized only on the online path of onCreate. Offline it stays unset, and reading it
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var bannerLoader: AdLoader
    /**
     * Backing list for the adapter. It is cleared before each fill, so repeated loads do not pile
     * up rows.
     */
    private var notifications: ArrayList<NotiResponce> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        // The !! throws if the theme provides no support action bar.
        supportActionBar!!.hide()
        sessionManager = UserSession(this)
        AdSettings.addTestDevice(resources.getString(R.string.test_device))
        AdmobInterstitialAd = com.google.android.gms.ads.InterstitialAd(this)
        // The AdMob unit id comes from AppHelper.interstitialId and the Audience Network placement
        // from AppHelper.fbInterstitialId.
        AdmobInterstitialAd.adUnitId = AppHelper.interstitialId
        AdSettings.addTestDevice(resources.getString(R.string.test_device))
        FBmInterstitialAd = InterstitialAd(this, AppHelper.fbInterstitialId)
        taskCounter = TaskCounter(this)

        var li_ads: LinearLayout =findViewById(R.id.li_ads)
        // Offline, only a toast is shown: no notifications are fetched and no banner is requested.
        if (!AppHelper.isNetworkConnected(this)){
            Toast.makeText(this,"no internet conncetion",Toast.LENGTH_SHORT).show()
        }else {
            // A blocked counter skips both the tunnel check and the fetch, but the banner below
            // still loads.
            if (!taskCounter.isBlocked()) {
                // With a tunnel interface present, the counter is marked blocked instead of
                // fetching, so the list stays empty.
                if (AppHelper.hasTunnelInterface()) {
                    taskCounter.setBlocked(true)
                } else {
                    loadNotifications()
                }
            }
            bannerLoader = AdLoader(this)
            bannerLoader.showBanner(li_ads)
        }



        val wallet: ImageView =findViewById(R.id.wallet)
        wallet.setOnClickListener {
            val intent = Intent(this, WalletActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        }
        val task: ImageView =findViewById(R.id.task)
        task.setOnClickListener {
            // A non-cancellable spinner covers the screen until an ad loads, both ad networks
            // fail, or a tunnel interface is found.
            val hud = KProgressHUD.create(this)
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            hud.setCancellable(false)
            hud.setBackgroundColor(resources.getColor(R.color.background))
            hud.setAnimationSpeed(2)
            hud.setDimAmount(0.5f)
            hud.show()

            // With a tunnel interface present, the spinner is only dismissed, and neither an ad
            // nor BonusTask is opened.
            if (AppHelper.hasTunnelInterface()) {
                if (hud.isShowing) {
                    hud.dismiss()
                }
            } else {
                AdmobInterstitialAd.loadAd(AdRequest.Builder().build())
                // The listener captures this click's hud, so its callbacks dismiss the spinner
                // this click showed.
                AdmobInterstitialAd.setAdListener(object : AdListener() {
                    // Closing the shown AdMob ad is the normal path to BonusTask. finish removes
                    // this activity from the back stack.
                    override fun onAdClosed() {
                        super.onAdClosed()
                        val intent = Intent(this@NotificationAct, BonusTask::class.java)
                        startActivity(intent)
                        finish()
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        if (hud.isShowing) {
                            hud.dismiss()
                        }
                        // Checking isLoaded again ensures show is called only on a ready ad.
                        if (AdmobInterstitialAd.isLoaded) {
                            AdmobInterstitialAd.show()
                        }
                    }

                    // On AdMob failure the Audience Network ad is tried instead. Its listener is
                    // set before loadAd, so no load result is missed.
                    override fun onAdFailedToLoad(i: Int) {
                        super.onAdFailedToLoad(i)
                        FBmInterstitialAd.setAdListener(object : InterstitialAdListener {

                            // If the fallback also fails, BonusTask still opens with no ad shown,
                            // so the task stays reachable.
                            override fun onError(ad: Ad, adError: AdError) {
                                if (hud.isShowing) {
                                    hud.dismiss()
                                }
                                val intent = Intent(this@NotificationAct, BonusTask::class.java)
                                startActivity(intent)
                                finish()
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

                            }

                            override fun onAdLoaded(ad: Ad) {
                                if (hud.isShowing) {
                                    hud.dismiss()
                                }
                                if (FBmInterstitialAd.isAdLoaded) {
                                    FBmInterstitialAd.show()
                                }
                            }

                            override fun onAdClicked(ad: Ad) {
                            }

                            override fun onLoggingImpression(ad: Ad) {}

                            override fun onInterstitialDisplayed(ad: Ad) {}

                            // Dismissing the fallback ad opens BonusTask, just as onAdClosed does
                            // for AdMob.
                            override fun onInterstitialDismissed(ad: Ad) {
                                val intent = Intent(this@NotificationAct, BonusTask::class.java)
                                startActivity(intent)
                                finish()
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                            }
                        })
                        FBmInterstitialAd.loadAd()


                    }

                })
            }
        }
        val group:ImageView=findViewById(R.id.group)
        group.setOnClickListener {
            // This activity stays on the stack. GroupActivity and HistoryActivity come back to it
            // using CLEAR_TOP with SINGLE_TOP.
            val intent = Intent(this, GroupActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            val history:ImageView=findViewById(R.id.history)
            history.setOnClickListener {
                val intent = Intent(this, HistoryActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            val img_logout: ImageView = findViewById(R.id.img_logout)
          img_logout.setOnClickListener {
                val view: View = layoutInflater.inflate(R.layout.logout_dialog, null)
                val no = view.findViewById<Button>(R.id.btnno)
                val yes = view.findViewById<Button>(R.id.btnyes)
                val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this)
                alertDialog.setView(view)
                // Not cancellable, so only the no or yes button closes it.
                alertDialog.setCancelable(false)
                val displayDialog = alertDialog.create();
                val window = displayDialog.window;
                // The transparent window background means only the inflated view is drawn.
                window!!.setBackgroundDrawableResource(android.R.color.transparent);
                displayDialog.show()

                // No only dismisses the dialog; the session is kept.
                no.setOnClickListener(DismissOnClickListener(displayDialog))
                yes.setOnClickListener {
                    // The session is cleared before LoginActivity starts. CLEAR_TOP removes
                    // activities above an existing LoginActivity in its task, and finish removes
                    // this one.
                    sessionManager.clearSession()
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                }
            }

            val img_back:ImageView=findViewById(R.id.img_back)
            img_back.setOnClickListener {

                // Starts DashBoardActvity without flags and without finishing, so this screen
                // stays beneath it.
                val intent=Intent(this@NotificationAct,DashBoardActvity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
        listView= findViewById(R.id.list_news)

    }

    /**
     * super is not called, so Back does not finish this activity. Instead it starts
     * DashBoardActvity on top.
     */
    override fun onBackPressed() {
        val intent = Intent(this, DashBoardActvity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }


   /**
    * The spinner is dismissed in both onResponse and onFailure, so it goes away whatever the
    * request's outcome.
    */
   private fun loadNotifications() {
        val hud = KProgressHUD.create(this)
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        hud.setCancellable(false)
        hud.setBackgroundColor(resources.getColor(R.color.background))
        hud.setAnimationSpeed(2)
        hud.setDimAmount(0.5f)
        hud.show()
        val service = createApiService()

        val call = service.getNotifications()
        call.enqueue(object : Callback<NotiResponce> {
            override fun onResponse(call: Call<NotiResponce>, response: Response<NotiResponce>) {
                hud.dismiss()
                // Retrofit gives no body for non-2xx responses; then there is nothing to show.
                var notiResponse = response.body() ?: return
                // A null ex takes the success path. Of the non-null values only "01", in any case,
                // is handled; the others do nothing.
                val successCode = notiResponse.ex
                if (successCode == null) {
                    // A null notificationlists makes the !! throw. The catch swallows it after
                    // notifications has already been cleared.
                    try {

                        // Only an exact 200 fills the list; other 2xx codes that carry a body are
                        // ignored.
                        if (response.code() == 200) {
                            notifications.clear()
                            // Adds one NotiResponce per element of notificationlists, each holding
                            // the whole list, and sets a new adapter on every pass. For example,
                            // three elements leave three entries. An empty list adds nothing and
                            // sets no adapter.
                            for (i in 0 until notiResponse.notificationlists!!.size ) {
                                val responce=NotiResponce()
                                responce.notificationlists = notiResponse.notificationlists!!
                                notifications.add(responce)
                                listView.adapter = NotificationAdapter(this@NotificationAct, R.layout.row_notification, notifications)
                            }
                        }
                    } catch (e: Exception) {
                    }

                }else if (successCode.equals("01", true)) {
                    // Error "01" logs the user out the same way as the logout dialog's yes button.
                    Toast.makeText(this@NotificationAct, "Something went wrong", Toast.LENGTH_SHORT).show()
                    sessionManager.clearSession()
                    val intent = Intent(this@NotificationAct, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                }

            }

            override fun onFailure(call: Call<NotiResponce>, t: Throwable) {
                hud.dismiss()
                call.cancel()
                // Only this exact exception text, compared ignoring case, shows a toast. Every
                // other failure just dismisses the spinner.
                if (t.toString().equals("java.net.SocketException: Network is unreachable", true)) {
                    Toast.makeText(this@NotificationAct, "Network is Unrechable", Toast.LENGTH_LONG).show()
                }

            }
        })



    }

    /**
     * Builds a new Retrofit instance with a Gson converter on each call, using AppHelper.serverUrl
     * as its base URL. Retrofit rejects a base URL that does not end in a slash.
     */
    fun createApiService():ApiInterface {
        val retrofit = Retrofit.Builder().baseUrl(AppHelper.serverUrl).addConverterFactory(GsonConverterFactory.create()).build()

        return retrofit.create(ApiInterface::class.java)
    }

}
