/*
 * Shows an image from a URL in a full-view dialog: Glide loads the URL into the inflated layout's
 * ImageView, the dialog window gets a transparent background, and a tap on the layout closes it.
 */
package com.pelterio.cfts.utils

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.pelterio.cfts.R

object PicUtils {
    fun lookPhoto(imgUrl: String,context: Context){
        //对于图片进行处理
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null)
        val dialog = AlertDialog.Builder(context).create()
        val largeImageView: ImageView = dialogView.findViewById(R.id.large_image)

        Glide.with(context).load(imgUrl).into(largeImageView)
        dialog.setView(dialogView)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        // The listener is on the whole inflated layout, so a tap on the image or around it cancels
        // the dialog.
        dialogView.setOnClickListener { dialog.cancel() }
    }
}
