/*
 * Hosts four tab fragments in a ViewPager driven by a custom bottom navigation bar, and sets up
 * the shared HTTP client and sticky RxBus subscriptions when the activity starts. init configures
 * OkHttp first and registers the push-token subscription. It then builds the navigation items,
 * asks the presenter for user info and wires the pager. Page changes keep the navigation highlight
 * in sync, switch the status-bar appearance and ask the selected fragment's presenter to reload.
 * The login callback stores user fields in shared preferences, which the page listener later reads
 * back, and all RxBus subscriptions are released in onDestroy.
 */
package com.pelterio.cfts.ui.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxSPTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.base.BaseFragment
import com.pelterio.cfts.bean.CheckOutFragmentBean
import com.pelterio.cfts.bean.LoginBean
import com.pelterio.cfts.bean.PushMsg
import com.pelterio.cfts.bean.VersionBean
import com.pelterio.cfts.ui.adapter.MyViewPagerAdapter
import com.pelterio.cfts.ui.fragment.CarFragment
import com.pelterio.cfts.ui.fragment.HomeFragment
import com.pelterio.cfts.ui.fragment.MyFragment
import com.pelterio.cfts.ui.fragment.PlanFragment
import com.pelterio.cfts.ui.presenter.MainActivityPresenter
import com.pelterio.cfts.ui.view.MainView
import com.pelterio.cfts.widget.MyNavigation
import com.zym.okhttp.manage.request.OkHttp
import com.zym.okhttp.manage.request.OkHttpConfig
import com.zym.okhttp.manage.request.Part
import kotlinx.android.synthetic.main.activity_main.*
import okhttp3.Headers
import okhttp3.Interceptor

class MainActivity : BaseActivity<MainView, MainActivityPresenter>(), MainView {

    /**
     * The icon arrays and the label array are read with the same index, so all three must keep the
     * same length and tab order.
     */
    private val myNavigationSrcs = intArrayOf(R.mipmap.home_noselector, R.mipmap.car_notselector, R.mipmap.plan_noselector, R.mipmap.my_noselector)
    private val myNavigationPreSrcs = intArrayOf(R.mipmap.home_selector, R.mipmap.car_selector, R.mipmap.plan_selector, R.mipmap.my_selector)
    private val myNavigationTexts = arrayOf("首页", "熟车", "计划", "我的")
    /**
     * Filled in init in tab order, so each index matches both the navigation position and the
     * pager page.
     */
    private val fragments = ArrayList<BaseFragment<*, *>>()
    var fragmentMananger: FragmentManager
    var currentFragment: Fragment? = null
    override fun QuerySuccess(bean: VersionBean) {
        if (bean.getCurrentVersion() == "1") {
        }
    }

    /**
     * Persists the returned user fields to shared preferences under AppConstant keys and caches
     * the user id in AppConstant.userId; the page listener later reads USERID and USERPHONE back
     * from these preferences.
     */
    override fun login(t: LoginBean) {
        RxSPTool.putString(context, AppConstant.IDCARDSTATUS, t.getIdCardStatus())
        RxSPTool.putString(context, AppConstant.COMPANYSTATUS, t.getCompanyStatus())
        RxSPTool.putString(context, AppConstant.USERPHONE, t.getUsername())
        RxSPTool.putString(context, AppConstant.USERNAME, t.getRealName())
        RxSPTool.putString(context, AppConstant.USERID, t.getUserId())
        RxSPTool.putString(context, AppConstant.auditStatus, t.auditStatus)
        AppConstant.userId = t.getUserId()
    }

    override fun initPresenter(): MainActivityPresenter {
        return MainActivityPresenter()
    }

    init {
        fragmentMananger = supportFragmentManager
    }

