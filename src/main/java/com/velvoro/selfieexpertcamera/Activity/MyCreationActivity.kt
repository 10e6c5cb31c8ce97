/*
 * Lists the files in a "selfie camera" folder under external storage as a two-column grid and
 * passes a tapped file on to sharing. onCreate makes the window full-screen and calls setupViews,
 * which shows a banner, wires the back button, fills albumPaths through loadAlbumFiles and then
 * builds the grid in setupRecycler. A tap stores the chosen file in CaptureFileHolder.file and
 * asks the ad loader for an ad tagged "Share". When adListener gets that action back,
 * PhotoShareImageActivity opens with request code 100, and a RESULT_OK from it reloads the grid.
 */
package com.velvoro.selfieexpertcamera.Activity

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoro.selfieexpertcamera.R
import com.velvoro.selfieexpertcamera.adapter.AlbumAdapter
import com.velvoro.selfieexpertcamera.utils.ItemClickSupport
import com.velvoro.selfieexpertcamera.listener.AdListener2
import com.velvoro.selfieexpertcamera.utils.CaptureFileHolder
import com.velvoro.selfieexpertcamera.ads.AdLoader
import java.io.File

class MyCreationActivity : AppCompatActivity() {
    private lateinit var backButton: ImageView
    private lateinit var adContainer: LinearLayout
    private lateinit var adManager: AdLoader
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds full paths in the order File.list returns them; the adapter and the click handler both
     * index this list by position, so it must be filled before setupRecycler runs.
     */
    var albumPaths: ArrayList<String> = ArrayList()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.album_layout_eraser)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        supportActionBar!!.hide()
        setupViews()
    }

    private val adListener: AdListener2 = object : AdListener2 {
        override fun onAdFinished(type: Int, action: String?, extra: String?) {
            // Only the "Share" action, compared ignoring case, leads on; any other action passed
            // back is ignored here.
            if (action.equals("Share", true)) {
                startActivityForResult(
                    Intent(
                        applicationContext,
                        PhotoShareImageActivity::class.java
                    ), 100
                )
            }
        }
    }
    private fun loadAlbumFiles() {
        val folderPath = Environment.getExternalStorageDirectory().toString() + File.separator +  "selfie camera" +  File.separator
        // Cleared first, so a reload after returning from sharing does not add every path a second
        // time.
        albumPaths.clear()

        val f = File(folderPath)
        val files = f.list()
        var file: String
        // f.list() gives null when the folder is missing or unreadable; then, as with an empty
        // folder, albumPaths stays empty and the grid shows nothing.
        if ((files != null) && (files.size > 0)) {
            for (i in files.indices) {
                // f.toString() drops the trailing separator that folderPath had, so "/" is put
                // back before the name; list() does not filter, so subfolders are added too.
                file = f.toString() + "/" + files[i]
                albumPaths.add(file)
            }
        }
    }


    private fun setupViews(){
        adContainer = this@MyCreationActivity.findViewById(R.id.rl_ads)
        // The banner and the later tap ad share this one AdLoader, built with adListener so the
        // Share callback comes back to this activity.
        adManager = AdLoader(this, adListener)
        adManager.showBanner(adContainer)
        backButton = this@MyCreationActivity.findViewById(R.id.img_back)
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        recyclerView = findViewById(R.id.recy_album)

        loadAlbumFiles()
        setupRecycler()
    }

    private fun setupRecycler(){
        // A new adapter is built on every call, so a reload replaces the whole grid instead of
        // updating the old adapter.
        val albumAdapter = AlbumAdapter(applicationContext, albumPaths)

        val layoutManager = GridLayoutManager(applicationContext, 2, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setItemAnimator(DefaultItemAnimator())
        recyclerView.setAdapter(albumAdapter)

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(object : ItemClickSupport.OnItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View?) {
                // The file travels through the shared holder rather than the Intent, so it must be
                // set before the ad finishes and the share screen reads it.
                CaptureFileHolder.file = File(albumPaths[position])
                adManager.showAd(0, "Share", "")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any OK result rescans the folder and picks up files
        // added or removed in the meantime.
        if (resultCode == RESULT_OK) {
            loadAlbumFiles()
            setupRecycler()
        }
    }
}
