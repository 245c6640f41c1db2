/*
 * Runs the enterprise verification screen. It fetches the company's business-licence and ID-card
 * records through EnterPrisePresenter, draws each image with its status badge, and lets the user
 * either view an image full size or upload a new one. Data flows from the findEnterPriseAttes call
 * in init into findSuccess, which stores the bean in mData. onClick then reads mData to choose
 * between the lookPhoto preview and the upload chain showBottomDialog → takePhoto or seclectPhoto
 * → selecTorUpLoad. The ID-card images can only be viewed or replaced once a licence image URL is
 * present.
 */
package com.pelterio.cfts.ui.activity.attestation

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.nanchen.compresshelper.CompressHelper
import com.siberiadante.customdialoglib.BottomPopupWindow
import com.siberiadante.customdialoglib.EnsureDialog
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxFileTool
import com.vondear.rxtool.RxImageTool
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.EnterPriseBean
import com.pelterio.cfts.ui.activity.MainActivity
import com.pelterio.cfts.ui.presenter.EnterPrisePresenter
import com.pelterio.cfts.ui.view.EnterPriseView
import com.pelterio.cfts.utils.MyUtilJava
import com.pelterio.cfts.widget.MediaLoader
import com.pelterio.freight.transport.R

import java.io.File
import java.util.ArrayList
import java.util.Date

/**
 * Acts as both the view the presenter reports back to and the click handler for the three image
 * views. initPresenter, getLayout and getTitleStr supply the presenter, layout and title to
 * BaseActivity.
 */
class EnterPriseAttesActivity : BaseActivity<EnterPriseView, EnterPrisePresenter>(), EnterPriseView, View.OnClickListener {
    /**
     * Holds the latest record from findSuccess. onClick reads its licence URL, licence status,
     * card status and card image URLs, so a tap before the first fetch returns acts on a
     * default-constructed bean.
     */
    var mData = EnterPriseBean()

    /**
     * Presenter callback that only opens the fullscreen success dialog; unlike upLoadIdCard, it
     * does not fetch the record again.
     */
    override fun upLoadEmailSucess() {
        showAlertAdDialg()
    }

    /**
     * Routes taps on the two ID-card images and the licence image. Example: a tap on diverBottom
     * with a licence URL present, card status "3" and no fast click reaches showBottomDialog(…, 1,
     * "back"). A photo chosen there ends in uploadIdCard(base64, "back", "2").
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.diverTop -> {
                // The front of the card cannot be viewed or replaced while the licence image URL
                // is empty; the toast asks the user to upload the business licence first.
                if (mData.getBusiness().getPermitImgUrl() == "") {
                    RxToast.info("请先上传营业执照")
                    return
                }
                // Drops the tap when RxTool reports another click within the 1000 ms window, so a
                // quick double tap does not open the dialog twice.
                if (RxTool.isFastClick(1000)) {
                    return
                }
                // Pending or completed ("1", "2") shows the stored front image full size, and
                // falls back to upload only if that URL is empty. "0", "3" and "4" always go to
                // upload, and any other status makes the tap do nothing.
                when (mData.getCard().getCardStatus()) {
                    "1", "2" -> {
                        if ("" != mData.getCard().getCardProsImgUrl()) {
                            lookPhoto(mData.getCard().getCardProsImgUrl())
                        } else {
                            showBottomDialog(findViewById(com.pelterio.cfts.R.id.diverTop), 1, "front")
                        }

                    }
                    "0", "3", "4" -> showBottomDialog(findViewById(com.pelterio.cfts.R.id.diverTop), 1, "front")
                }
            }
            R.id.diverBottom -> {
                // Uses the same licence gate and status routing as diverTop, but for the back
                // image with side "back".
                if (mData.getBusiness().getPermitImgUrl() == "") {
                    RxToast.info("请先上传营业执照")
                    return
                }
                if (RxTool.isFastClick(1000)) {
                    return
                }
                when (mData.getCard().getCardStatus()) {
                    "1", "2" -> {
                        if ("" != mData.getCard().getCardConsImgUrl()) {
                            lookPhoto(mData.getCard().getCardConsImgUrl())
                        } else {
                            showBottomDialog(findViewById(com.pelterio.cfts.R.id.diverBottom), 1, "back")
                        }

                    }
                    "0", "3", "4" -> showBottomDialog(findViewById(com.pelterio.cfts.R.id.diverBottom), 1, "back")
                }
            }
            // Unlike the card views, this has no licence gate. Status "1" or "2" previews the
            // licence URL, while "0", "3" or "4" uploads with way 2, which selecTorUpLoad maps to
            // companyAuth, using side "face".
            R.id.senioTop -> {
                if (RxTool.isFastClick(1000)) {
                    return
                }
                when (mData.getBusiness().getStatus()) {
                    "1", "2" -> lookPhoto(mData.getBusiness().getPermitImgUrl())
                    "0", "3", "4" -> showBottomDialog(findViewById(com.pelterio.cfts.R.id.senioTop), 2, "face")
                }

            }
        }
    }

    /**
     * After an ID-card upload, hides the loading indicator and fetches the record again, so
     * findSuccess redraws the badges and images from the server's new state.
     */
    override fun upLoadIdCard() {
        hideLoading()
        mPresenter.findEnterPriseAttes()
    }

