/*
 * Shows the owner's ID card verification screen and lets the user upload the front and back
 * photos. On start, init asks the presenter to fetch the record, and findIdCard draws the name,
 * number, images and status tags from it. Tapping a card image reads the stored record in mData:
 * depending on the status it either previews the uploaded image full screen or asks for
 * permissions and opens a sheet to take or pick a photo. A chosen photo is shown at once, then
 * compressed, Base64-encoded and passed to the presenter with the side "front" or "back". When
 * upLoadIdCard fires, the record is fetched again so findIdCard can redraw the screen.
 */
package com.pelterio.cfts.ui.activity.attestation

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.Color
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.nanchen.compresshelper.CompressHelper
import com.siberiadante.customdialoglib.BottomPopupWindow
import com.siberiadante.customdialoglib.BottomPopupWindow.OnSheetItemClickListener
import com.siberiadante.customdialoglib.EnsureDialog
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxFileTool
import com.vondear.rxtool.RxImageTool
import com.vondear.rxtool.view.RxToast
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.OwnerAttesBean
import com.pelterio.cfts.ui.activity.MainActivity
import com.pelterio.cfts.ui.presenter.OwnerAttesPresenter
import com.pelterio.cfts.ui.view.OwnerAttesView
import com.pelterio.cfts.utils.MyUtilJava
import com.pelterio.cfts.widget.MediaLoader
import kotlinx.android.synthetic.main.activity_owner_attes.*

import java.io.File
import java.util.Date

/**
 * owner certification
 */
class OwnerAttesActivity : BaseActivity<OwnerAttesView, OwnerAttesPresenter>(), OwnerAttesView, View.OnClickListener {

    /**
     * The last record passed to findIdCard; onClick decides between preview and upload from its
     * status and image URLs. Until the first fetch answers, it is a freshly built bean.
     */
    var mData = OwnerAttesBean()

