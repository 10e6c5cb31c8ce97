/*
 * Dashboard activity that starts the app's flows, fills a native ad slot and confirms exit.
 * onCreate builds a UserSession and an AdLoader, then asks the loader for native ads. A
 * LoginResultListener then shows a Facebook or an AdMob ad in the same container, depending on the
 * provider it is given. The Start button checks camera permission under request code 3 before
 * requesting "Pick". A gallery result with pickRequestCode requests "Select". adLoader and
 * referralHelper are dereferenced with !! in every click handler and callback, so they must be set
 * in onCreate before any of them can run.
 */
package com.velvoro.selfieexpertcamera.Activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdIconView
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.velvoro.selfieexpertcamera.R
import com.velvoro.selfieexpertcamera.ads.AdLoader
import com.velvoro.selfieexpertcamera.listener.AdListener2
import com.velvoro.selfieexpertcamera.listener.LoginResultListener
import com.velvoro.selfieexpertcamera.relation.activity.LoginActivity
import com.velvoro.selfieexpertcamera.relation.helper.UserSession
import com.velvoro.selfieexpertcamera.utils.CaptureFileHolder

/**
 * Dashboard screen. Menu actions go through adLoader.showAd with names ("Login", "Album",
 * "Pick", "Select") that match the branches of menuListener, which adLoader receives at
 * construction.
 */
class DashBoardActvity : AppCompatActivity() {

