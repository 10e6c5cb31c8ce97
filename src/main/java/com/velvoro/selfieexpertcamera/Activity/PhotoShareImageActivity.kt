/*
 * Displays the photo that CaptureFileHolder.file points to and offers it to other apps through a
 * share chooser. The file must be set before this screen starts. The image is decoded at full size
 * straight from its path. The content uri is built only when send is tapped, and the read grant
 * goes to whichever app the user picks.
 */
package com.velvoro.selfieexpertcamera.Activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.velvoro.selfieexpertcamera.R
import com.velvoro.selfieexpertcamera.utils.CaptureFileHolder

/**
 * Shows the photo in CaptureFileHolder.file (set by the opener) and shares it as a content uri
 * from PhotoGenericFileProvider.
 */
class PhotoShareImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        supportActionBar!!.hide()
        // The holder must already hold a file, because a null here throws while the screen is
        // being created.
        val file = CaptureFileHolder.file!!
        findViewById<ImageView>(R.id.share_image)!!.setImageBitmap(BitmapFactory.decodeFile(file.path))
        findViewById<View>(R.id.share_send)!!.setOnClickListener {
            val uri = FileProvider.getUriForFile(this, AUTHORITY, file)
            val send = Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(send, "Share"))
        }
        findViewById<View>(R.id.share_back)!!.setOnClickListener { finish() }
    }

    companion object {
        /** Must match the provider's android:authorities in the manifest. */
        private const val AUTHORITY = "com.velvoro.selfieexpertcamera.provider"
    }
}