    /**
     * Required by BaseActivity but empty here; the listeners and the first fetch are set up in
     * init instead.
     */
    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    /**
     * Applies the record in two passes: first by status, then by whether each image URL is empty.
     * The second pass writes the same containers and tags, so it wins. For example, status "3"
     * with a front URL still ends with ll_to_send hidden and ll_big_idTop showing the image.
     */
    override fun findIdCard(t: OwnerAttesBean) {
        mData = t
        // An empty cardNum shows the tvNotCardId placeholder instead of the name and number row.
        if (t.cardNum == "") {
            tvNotCardId!!.visibility = View.VISIBLE
            ll_id_name!!.visibility = View.GONE
        } else {
            tvNotCardId!!.visibility = View.GONE
            ll_id_name!!.visibility = View.VISIBLE
            tvIdName!!.text = t.cardName
            tvIdNum!!.text = t.cardNum
        }
        // Statuses "1" and "2" show the large previews and hide the upload prompts, while "3" and
        // "4" do the reverse. Any other status, such as "0", leaves visibility alone here, and the
        // image checks below decide it.
        when (t.status) {
            "1" -> {
                Glide.with(context).load(R.mipmap.selector_ing).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.selector_ing).into(idCardTagBottom)
                ll_big_idTop!!.visibility = View.VISIBLE
                ll_big_id_bottom!!.visibility = View.VISIBLE
                ll_to_send!!.visibility = View.GONE
                llToSenBottom!!.visibility = View.GONE

            }
            "2" -> {
                Glide.with(context).load(R.mipmap.veri_sucess).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.veri_sucess).into(idCardTagBottom)
                ll_big_idTop!!.visibility = View.VISIBLE
                ll_big_id_bottom!!.visibility = View.VISIBLE
                ll_to_send!!.visibility = View.GONE
                llToSenBottom!!.visibility = View.GONE
            }
            "3" -> {
                Glide.with(context).load(R.mipmap.selector_fail).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.selector_fail).into(idCardTagBottom)
                ll_big_idTop!!.visibility = View.GONE
                ll_big_id_bottom!!.visibility = View.GONE
                ll_to_send!!.visibility = View.VISIBLE
                llToSenBottom!!.visibility = View.VISIBLE
            }
            "4" -> {
                Glide.with(context).load(R.mipmap.is_timed).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.is_timed).into(idCardTagBottom)
                ll_big_idTop!!.visibility = View.GONE
                ll_big_id_bottom!!.visibility = View.GONE
                ll_to_send!!.visibility = View.VISIBLE
                llToSenBottom!!.visibility = View.VISIBLE
            }
        }

        // Runs after the status block, so an empty back URL always brings back the upload prompt
        // and the not_send tag, even for status "2".
        if ("" != t.cardConsImgUrl) {//反面
            llToSenBottom.visibility = View.GONE
            ll_big_id_bottom.visibility = View.VISIBLE
            Glide.with(context).load(t.cardConsImgUrl).into(idCardBottom)
        } else {
            llToSenBottom.visibility = View.VISIBLE
            ll_big_id_bottom.visibility = View.GONE
            Glide.with(context).load(R.mipmap.id_card_bootm).into(idCardBottom)
            Glide.with(context).load(R.mipmap.not_send).into(idCardTagBottom)
        }

        // Same override for the front side: an empty front URL replaces the status tag with
        // not_send and shows the upload prompt.
        if ("" != t.cardProsImgUrl) {//正面
            ll_to_send!!.visibility = View.GONE
            ll_big_idTop!!.visibility = View.VISIBLE
            Glide.with(context).load(t.cardProsImgUrl).into(idCardTop)
        } else {
            ll_to_send!!.visibility = View.VISIBLE
            ll_big_idTop!!.visibility = View.GONE
            Glide.with(context).load(R.mipmap.id_card_top).into(idCardTop)
            Glide.with(context).load(R.mipmap.not_send).into(idCardTagTop)
        }

    }

    /**
     * Only idCardTop and idCardBottom are registered in init, so only these two ids are handled.
     * Statuses "0", "3" and "4" always open the upload sheet. Statuses "1" and "2" preview the
     * stored image if its URL is non-empty and otherwise upload. Any other status, including an
     * empty one, does nothing on tap.
     */
    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.idCardTop -> {
                when (mData.status) {
                    "0" -> {
                        showBottomDialog(1, idCardTop!!, "front")
                    }
                    "1", "2" -> {
                        if ("" != mData.cardProsImgUrl) {
                            lookPhoto(mData.cardProsImgUrl)
                        } else {
                            showBottomDialog(1, idCardTop!!, "front")
                        }
                    }
                    "4" -> {
                        showBottomDialog(1, idCardTop!!, "front")
                    }
                    "3" -> {
                        showBottomDialog(1, idCardTop!!, "front")
                    }
                }
            }
            R.id.idCardBottom -> {
                when (mData.status) {
                    "0" -> {
                        showBottomDialog(2, idCardBottom!!, "back")
                    }
                    "1", "2" -> {
                        if ("" != mData.cardConsImgUrl) {
                            lookPhoto(mData.cardConsImgUrl)
                        } else {
                            showBottomDialog(2, idCardBottom!!, "back")
                        }
                    }
                    "4" -> {
                        showBottomDialog(2, idCardBottom!!, "back")
                    }
                    "3" -> {
                        showBottomDialog(2, idCardBottom!!, "back")
                    }
                }
            }
        }
    }

    /**
     * Re-fetches the record so findIdCard redraws with the new URLs and status.
     */
    override fun upLoadIdCard() {
        mPresenter!!.findIdCcar()
    }

    override fun getLayout(): Int {
        return R.layout.activity_owner_attes
    }

    override fun initPresenter(): OwnerAttesPresenter {
        return OwnerAttesPresenter()
    }

    /**
     * Listeners are attached before the fetch, but taps before the response see the default mData.
     */
    override fun init(savedInstanceState: Bundle?) {
        idCardTop!!.setOnClickListener(this)
        idCardBottom!!.setOnClickListener(this)
        mPresenter!!.findIdCcar()
    }

    override fun getTitleStr(): String {
        return "个人认证"
    }

    /**
     * Opens a full-screen dialog whose close icon only dismisses it. Its back button opens
     * MainActivity and finishes this screen before dismissing.
     */
    private fun showAlertAdDialg() {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_is_sucess, null, false)
        val ivIsClose = contentView.findViewById<ImageView>(R.id.ivIsClose)
        val btnIsBack = contentView.findViewById<Button>(R.id.btnIsBack)

        dialog.setContentView(contentView)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // The width and height are set to MATCH_PARENT after setContentView so the content fills
        // the whole window, together with the fullscreen_dialog style.
        val lp = dialog.window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = lp

        ivIsClose.setOnClickListener { dialog.dismiss() }

        btnIsBack.setOnClickListener {
            RxActivityTool.skipActivityAndFinish(context, MainActivity::class.java)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * how to get id card top or botton
     */
    private fun showBottomDialog(way: Int, view: ImageView, side: String) {
        // The sheet opens only when all three of these permissions are granted; the same list is
        // checked here and requested below.
        val permissions = ArrayList<String>()
        permissions.add(Permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Permission.CAMERA)
        permissions.add(Permission.READ_EXTERNAL_STORAGE)
        // If any permission is missing, an explanation dialog comes first and the system request
        // is made only after the user confirms. If all are already granted, the request is still
        // made so the same callback opens the sheet.
        if (!XXPermissions.hasPermission(context, permissions)) {
            val mEnsureDialog = EnsureDialog(context).builder()
            mEnsureDialog.setTitle("是否允许获取相机相册权限上传照片？")
                    .setPositiveButton("确定") {
                        mEnsureDialog.dismiss()
                        XXPermissions.with(this)
                                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                .permission(Permission.CAMERA)
                                .permission(Permission.READ_EXTERNAL_STORAGE)
                                .request(object : OnPermission {
                                    override fun noPermission(denied: MutableList<String>, never: Boolean) {
                                        // The settings screen opens only for a permanent denial. A
                                        // plain denial does nothing, so the user can tap the card
                                        // again to retry.
                                        if (never) {
                                            RxToast.info("请打开文件读取权限及相机权限")
                                            XXPermissions.startPermissionActivity(context, Permission.WRITE_EXTERNAL_STORAGE)
                                        }
                                    }

                                    override fun hasPermission(granted: MutableList<String>, isAll: Boolean) {
                                        // A partial grant shows a toast and stops; the sheet needs
                                        // every permission.
                                        if (!isAll) {
                                            RxToast.info("请打开文件读取权限及相机权限")
                                            return
                                        }
                                        // Album is initialised with MediaLoader each time, before
                                        // either sheet item can call Album.camera or Album.image.
                                        Album.initialize(AlbumConfig.newBuilder(context)
                                                .setAlbumLoader(MediaLoader())
                                                .build())
                                        val bottomPopupWindow = BottomPopupWindow(context).builder()
                                        bottomPopupWindow.setTitle("上传图片")
                                        // The camera item calls takePhoto, which does not take
                                        // way; the gallery item passes way, view and side on to
                                        // seclectPhoto.
                                        bottomPopupWindow
                                                .addSheetItem("拍一张照片", Color.parseColor("#037BFF"),
                                                        OnSheetItemClickListener { takePhoto(view, side) })
                                                .addSheetItem("从相册选一张", Color.parseColor("#037BFF"),
                                                        OnSheetItemClickListener { seclectPhoto(way, view, side) })
                                                .setCanceled(true).show()
                                    }

                                })
                    }
                    .setNegativeButton("取消") {
                        mEnsureDialog.dismiss()
                    }.show()
        } else {
            XXPermissions.with(this)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .permission(Permission.CAMERA)
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .request(object : OnPermission {
                        // Same handling as the path above, used when the permissions were already
                        // held.
                        override fun noPermission(denied: MutableList<String>, never: Boolean) {
                            if (never) {
                                RxToast.info("请打开文件读取权限及相机权限")
                                XXPermissions.startPermissionActivity(context, Permission.WRITE_EXTERNAL_STORAGE)
                            }
                        }

                        override fun hasPermission(granted: MutableList<String>, isAll: Boolean) {
                            if (!isAll) {
                                RxToast.info("请打开文件读取权限及相机权限")
                                return
                            }
                            Album.initialize(AlbumConfig.newBuilder(context)
                                    .setAlbumLoader(MediaLoader())
                                    .build())
                            val bottomPopupWindow = BottomPopupWindow(context).builder()
                            bottomPopupWindow.setTitle("上传图片")
                            bottomPopupWindow
                                    .addSheetItem("拍一张照片", Color.parseColor("#037BFF"),
                                            OnSheetItemClickListener { takePhoto(view, side) })
                                    .addSheetItem("从相册选一张", Color.parseColor("#037BFF"),
                                            OnSheetItemClickListener { seclectPhoto(way, view, side) })
                                    .setCanceled(true).show()
                        }
                    })
        }
    }

    /**
     * select a photo
     */
    private fun seclectPhoto(way: Int, view: ImageView, side: String) {
        // Single-choice gallery picker with the camera tile turned off and four columns. Only the
        // first result is used. The preview is set before uploading, so it stays on screen
        // whatever happens to the upload.
        Album.image(this)
                .singleChoice()
                .camera(false)
                .columnCount(4)
                .onResult {
                    Glide.with(this).load(it[0].path).into(view)
                    // The compressed copy is decoded back to a Bitmap and Base64-encoded; the
                    // presenter gets the string plus "front" or "back".
                    val uploadFile = CompressHelper.getDefault(context).compressToFile(File(it[0].path))
                    mPresenter!!.uploadIdCard(MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(uploadFile)), side)
                }
                .onCancel { }
                .start()
    }

    /**
     * take a photo
     */
    private fun takePhoto(view: ImageView, side: String) {
        // The catch only covers exceptions thrown while launching the camera. onResult runs later,
        // outside this try.
        try {
            val mPath = RxFileTool.getSDCardPath() + Date().time
            // The camera result is a file path string and goes through the same preview, compress
            // and upload steps as a gallery pick.
            Album.camera(this)
                    .image()
                    .onResult {
                        Glide.with(this).load(it).into(view)
                        val uploadFile = CompressHelper.getDefault(context).compressToFile(File(it))
                        mPresenter!!.uploadIdCard(MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(uploadFile)), side)
                    }
                    .onCancel { }
                    .start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * see a photo
     */
    fun lookPhoto(imgUrl: String) {
        // Shows the image from a URL in a dialog whose window background is transparent, so only
        // the picture is visible. Tapping anywhere on the inflated view cancels it.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null)
        val dialog = AlertDialog.Builder(this).create()
        val largeImage = view.findViewById<ImageView>(R.id.large_image)
        Glide.with(this).load(imgUrl).into(largeImage)
        dialog.setView(view)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        view.setOnClickListener { dialog.cancel() }
    }

}
