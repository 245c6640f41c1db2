package com.pelterio.cfts.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.pelterio.cfts.R

object PicUtils {
    fun lookPhoto(imgUrl: String,context: Context){
        //对于图片进行处理
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null)
        val builder = AlertDialog.Builder(context).create()
        val largeImageView: ImageView = inflate.findViewById<View>(R.id.large_image) as ImageView

        Glide.with(context).load(imgUrl).into(largeImageView)
        builder.setView(inflate)
        // The window's default background is made transparent so only the inflated layout shows
        // around the image; window is non-null after create(), so this runs before show().
        builder.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        builder.show()
        // Tapping anywhere on the inflated layout dismisses the dialog, since the dialog has no
        // buttons.
        inflate.setOnClickListener { builder.cancel() }
    }
}
