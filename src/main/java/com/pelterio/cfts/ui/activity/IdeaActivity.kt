/*
 * Collects a suggestion or complaint form: a category, a target, any number of topic tags, a 5–140
 * character text, an optional waybill number and up to three photos. Label views write the chosen
 * codes into opinionType, opinionObject and opinionTag as the user taps. Each photo is taken or
 * picked through Album, then compressed, Base64-encoded and passed to the presenter's saveImg.
 * saveImgSucess adds the returned string to imgList and refreshes the horizontal image strip. The
 * save button sends the form fields and the first three imgList entries to saveOpinion, and
 * sendSucess closes the screen.
 */
package com.pelterio.cfts.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.donkingliang.labels.LabelsView
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.nanchen.compresshelper.CompressHelper
import com.siberiadante.customdialoglib.BottomPopupWindow
import com.siberiadante.customdialoglib.EnsureDialog
import com.vondear.rxtool.RxFileTool
import com.vondear.rxtool.RxImageTool
import com.vondear.rxtool.view.RxToast
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.yanzhenjie.album.AlbumFile
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.IdeaBean
import com.pelterio.cfts.bean.ImgBean
import com.pelterio.cfts.ui.adapter.ImgApter
import com.pelterio.cfts.ui.presenter.IdeaPresenter
import com.pelterio.cfts.ui.view.IdeaView
import com.pelterio.cfts.utils.MyUtilJava
import com.pelterio.cfts.widget.MediaLoader
import kotlinx.android.synthetic.main.activity_idea.*

import java.io.File
import java.util.Date

class IdeaActivity : BaseActivity<IdeaView, IdeaPresenter>(), IdeaView {
    var classList = ArrayList<IdeaBean>()
    var objList = ArrayList<IdeaBean>()
    var tagList = ArrayList<IdeaBean>()
    /**
     * Type codes of the tag labels currently selected, in the order they were selected; opinionTag
     * is rebuilt from this list on every change.
     */
    var tagClick = ArrayList<String>()

    /**
     * Both default to "1", which is the code of the first entry in classList and in objList, so a
     * form saved without tapping those labels still sends those codes.
     */
    var opinionType="1"
    var opinionObject="1"
    var opinionTag=""

    /**
     * Strings returned by saveImg, one per uploaded photo in upload order; saveOpinion reads only
     * indices 0 to 2 of this list.
     */
    var imgList=ArrayList<ImgBean>()
    override fun loadMore() {

    }

