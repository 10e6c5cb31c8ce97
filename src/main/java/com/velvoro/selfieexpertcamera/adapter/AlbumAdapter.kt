/*
 * Binds a list of photo file paths to a RecyclerView and decodes each photo into a downscaled
 * bitmap when its row is bound. Rows read the caller's list by position, so the list and the item
 * count must stay in step.
 */
package com.velvoro.selfieexpertcamera.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velvoro.selfieexpertcamera.R

/**
 * Shows each photo path of the album as a small thumbnail.
 */
class AlbumAdapter(private val context: Context, private val paths: ArrayList<String>) :
    RecyclerView.Adapter<AlbumAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.album_image)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.album_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.setImageBitmap(decodeThumbnail(paths[position]))
    }

    override fun getItemCount(): Int = paths.size

    /** Decodes the photo at a power-of-two sample size so its longer side stays near THUMB_SIZE. */
    private fun decodeThumbnail(path: String) = BitmapFactory.Options().run {
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, this)
        inSampleSize = 1
        // Doubles the sample size while one more halving would still leave the longer side at or
        // above THUMB_SIZE. For a 4000 px side it goes 1, 2, 4, 8 and stops because 4000 / 16 =
        // 250, which is under 256, so the photo decodes at about 500 px.
        while (maxOf(outWidth, outHeight) / (inSampleSize * 2) >= THUMB_SIZE) {
            inSampleSize *= 2
        }
        inJustDecodeBounds = false
        BitmapFactory.decodeFile(path, this)
    }

    companion object {
        private const val THUMB_SIZE = 256
    }
}