    override fun initPresenter(): EnterPrisePresenter {
        return EnterPrisePresenter()
    }

    /**
     * Wires all three image views to this listener, then starts the first fetch; its result
     * arrives in findSuccess.
     */
    override fun init(savedInstanceState: Bundle?) {
        findViewById<ImageView>(com.pelterio.cfts.R.id.diverTop).setOnClickListener(this)
        findViewById<ImageView>(com.pelterio.cfts.R.id.diverBottom).setOnClickListener(this)
        findViewById<ImageView>(com.pelterio.cfts.R.id.senioTop).setOnClickListener(this)
        mPresenter.findEnterPriseAttes()
    }

    /**
     * Redraws the screen from t in a fixed order: licence text, licence image, licence badge, card
     * text, card badge, then card images. The order matters because a later Glide load into the
     * same ImageView replaces the earlier request, and later visibility writes overwrite earlier
     * ones.
     */
    override fun findSuccess(t: EnterPriseBean) {
        this.mData = t
        // An empty companyId means there is no licence on file, so the not-sent label is shown and
        // the name and registration-number row is hidden.
        if ("" == t.getBusiness().getCompanyId()) {
            findViewById<TextView>(com.pelterio.cfts.R.id.tvLinceNotSend).visibility = View.VISIBLE
            findViewById<LinearLayout>(com.pelterio.cfts.R.id.llLinceId).visibility = View.GONE
        } else {
            findViewById<TextView>(com.pelterio.cfts.R.id.tvLinceNotSend).visibility = View.GONE
            findViewById<LinearLayout>(com.pelterio.cfts.R.id.llLinceId).visibility = View.VISIBLE
            findViewById<TextView>(com.pelterio.cfts.R.id.tvBusinessName).text = t.getBusiness().name
            findViewById<TextView>(com.pelterio.cfts.R.id.tvCarWay).text = t.getBusiness().regNum

        }
        // With no licence URL, the placeholder image and the not_send badge are loaded here. A
        // status of "1" to "4" below then replaces that badge, so only a status outside those
        // values keeps not_send.
        if ("" != t.getBusiness().getPermitImgUrl()) {
            Glide.with(context).load(t.getBusiness().getPermitImgUrl()).into(findViewById(com.pelterio.cfts.R.id.senioTop))
        } else {
            Glide.with(context).load(com.pelterio.cfts.R.mipmap.yingyezhizhao).into(findViewById(com.pelterio.cfts.R.id.senioTop))
            Glide.with(context).load(com.pelterio.cfts.R.mipmap.not_send).into(findViewById(com.pelterio.cfts.R.id.idSenioTagTop))
        }
        // The licence status picks the badge and which of the preview block (ll_big_senioTop) or
        // the send block (ll_senio_send) is visible. "1" and "2" show the preview, "3" and "4"
        // show the send block, and any other value leaves both as they were.
        when (t.getBusiness().getStatus()) {
            "1" -> {//待确认
                Glide.with(context).load(com.pelterio.cfts.R.mipmap.selector_ing).into(findViewById(com.pelterio.cfts.R.id.idSenioTagTop))
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_senioTop).visibility = View.VISIBLE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_senio_send).visibility = View.GONE
            }
            "2" -> {//已完成
                Glide.with(context).load(com.pelterio.cfts.R.mipmap.veri_sucess).into(findViewById(com.pelterio.cfts.R.id.idSenioTagTop))
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_senioTop).visibility = View.VISIBLE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_senio_send).visibility = View.GONE
            }
            "3"//失败
            -> {
                Glide.with(context).load(com.pelterio.cfts.R.mipmap.selector_fail).into(findViewById(com.pelterio.cfts.R.id.idSenioTagTop))
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_senioTop).visibility = View.GONE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_senio_send).visibility = View.VISIBLE
            }
            "4" -> {
                // Status "4" gets the same layout as failure, but with the is_timed badge.
                Glide.with(context).load(com.pelterio.cfts.R.mipmap.is_timed).into(findViewById(com.pelterio.cfts.R.id.idSenioTagTop))
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_senioTop).visibility = View.GONE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_senio_send).visibility = View.VISIBLE
            }
        }

        // An empty card number hides the name and number row and shows the no-card label.
        if ("" == t.getCard().getCardNum()) {
            findViewById<TextView>(com.pelterio.cfts.R.id.tvNotCardId).visibility = View.VISIBLE
            findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_id_name).visibility = View.GONE
        } else {
            findViewById<TextView>(com.pelterio.cfts.R.id.tvNotCardId).visibility = View.GONE
            findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_id_name).visibility = View.VISIBLE
            findViewById<TextView>(com.pelterio.cfts.R.id.tvIdName).text = t.getCard().getCardName()
            findViewById<TextView>(com.pelterio.cfts.R.id.tvIdNum).text = t.getCard().getCardNum()
        }
        //根据身份证认证状态判断现实哪种认证
        when (t.getCard().getCardStatus()) {
            "1" -> {//待确认
                // The card status sets the same badge on both sides, and shows the preview blocks
                // for "1" and "2" or the send blocks for "3" and "4". The image checks that follow
                // can override each side separately.
                Glide.with(context).load(com.pelterio.cfts.R.mipmap.selector_ing).into(findViewById(com.pelterio.cfts.R.id.idDiverTagTop))
                Glide.with(context).load(com.pelterio.cfts.R.mipmap.selector_ing).into(findViewById(com.pelterio.cfts.R.id.diverTagBottom))
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_diver_bottom).visibility = View.VISIBLE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_diverTop).visibility = View.VISIBLE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_diver_send).visibility = View.GONE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_bottom_send).visibility = View.GONE
            }
            "2" -> {//已完成
                Glide.with(context).load(com.pelterio.cfts.R.mipmap.veri_sucess).into(findViewById(com.pelterio.cfts.R.id.idDiverTagTop))
                Glide.with(context).load(com.pelterio.cfts.R.mipmap.veri_sucess).into(findViewById(com.pelterio.cfts.R.id.diverTagBottom))
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_diverTop).visibility = View.VISIBLE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_diver_bottom).visibility = View.VISIBLE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_diver_send).visibility = View.GONE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_bottom_send).visibility = View.GONE
            }
            "3"//失败
            -> {
                Glide.with(context).load(com.pelterio.cfts.R.mipmap.selector_fail).into(findViewById(com.pelterio.cfts.R.id.idDiverTagTop))
                Glide.with(context).load(com.pelterio.cfts.R.mipmap.selector_fail).into(findViewById(com.pelterio.cfts.R.id.diverTagBottom))
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_diverTop).visibility = View.GONE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_diver_bottom).visibility = View.GONE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_diver_send).visibility = View.VISIBLE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_bottom_send).visibility = View.VISIBLE
            }
            "4" -> {
                Glide.with(context).load(com.pelterio.cfts.R.mipmap.is_timed).into(findViewById(com.pelterio.cfts.R.id.idDiverTagTop))
                Glide.with(context).load(com.pelterio.cfts.R.mipmap.is_timed).into(findViewById(com.pelterio.cfts.R.id.diverTagBottom))
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_diverTop).visibility = View.GONE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_diver_bottom).visibility = View.GONE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_diver_send).visibility = View.VISIBLE
                findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_bottom_send).visibility = View.VISIBLE
            }
        }
        // Because this runs after the status block, a missing front image forces the send block
        // and the not_send badge for that side whatever the card status. For example, status "2"
        // with an empty front URL and a set back URL shows the success badge only on the back.
        if ("" != t.getCard().getCardProsImgUrl()) {
            findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_diver_send).visibility = View.GONE
            findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_diverTop).visibility = View.VISIBLE
            Glide.with(context).load(t.getCard().getCardProsImgUrl()).into(findViewById(com.pelterio.cfts.R.id.diverTop))
        } else {
            findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_diver_send).visibility = View.VISIBLE
            findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_diverTop).visibility = View.GONE
            Glide.with(context).load(com.pelterio.cfts.R.mipmap.id_card_top).into(findViewById(com.pelterio.cfts.R.id.diverTop))
            Glide.with(context).load(com.pelterio.cfts.R.mipmap.not_send).into(findViewById(com.pelterio.cfts.R.id.idDiverTagTop))
        }
        // Applies the same override to the back image, using its own placeholder and
        // diverTagBottom.
        if ("" != t.getCard().getCardConsImgUrl()) {
            findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_bottom_send).visibility = View.GONE
            findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_diver_bottom).visibility = View.VISIBLE
            Glide.with(context).load(t.getCard().getCardConsImgUrl()).into(findViewById(com.pelterio.cfts.R.id.diverBottom))
        } else {
            findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_bottom_send).visibility = View.VISIBLE
            findViewById<LinearLayout>(com.pelterio.cfts.R.id.ll_big_diver_bottom).visibility = View.GONE
            Glide.with(context).load(com.pelterio.cfts.R.mipmap.id_card_bootm).into(findViewById(com.pelterio.cfts.R.id.diverBottom))
            Glide.with(context).load(com.pelterio.cfts.R.mipmap.not_send).into(findViewById(com.pelterio.cfts.R.id.diverTagBottom))
        }
    }

    /**
     * Shows imgUrl full size in an AlertDialog with a transparent window, so only the inflated
     * image layout is visible. A tap anywhere on that layout cancels the dialog.
     */
    fun lookPhoto(imgUrl: String) {
        val layout = LayoutInflater.from(context).inflate(com.pelterio.cfts.R.layout.dialog_photo, null)
        val alertDialog = AlertDialog.Builder(this).create()
        val image = layout.findViewById<ImageView>(com.pelterio.cfts.R.id.large_image)
        Glide.with(this).load(imgUrl).into(image!!)
        alertDialog.setView(layout)
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.show()
        layout.setOnClickListener { alertDialog.cancel() }
    }

    override fun getLayout(): Int {
        return com.pelterio.cfts.R.layout.activity_enter_ptise_attes
    }

    override fun getTitleStr(): String {
        return "企业认证"
    }

    /**
     * These three BaseActivity hooks are left empty; setup happens in init, and the screen has
     * nothing to refresh or page.
     */
    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }


    //选择照片
    private fun showBottomDialog(imageView: ImageView, way: Int, side: String) {
        // Checks storage and camera permissions as a group before offering the photo-source sheet.
        // imageView receives the local preview, way chooses the upload call, and side is passed
        // through to that call unchanged.
        val list = ArrayList<String>()
        list.add(Permission.WRITE_EXTERNAL_STORAGE)
        list.add(Permission.CAMERA)
        list.add(Permission.READ_EXTERNAL_STORAGE)
        // If any of the three permissions is missing, an EnsureDialog asks first. The system
        // request starts only after its confirm button is pressed, and the cancel button just
        // closes the dialog.
        if (!XXPermissions.hasPermission(context, list)) {
            val dialog = EnsureDialog(context).builder()
            dialog!!.setTitle("是否允许获取相机相册权限上传照片？")
                    .setPositiveButton("确定") {
                        dialog.dismiss()
                        XXPermissions.with(this@EnterPriseAttesActivity)
                                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                .permission(Permission.CAMERA)
                                .permission(Permission.READ_EXTERNAL_STORAGE)
                                .request(object : OnPermission {
                                    // isAll is true only when every requested permission was
                                    // granted; a partial grant just shows a toast and stops.
                                    override fun hasPermission(granted: List<String>, isAll: Boolean) {
                                        if (!isAll) {
                                            RxToast.info("请打开文件读取权限及相机权限")
                                        } else {
                                            // Album gets its MediaLoader set right before the
                                            // sheet opens, on each successful grant, so the picker
                                            // is configured by the time either item is chosen.
                                            Album.initialize(AlbumConfig.newBuilder(context).setAlbumLoader(MediaLoader()).build())
                                            val bottomPopupWindow = BottomPopupWindow(context).builder()
                                            //初始化布局
                                            bottomPopupWindow!!.setTitle("上传图片")
                                            // Both sheet items carry the same imageView, way and
                                            // side into the camera or gallery path; the which
                                            // index is not used.
                                            bottomPopupWindow.addSheetItem("拍一张照片", Color.parseColor("#037BFF")
                                            ) { which -> takePhoto(imageView, way, side) }
                                                    .addSheetItem("从相册选一张", Color.parseColor("#037BFF")
                                                    ) { which -> seclectPhoto(imageView, way, side) }
                                            bottomPopupWindow.setCanceled(true).show()
                                        }
                                    }

                                    // When the library reports quick as true, a toast is shown and
                                    // the XXPermissions permission screen is opened. A denial with
                                    // quick false does nothing.
                                    override fun noPermission(denied: List<String>, quick: Boolean) {
                                        if (quick) {
                                            RxToast.info("请打开文件读取权限及相机权限")
                                            XXPermissions.startPermissionActivity(context, Permission.WRITE_EXTERNAL_STORAGE)
                                        }
                                    }
                                })
                    }
                    .setNegativeButton("取消"
                    ) { dialog.dismiss() }
                    .show()
        } else {
            // When the permissions are already held, the request still goes through XXPermissions,
            // so the same callback shows the sheet. This branch repeats the grant and denial
            // handling of the dialog path.
            XXPermissions.with(this@EnterPriseAttesActivity)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .permission(Permission.CAMERA)
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .request(object : OnPermission {
                        override fun hasPermission(granted: List<String>, isAll: Boolean) {
                            if (!isAll) {
                                RxToast.info("请打开文件读取权限及相机权限")
                            } else {
                                Album.initialize(AlbumConfig.newBuilder(context).setAlbumLoader(MediaLoader()).build())
                                val bottomPopupWindow = BottomPopupWindow(context).builder()
                                //初始化布局
                                bottomPopupWindow!!.setTitle("上传图片")
                                bottomPopupWindow.addSheetItem("拍一张照片", Color.parseColor("#037BFF")
                                ) { which -> takePhoto(imageView, way, side) }
                                        .addSheetItem("从相册选一张", Color.parseColor("#037BFF")
                                        ) { which -> seclectPhoto(imageView, way, side) }
                                bottomPopupWindow.setCanceled(true).show()
                            }
                        }

                        override fun noPermission(denied: List<String>, quick: Boolean) {
                            if (quick) {
                                RxToast.info("请打开文件读取权限及相机权限")
                                XXPermissions.startPermissionActivity(context, Permission.WRITE_EXTERNAL_STORAGE)
                            }
                        }
                    })
        }
    }


    //相册选取
    fun seclectPhoto(imageView: ImageView, way: Int, side: String) {
        // Opens the gallery for a single image, with the in-picker camera turned off and four
        // columns.
        Album.image(this@EnterPriseAttesActivity)
                .singleChoice()
                .camera(false)
                .columnCount(4)
                .onResult { result ->
                    Glide.with(this@EnterPriseAttesActivity).load(result[0]!!.path).into(imageView)
                    // The preview in imageView uses the original file. The upload uses a
                    // compressed copy, which is turned into a bitmap and then a Base64 string
                    // before going to selecTorUpLoad.
                    val imgFile = CompressHelper.getDefault(this@EnterPriseAttesActivity.context)!!.compressToFile(File(result[0]!!.path))
                    selecTorUpLoad(way, side, MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(imgFile)))
                }
                .onCancel { result -> }
                .start()
    }

    //跳转照相机拍照
    fun takePhoto(imageView: ImageView, way: Int, side: String) {
        // The try covers only building and starting the camera request. The onResult lambda runs
        // later, when the capture result arrives, outside this catch.
        try {
            val img_path = RxFileTool.getSDCardPath() + Date().time + ""
            Album.camera(this@EnterPriseAttesActivity)
                    .image()
                    .onResult { result ->
                        Glide.with(this@EnterPriseAttesActivity).load(result).into(imageView)
                        // Here result is the saved image path, which is compressed and encoded the
                        // same way as in seclectPhoto.
                        val imgFile = CompressHelper.getDefault(this@EnterPriseAttesActivity.context)!!.compressToFile(File(result))
                        selecTorUpLoad(way, side, MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(imgFile)))
                    }
                    .onCancel { result -> }
                    .start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Maps way to the upload call: 1 is the ID-card upload and 2 is companyAuth. Both pass "2" as
     * the third argument, and any other way sends nothing.
     */
    fun selecTorUpLoad(way: Int, side: String, base64: String) {
        when (way) {
            1 -> {
                mPresenter.uploadIdCard(base64, side, "2")
            }
            2 -> {
                mPresenter.companyAuth(base64, side, "2")
            }
        }
    }


    /**
     * Builds a success dialog in the fullscreen style that can be closed by an outside touch, the
     * back key or the close icon.
     */
    private fun showAlertAdDialg() {
        val dialog = Dialog(context, com.pelterio.cfts.R.style.fullscreen_dialog)
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(com.pelterio.cfts.R.layout.dialog_is_sucess, null, false)
        val ivClose = view.findViewById<ImageView>(com.pelterio.cfts.R.id.ivIsClose)
        val btnGo = view.findViewById<Button>(com.pelterio.cfts.R.id.btnIsBack)
        dialog.setContentView(view)
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val lp = dialog.window!!.attributes
        // FILL_PARENT on both width and height stretches the dialog window across the screen, with
        // its content centred by the gravity set above.
        lp.width = WindowManager.LayoutParams.FILL_PARENT
        lp.height = WindowManager.LayoutParams.FILL_PARENT
        dialog.window!!.attributes = lp
        ivClose.setOnClickListener { dialog.dismiss() }
        // The button opens MainActivity and finishes this activity through RxActivityTool, then
        // dismisses the dialog.
        btnGo.setOnClickListener {
            RxActivityTool.skipActivityAndFinish(context, MainActivity::class.java)
            dialog.dismiss()
        }
        dialog.show()
    }
}