    private val activityList = ArrayList<Any>()
    /**
     * Created in onCreate. The share button reads login state and the referral code from it.
     */
    private var referralHelper: UserSession? = null
    /**
     * Holds whichever native ad view was shown last. Both show methods clear it before adding a
     * new one.
     */
    private var nativeAdContainer: LinearLayout? = null
    /**
     * The Facebook native ad taken from adLoader in showFacebookAd. Null until that method finds
     * one.
     */
    private var nativeAd: NativeAd? = null
    /**
     * The AdMob ad now on screen. It is destroyed before a replacement is assigned.
     */
    private var unifiedAd: UnifiedNativeAd? = null
    /**
     * Decides which ad network's view to build once AdLoader reports a provider.
     */
    private var nativeAdListener: LoginResultListener? = null
    private var adLoader: AdLoader? = null
    /**
     * Each if is checked on its own, comparing action case-insensitively. A null or unknown
     * action, such as "Share", matches no branch and does nothing. position and extra are never
     * read. "Album", "Pick" and "Select" all start activities with request code 88, which
     * onActivityResult does not handle beyond calling super.
     */
    private var menuListener: AdListener2 = object : AdListener2 {
        override fun onAdFinished(position: Int, action: String?, extra: String?) {
            // The nullable String.equals extension returns false for a null action, so a null
            // action cannot throw here.
            if (action.equals("Login", ignoreCase = true)) {
                startActivity(Intent(applicationContext, LoginActivity::class.java))
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            if (action.equals("Album", ignoreCase = true)) {

                val intent = Intent(
                        applicationContext,
                        MyCreationActivity::class.java
                )
                startActivityForResult(
                        intent,
                        88
                )
                overridePendingTransition(
                        R.anim.fade_in,
                        R.anim.fade_out
                )
            }
            if (action.equals("Pick", ignoreCase = true)) {
                val intent = Intent(
                        applicationContext,
                        MainActivity::class.java
                )
                // "Pick" and "Select" build the same intent: an empty path and orientation 2.
                intent.putExtra("path", "")
                intent.putExtra("orientation", 2)
                startActivityForResult(
                        intent,
                        88
                )
            }
            if (action.equals("Select", ignoreCase = true)) {
                val intent = Intent(
                        applicationContext,
                        MainActivity::class.java
                )
                intent.putExtra("path", "")
                intent.putExtra("orientation", 2)
                startActivityForResult(
                        intent,
                        88
                )
            }
        }
    }
    /**
     * The only request code onActivityResult reacts to. Results under 88 or any other code are
     * passed to super only.
     */
    private var pickRequestCode = 1001
    /**
     * Does not open a picker itself. It hands "Pick" to adLoader, and menuListener then launches
     * MainActivity.
     */
    private fun startPick() {
        requestPickIntent()
    }

    private fun requestPickIntent() {
        adLoader!!.showAd(
                0,
                "Pick",
                ""
        )
    }

    /**
     * Binds each asset view by id in the ad_unified_admob layout, then fills it or hides it when
     * the ad lacks that asset. A missing icon uses GONE so its space collapses. Every other
     * missing asset uses INVISIBLE and keeps its space.
     */
    private fun populateAdView(
            nativeAd: UnifiedNativeAd,
            nativeAdView: UnifiedNativeAdView
    ) {
        // Registering the media view lets the SDK render the ad's main image or video in it.
        val mediaView = nativeAdView.findViewById<MediaView>(R.id.ad_media)
        nativeAdView.mediaView = mediaView

        // Register the view used for each individual asset.
        nativeAdView.headlineView = nativeAdView.findViewById(R.id.ad_headline)
        nativeAdView.bodyView = nativeAdView.findViewById(R.id.ad_body)
        nativeAdView.callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action)
        nativeAdView.iconView = nativeAdView.findViewById(R.id.ad_app_icon)
        nativeAdView.priceView = nativeAdView.findViewById(R.id.ad_price)
        nativeAdView.starRatingView = nativeAdView.findViewById(R.id.ad_stars)
        nativeAdView.storeView = nativeAdView.findViewById(R.id.ad_store)
        nativeAdView.advertiserView = nativeAdView.findViewById(R.id.ad_advertiser)

        (nativeAdView.headlineView as TextView).setText(nativeAd.headline)

        // Assets the ad does not provide are hidden.
        if (nativeAd.body == null) {
            nativeAdView.bodyView.visibility = View.INVISIBLE
        } else {
            nativeAdView.bodyView.visibility = View.VISIBLE
            (nativeAdView.bodyView as TextView).setText(nativeAd.body)
        }

        if (nativeAd.callToAction == null) {
            nativeAdView.callToActionView.visibility = View.INVISIBLE
        } else {
            nativeAdView.callToActionView.visibility = View.VISIBLE
            (nativeAdView.callToActionView as Button).setText(nativeAd.callToAction)
        }

        if (nativeAd.icon == null) {
            nativeAdView.iconView.visibility = View.GONE
        } else {
            (nativeAdView.iconView as ImageView).setImageDrawable(
                    nativeAd.icon.drawable)
            nativeAdView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            nativeAdView.priceView.visibility = View.INVISIBLE
        } else {
            nativeAdView.priceView.visibility = View.VISIBLE
            (nativeAdView.priceView as TextView).setText(nativeAd.price)
        }

        if (nativeAd.store == null) {
            nativeAdView.storeView.visibility = View.INVISIBLE
        } else {
            nativeAdView.storeView.visibility = View.VISIBLE
            (nativeAdView.storeView as TextView).setText(nativeAd.store)
        }

        if (nativeAd.starRating == null) {
            nativeAdView.starRatingView.visibility = View.INVISIBLE
        } else {
            (nativeAdView.starRatingView as RatingBar).setRating(
                    nativeAd.starRating.toFloat())
            nativeAdView.starRatingView.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            nativeAdView.advertiserView.visibility = View.INVISIBLE
        } else {
            (nativeAdView.advertiserView as TextView).setText(nativeAd.advertiser)
            nativeAdView.advertiserView.visibility = View.VISIBLE
        }

        // Assigned after every asset view is registered and filled, so the ad is tied to a
        // complete view.
        nativeAdView.nativeAd = nativeAd

        // Get the video controller for the ad.
        val vc = nativeAd.videoController

        // Video lifecycle callbacks are attached only when the ad has video content.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(AdLifecycleCallback())
        }
    }

    /**
     * Acts only when all four conditions hold: request code 1001, RESULT_OK, non-null data and a
     * non-null uri.
     */
    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(
                requestCode,
                resultCode,
                data
        )
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            val uri = data.data!!
            try {
                // The image must decode first. If getBitmap throws for an unreadable uri, the
                // exception is printed and "Select" is never requested.
                val bitmap = MediaStore.Images.Media.getBitmap(
                        contentResolver,
                        uri
                )
                onImageSelected(uri)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Requests "Select" at position 0 with an empty extra, and menuListener opens MainActivity
     * from it.
     */
    private fun onImageSelected(uri: Uri) {
        adLoader!!.showAd(
                0,
                "Select",
                ""
        )
    }

    override fun onBackPressed() {

        // With a network, the exit dialog is shown. Without one, the activity finishes at once.
        if (CaptureFileHolder.isNetworkAvailable(applicationContext)) {
            showExitDialog()
        } else {
            finish()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The fullscreen flag is set before setContentView, so the layout is laid out without the
        // status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.dash_boad_layout_eraser)
        // Throws if the theme provides no action bar.
        supportActionBar!!.hide()
        referralHelper = UserSession(
                this
        )
        // Must come before loadNativeAds and the click listeners below, since they all use
        // adLoader!!.
        adLoader = AdLoader(
                this,
                menuListener
        )
        // Looked up before loadNativeAds, so the provider callback has a container to fill.
        nativeAdContainer = findViewById(R.id.native_ad_container)
        nativeAdListener =
                object : LoginResultListener {
                    // Only the exact strings "facebook" and "google" are handled. success is never
                    // checked, and any other provider leaves the slot unchanged.
                    override fun onResult(success: Boolean, provider: String?) {
                        if (provider == "facebook") {
                            showFacebookAd()
                        } else if (provider == "google") {
                            loadAdmobNativeAd()
                        }
                    }
                }
        adLoader!!.loadNativeAds(
                this,
                nativeAdListener
        )
        setupClickListeners()
        findViewById<RelativeLayout>(
                R.id.ic_login
        ).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // Login passes "0" as extra, unlike the other actions, but menuListener ignores
                // extra.
                adLoader!!.showAd(
                        0,
                        "Login",
                        "0"
                )
            }
        })

    }

    /**
     * Request code 2 is ignored and unknown codes return. Codes 3 and 4 read grantResults[0], so an
     * empty results array throws.
     */
    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        when (requestCode) {
            2 -> {
            }
            3 -> {
                // If camera is granted from the Start button's request, the pick flow continues.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startPick()
                    return
                }
                // Otherwise storage permission is requested under code 2, whose answer is ignored,
                // so neither a denial nor a storage grant comes back to this branch.
                if (checkSelfPermission(
                                "android.permission.READ_EXTERNAL_STORAGE"
                        ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                            arrayOf(
                                    "android.permission.READ_EXTERNAL_STORAGE"
                            ), 2
                    )
                }
            }
            4 -> {
                // Under code 4 a grant ends here and starts nothing.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return
                }
                if (checkSelfPermission(
                                "android.permission.READ_EXTERNAL_STORAGE"
                        ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                            arrayOf(
                                    "android.permission.READ_EXTERNAL_STORAGE"
                            ), 2
                    )
                }
            }
            else -> return
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    fun getAdLoader(): AdLoader? {
        return adLoader
    }

    /**
     * Must run after referralHelper and adLoader are set, because each handler dereferences them
     * with !!.
     */
    private fun setupClickListeners() {
        findViewById<RelativeLayout>(R.id.rl_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(
                    view: View
            ) {
                val intent = Intent(
                        "android.intent.action.SEND"
                )
                // Builds the share text in two parts. For a logged-out user the text begins ". I
                // Just Love this App:" followed by the app name and the store link for this
                // package.
                val sb = StringBuilder()
                sb.append(
                        if (referralHelper!!.isLoggedIn()) "Here is my referal code : " + referralHelper!!.getReferralCode() else ""
                )
                sb.append(
                        ". I Just Love this App:" + this@DashBoardActvity.getString(
                                R.string.app_name
                        ) + " Try it Now : https://play.google.com/store/apps/details?id=" + this@DashBoardActvity.packageName
                )
                intent.putExtra(
                        "android.intent.extra.TEXT",
                        sb.toString()
                )
                // Started directly with no chooser, and an ActivityNotFoundException is not caught
                // here.
                intent.type = "text/plain"
                startActivity(intent)
            }
        })
        val rel_start = findViewById<RelativeLayout>(R.id.rl_start)
        val albumLayout = findViewById<RelativeLayout>(R.id.rl_album)
        rel_start.setOnClickListener(object : View.OnClickListener {
            @TargetApi(Build.VERSION_CODES.M)
            override fun onClick(
                    view: View
            ) {


                // Below Android M, permissions are granted at install, so the pick starts without
                // a runtime check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startPick()
                } else if (checkSelfPermission(
                                "android.permission.CAMERA"
                        ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The answer comes back to onRequestPermissionsResult under code 3, which
                    // calls startPick on a grant.
                    requestPermissions(
                            arrayOf(
                                    "android.permission.CAMERA"
                            ), 3
                    )
                } else {

                    startPick()
                }
            }
        })

        albumLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(
                    view: View
            ) {
                adLoader!!.showAd(
                        0,
                        "Album",
                        ""
                )
            }
        })
        val rateUsLayout = findViewById<RelativeLayout>(R.id.rl_rate_us)
        rateUsLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Tries the store app's market scheme first.
                val marketUri = Uri.parse(
                        "market://details?id=" + this@DashBoardActvity.packageName
                )
                val goToMarket = Intent(
                        "android.intent.action.VIEW",
                        marketUri
                )
                // NO_HISTORY keeps the store page out of the back stack. NEW_DOCUMENT together
                // with MULTIPLE_TASK opens it as a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                try {
                    this@DashBoardActvity.startActivity(
                            goToMarket
                    )
                } catch (e: ActivityNotFoundException) {
                    // Falls back to the web URL when no app handles market links. If this also
                    // fails, the exception is not caught.
                    this@DashBoardActvity.startActivity(
                            Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + this@DashBoardActvity.packageName)
                            )
                    )
                }

            }
        })
    }

    /**
     * Neither back nor an outside touch can cancel the dialog, so the user must choose.
     * txt_exit_app dismisses it and finishes the activity. txt_no only dismisses it.
     */
    private fun showExitDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(
                Window.FEATURE_NO_TITLE
        )
        dialog.setCancelable(
                false
        )
        dialog.setCanceledOnTouchOutside(
                false
        )
        dialog.setContentView(
                R.layout.more_app_from_developer_layout_eraser
        )
        val textView = dialog.findViewById<TextView>(R.id.txt_no)
        dialog.findViewById<TextView>(R.id.txt_exit_app).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
                this@DashBoardActvity.finish()
            }
        })
        textView.setOnClickListener(
                DismissDialogListener(
                        dialog
                )
        )
        dialog.show()
    }

    /**
     * Does nothing unless adLoader exists and already holds a Facebook ad.
     */
    private fun showFacebookAd() {
        if (adLoader != null && adLoader!!.getNativeAd() != null) {
            nativeAd = adLoader!!.getNativeAd()
            nativeAdContainer = findViewById(R.id.native_ad_container)
            // Inflated with attachToRoot false so the container can be cleared before the unit is
            // added.
            val adUnit = LayoutInflater.from(this).inflate(
                    R.layout.ad_unit,
                    nativeAdContainer,
                    false
            ) as LinearLayout
            nativeAdContainer!!.removeAllViews()
            nativeAdContainer!!.addView(adUnit)
            // Looked up from the activity after adUnit is attached. The AdChoices view is inserted
            // at index 0, ahead of that container's other children.
            val linearLayout = findViewById<LinearLayout>(R.id.ad_choices_container)
            val adOptionsView = AdChoicesView(this, nativeAd, true)

            linearLayout.addView(adOptionsView, 0)

            val nativeAdIcon = adUnit.findViewById<AdIconView>(R.id.native_ad_icon)
            val nativeAdTitle = adUnit.findViewById<TextView>(R.id.native_ad_title)
            val nativeAdMedia = adUnit.findViewById<com.facebook.ads.MediaView>(R.id.native_ad_media)
            val nativeAdSocialContext = adUnit.findViewById<TextView>(R.id.native_ad_social_context)
            val nativeAdBody = adUnit.findViewById<TextView>(R.id.native_ad_body)
            val nativeAdSponsoredLabel = adUnit.findViewById<TextView>(R.id.native_ad_sponsored_label)
            val nativeAdCallToAction = adUnit.findViewById<Button>(R.id.native_ad_call_to_action)

            nativeAdTitle.setText(nativeAd!!.getAdvertiserName())
            nativeAdBody.setText(nativeAd!!.getAdBodyText())
            nativeAdSocialContext.setText(nativeAd!!.getAdSocialContext())
            nativeAdCallToAction.visibility = if (nativeAd!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            // The call-to-action text is set even when the button is hidden.
            nativeAdCallToAction.setText(nativeAd!!.getAdCallToAction())
            nativeAdSponsoredLabel.setText(nativeAd!!.getSponsoredTranslation())

            // Only the title and the call-to-action button react to clicks. The icon and media are
            // passed to registerViewForInteraction separately.
            val clickableViews = ArrayList<View>()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            nativeAd!!.registerViewForInteraction(adUnit, nativeAdMedia, nativeAdIcon, clickableViews)
        }
    }

    /**
     * Shows the first AdMob ad in adLoader's list. An empty list or a null adLoader leaves the
     * current ad in place.
     */
    fun loadAdmobNativeAd() {
        if (adLoader != null && adLoader!!.getAdmobNativeAds().size > 0) {

            // The previously shown ad is destroyed before its reference is replaced.
            if (unifiedAd != null) {
                unifiedAd!!.destroy()
            }
            unifiedAd = adLoader!!.getAdmobNativeAds()[0]
            // Inflated with no parent and added to the container only after populateAdView has
            // filled it.
            val nativeAdView: UnifiedNativeAdView =
                    layoutInflater.inflate(
                            R.layout.ad_unified_admob,
                            null
                    ) as UnifiedNativeAdView
            populateAdView(
                    unifiedAd!!,
                    nativeAdView
            )
            nativeAdContainer!!.removeAllViews()
            nativeAdContainer!!.addView(nativeAdView)
        }
    }
}