    override fun refreData() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_idea
    }

    override fun getTitleStr(): String {
        return "投诉建议"
    }

    override fun initPresenter(): IdeaPresenter {
        return IdeaPresenter()

    }

    override fun initEventAndData() {

    }

    override fun init(savedInstanceState: Bundle?) {
        setTag()
        // Length is checked on the raw text, but the trimmed text is sent. For example, "  abc  "
        // has length 7 and passes the check, yet "abc" is what gets saved. Missing photo slots are
        // sent as empty strings, so with two photos the third image argument is "".
        btnSaveIdea.setOnClickListener {
            if (etIdeaContent.length()<5){
                RxToast.info("反馈内容最少输入五个字")
                return@setOnClickListener
            }
            if (etIdeaContent.length()>140){
                RxToast.info("反馈内容最多输入140个字")
                return@setOnClickListener
            }
            //保存意见建议

            mPresenter.saveOpinion("1",opinionType,opinionObject,etWayBillNum.text.toString().trim(),opinionTag,etIdeaContent.text.toString().trim(),
                    if(imgList.size>=1) imgList.get(0).img else "",
                    if(imgList.size>=2) imgList.get(1).img else "",
                    if(imgList.size>=3) imgList.get(2).img else "")
        }
    }

    /**
     * Called by the presenter after the opinion is saved; it only closes the activity.
     */
    override fun sendSucess(t: String) {
        finish()
    }



    /**
     * Fills the three option lists, binds each list to its LabelsView with getNote as the label
     * text and type as the code, and wires the selection listeners. It then builds the image
     * strip.
     */
    private fun setTag() {
        classList.add(IdeaBean("建议","1"))
        classList.add(IdeaBean("投诉","2"))

        objList.add(IdeaBean("司机","1"))
        objList.add(IdeaBean("平台","3"))
        objList.add(IdeaBean("承运商","4"))

        tagList.add(IdeaBean("功能问题","1"))
        tagList.add(IdeaBean("认证问题","2"))
        tagList.add(IdeaBean("运费问题","3"))
        tagList.add(IdeaBean("发票问题","4"))
        tagList.add(IdeaBean("抢单问题","5"))
        tagList.add(IdeaBean("其他","6"))


        lab_tag.setLabels(tagList, LabelsView.LabelTextProvider { label, position, data -> data.getNote() })
        // On select, the label's type is appended; on deselect, it is removed if present. A
        // repeated select therefore adds a duplicate entry.
        lab_tag.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                tagClick.add(tagList.get(position).type)
            } else {
                if (tagClick.contains(tagList.get(position).type)) {
                    tagClick.remove(tagList.get(position).type)
                }
            }
            // Turns the list's text into a comma list. For example, selecting types "1" then "3"
            // gives "[1, 3]", which becomes "1,3". With nothing selected the result is "".
            opinionTag = tagClick.toString().replace("[", "").replace("]", "").replace(" ", "").trim()

        }


        lab_object.setLabels(objList, LabelsView.LabelTextProvider { label, position, data -> data.getNote() })
        // Only select events write opinionObject, so a deselect leaves the last chosen code in
        // place. The lab_class listener below works the same way for opinionType.
        lab_object.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                opinionObject = objList.get(position).type
            }
        }


        lab_class.setLabels(classList, LabelsView.LabelTextProvider { label, position, data -> data.getNote() })
        lab_class.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                opinionType = classList.get(position).type
            }
        }

        // Runs notifyApter once at startup so the adapter, the footer and its add-photo button
        // exist before any upload.
        notifyApter()
    }

    /**
     * On the first call this builds an ImgApter over imgList itself, so later additions to the
     * list appear after notifyDataSetChanged. It also attaches the add-photo footer and a
     * horizontal layout. Later calls only refresh the adapter. hideLoading runs on every call,
     * including after each image upload.
     */
    private fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter= ImgApter(R.layout.item_img, imgList)
            var layoutManager=LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            var footView=View.inflate(context, R.layout.img_foot, null)
            mAdapter!!.addFooterView(footView)
            imgRecycler.layoutManager=layoutManager
            imgRecycler.adapter=mAdapter
            imgRecycler.setHasFixedSize(true)
            // At three photos this only shows a toast; below that it opens the permission and
            // picker flow.
            mAdapter!!.footerLayout.findViewById<ImageView>(R.id.ivAddImg).setOnClickListener { v ->
                if (imgList.size==3){
                    RxToast.info("最多上传三张照片")
                }else{
                    showBottomDialog()
                }
            }
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
            }
        }else{
            mAdapter!!.notifyDataSetChanged()
        }
    }


    //显示底部dialog图片上传
    private fun showBottomDialog() {
        // If storage and camera permissions are not all held, the user first confirms in an
        // EnsureDialog and then the request is made. Otherwise the request is made directly. Both
        // paths end in the same picker sheet.
        var permissionList: MutableList<String> = ArrayList()
        permissionList.add(Permission.WRITE_EXTERNAL_STORAGE)
        permissionList.add(Permission.CAMERA)
        permissionList.add(Permission.READ_EXTERNAL_STORAGE)
        if (!XXPermissions.hasPermission(context, permissionList)) {
            var dialog = EnsureDialog(context).builder()
            dialog.setTitle("是否允许获取相机相册权限上传照片？")
                    .setPositiveButton("确定", View.OnClickListener {
                        dialog.dismiss()
                        XXPermissions.with(this@IdeaActivity)
                                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                .permission(Permission.CAMERA)
                                .permission(Permission.READ_EXTERNAL_STORAGE)
                                .request(object :OnPermission{
                                    override fun hasPermission(p0: MutableList<String>?, p1: Boolean) {
                                        // A false second argument means the grant did not cover
                                        // every requested permission, so no picker is shown.
                                        if (!p1){
                                            RxToast.info("请打开文件读取权限及相机权限")
                                        }else{
                                            // Album is configured with MediaLoader just before the
                                            // sheet is shown, so it is set up before takePhoto or
                                            // seclectPhoto runs.
                                            Album.initialize(
                                                    AlbumConfig.newBuilder(context)
                                                            .setAlbumLoader(MediaLoader())
                                                            .build()
                                            )
                                            var diaog = BottomPopupWindow(context).builder()
                                            diaog.setTitle("上传图片")
                                            diaog.addSheetItem("拍一张照片", Color.parseColor("#037BFF"), {
                                                takePhoto()
                                            })
                                                    .addSheetItem("从相册选一张", Color.parseColor("#037BFF"), {
                                                        seclectPhoto()
                                                    })
                                                    .setCanceled(true)
                                                    .show()
                                        }
                                    }

                                    override fun noPermission(p0: MutableList<String>?, p1: Boolean) {
                                        // When the second argument is true, the toast is followed
                                        // by a jump to the app's permission settings page.
                                        // Otherwise nothing happens.
                                        if (p1){
                                            RxToast.info("请打开文件读取权限及相机权限")
                                            XXPermissions.startPermissionActivity(context, Permission.WRITE_EXTERNAL_STORAGE);
                                        }
                                    }
                                })

                    }).setNegativeButton("取消", View.OnClickListener {
                        dialog.dismiss()
                    }) .show()
        }else{
            // Permissions are already held here, but the request still goes through XXPermissions,
            // so the same callbacks open the sheet.
            XXPermissions.with(this)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .permission(Permission.CAMERA)
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .request(object :OnPermission{
                        override fun hasPermission(p0: MutableList<String>?, p1: Boolean) {
                            if (!p1){
                                RxToast.info("请打开文件读取权限及相机权限")
                            }else{
                                Album.initialize(
                                        AlbumConfig.newBuilder(context)
                                                .setAlbumLoader(MediaLoader())
                                                .build()
                                )
                                var dialog = BottomPopupWindow(context).builder()
                                dialog.setTitle("上传图片")
                                dialog.addSheetItem("拍一张照片", Color.parseColor("#037BFF"), {
                                    takePhoto()
                                })
                                        .addSheetItem("从相册选一张", Color.parseColor("#037BFF"), {
                                            seclectPhoto()
                                        })
                                        .setCanceled(true)
                                        .show()
                            }
                        }

                        override fun noPermission(p0: MutableList<String>?, p1: Boolean) {
                            if (p1){
                                RxToast.info("请打开文件读取权限及相机权限")
                                XXPermissions.startPermissionActivity(context, Permission.WRITE_EXTERNAL_STORAGE);
                            }
                        }
                    })
        }

    }




    /**
     * Opens the gallery for one image with four columns and no camera tile. The chosen file is
     * compressed by CompressHelper, decoded to a bitmap, Base64-encoded and sent to saveImg with
     * the "opinion" category. Cancelling does nothing.
     */
    internal fun seclectPhoto() {
        Album.image(this)
                .singleChoice()
                .camera(false)
                .columnCount(4)
                .onResult(object : Action<ArrayList<AlbumFile>> {
                    override fun onAction(result: ArrayList<AlbumFile>) {
                        val file = CompressHelper.getDefault(context).compressToFile(File(result!![0].path))
                        mPresenter.saveImg("opinion", MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(file)))
                    }
                })
                .onCancel(object : Action<String> {
                    override fun onAction(result: String) {}
                })
                .start()
    }

    /**
     * Stays null until the first notifyApter call; that null check decides whether notifyApter
     * builds the strip or only refreshes it.
     */
    private var mAdapter:ImgApter?=null
    /**
     * t is the string the presenter returns for the uploaded image. It is stored in imgList, where
     * saveOpinion later picks it up by position.
     */
    override fun saveImgSucess(t: String) {
        imgList.add(ImgBean(t))
        notifyApter()
    }

    /**
     * Captures a photo with Album's camera and sends it through the same compress, Base64 and
     * saveImg path as a gallery pick. Exceptions from setting this up are only printed.
     */
    internal fun takePhoto() {
        try {
            val photoPath = RxFileTool.getSDCardPath() + Date().time
            Album.camera(this)
                    .image()
                    .onResult(object : Action<String> {
                        override fun onAction(result: String) {
                            val file = CompressHelper.getDefault(context).compressToFile(File(result))
                            mPresenter.saveImg("opinion", MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(file)))
                        }
                    })
                    .onCancel(object : Action<String> {
                        override fun onAction(result: String) {}
                    })
                    .start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