    override fun initEventAndData() {}
    override fun init(savedInstanceState: Bundle?) {
        // Runs first so the shared OkHttp instance is configured before getUserInFo is called
        // further down.
        initHttp()
        registerUm()
        try {
            // Reads one application meta-data entry only to log it; a NameNotFoundException is
            // printed and startup continues.
            val appInfo = applicationContext.packageManager
                .getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
            val appID = appInfo.metaData.getString("com.example.appid")
            if (appID != null) {
                Log.d("App ID", appID)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        for (i in myNavigationTexts.indices) {
            myNavigation!!.addItem(myNavigationSrcs[i], myNavigationPreSrcs[i], myNavigationTexts[i])
        }
        // Passing false to setCurrentItem jumps straight to the tab without scrolling through the
        // pages in between; onPageSelected then updates the navigation highlight.
        myNavigation!!.setOnNavigationListener(object : MyNavigation.OnNavigationListener {
            override fun onClick(position: Int) {
                viewpager!!.setCurrentItem(position, false)
            }
        })
        mPresenter!!.getUserInFo()

        //添加Item
        myNavigation!!.initItem()
        val homeFragment = HomeFragment()
        val carFragment = CarFragment()
        val myFragment = MyFragment()
        fragments.add(homeFragment)
        fragments.add(carFragment)
        fragments.add(PlanFragment())
        fragments.add(myFragment)
        viewpager!!.adapter = MyViewPagerAdapter(supportFragmentManager, fragments)
        // A limit equal to the fragment count (4) keeps all four pages created, so the fragment
        // references captured here remain usable from the page listener.
        viewpager!!.offscreenPageLimit = fragments.size
        viewpager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                myNavigation!!.currentItem = position
                // Home (0) and My (3) lay out under the status bar with default icons, while pages
                // 1 and 2 add the light-status-bar flag for dark icons.
                if (position == 0 || position == 3) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                } else {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR //设置状态栏黑色字体
                }
                when (position) {
                    0 -> {
                        // The presenter is null-checked before the four home reloads, because it
                        // may not be set yet when this page is selected.
                        if (homeFragment.mPresenter != null) {
                            homeFragment.mPresenter.getCustomer(RxSPTool.getString(context, AppConstant.USERID))
                            homeFragment.mPresenter.findPlanByType(3, 0, 10)
                            homeFragment.mPresenter.custFindcount()
                            homeFragment.mPresenter.getWalletPermissionsByPhone(RxSPTool.getString(context, AppConstant.USERPHONE))
                        }
                    }
                    1 -> {
                        // Resets paging to page 1, clears the selection and sets tvClickNum to the
                        // new size, "0", before reloading the first 10 cars.
                        carFragment.page = 1
                        carFragment.clickNum.clear()
                        carFragment.view!!.findViewById<TextView>(R.id.tvClickNum).text = carFragment.clickNum.size.toString()
                        carFragment.mPresenter?.findCarList(1, 10)
                    }
                    3 -> if (myFragment.mPresenter != null) {
                        myFragment.mPresenter.getWalletPermissionsByPhone(RxSPTool.getString(context, AppConstant.USERPHONE))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Sticky, so a CheckOutFragmentBean posted before this subscription still arrives and
        // moves both the navigation bar and the pager to obj.page.
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<CheckOutFragmentBean>() {
            override fun onEvent(obj: CheckOutFragmentBean) {
                myNavigation!!.currentItem = obj.page
                viewpager!!.setCurrentItem(obj.page, false)
            }
        })
    }

    override fun refreData() {}
    override fun loadMore() {}
    override fun getLayout(): Int {
        return R.layout.activity_main
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun registerUm() {
        // Sticky, so a device token posted before the activity starts is still forwarded to the
        // presenter.
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<PushMsg>() {
            override fun onEvent(obj: PushMsg) {
                mPresenter!!.pushToken(obj.deviceToken)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes both sticky subscriptions registered in init with this activity as subscriber.
        RxBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Installs one global client configuration with no common parameters, empty headers, no
     * interceptors, debug on and a timeout of 30 * 1000 = 30000.
     */
    private fun initHttp() {
        val commenParams: MutableList<Part> = ArrayList()
        val commenHeaders = Headers.Builder().build()
        val list = ArrayList<Interceptor>()
        val builder = OkHttpConfig.Builder()
                .setCommenParams(commenParams)
                .setCommenHeaders(commenHeaders)
                .setTimeout(30 * 1000)
                .setInterceptors(list)
                .setDebug(true)
        OkHttp.getInstance().init(builder.build())
    }
}
