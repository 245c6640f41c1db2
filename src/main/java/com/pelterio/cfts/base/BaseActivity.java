/*
 * Abstract base screen that wraps each subclass layout in a shared shell with a toolbar, a loading
 * overlay and an optional pull-to-refresh view. onCreate works in a fixed order: it sets the
 * shell, inflates the subclass layout into basic_view and looks up the shell views. It then binds
 * ButterKnife, attaches the presenter, wires the toolbar and refresh listeners, and last calls
 * init and initEventAndData. onDestroy detaches the presenter, unbinds the views and unregisters
 * from RxBus. The back key asks for a double press to exit only on MainActivity; on other screens
 * it closes the screen.
 */
package com.pelterio.cfts.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.rxbus.RxBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.progressing.style.ThreeBounce;
import com.pelterio.cfts.R;
import com.pelterio.cfts.ui.activity.MainActivity;

public abstract class BaseActivity<V, T extends BasePresenterImpl<V>> extends AppCompatActivity implements BaseView {

	public Context context;

	/**
	 * Time in ms of the last back press on the main screen; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long exitTime = 0;
	private LinearLayout left_ll;
	private ImageView right_iv;
	private TextView right_tv;
	private TextView title_tv;
	private RelativeLayout toolbar;
	private RelativeLayout loading_layout;
	private View viewActivity;
	private RelativeLayout basic_view;
	private ProgressBar progress;
	private RefreshLayout refreshLayout;
	private boolean isLoginOut;

	/**
	 * Compares simple class names, so it is true only for a screen named like MainActivity;
	 * onBackPressed uses it to choose between the exit prompt and onBackIv.
	 */
	public  boolean isLoginOut(){
		return getClass().getSimpleName().equals(MainActivity.class.getSimpleName());
	}
	/**
	 * loading_layout is set in onCreate; the try prints and swallows failures, such as a call made
	 * before onCreate while the field is still null.
	 */
	public void showProDialog() {
		try {
			loading_layout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideProDialog() {
		try {
			loading_layout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public T mPresenter;
	private Unbinder mBinder;

	public BaseActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		RxActivityTool.addActivity(this);
		// The shell must be the content view first so findViewById can reach basic_view and the
		// toolbar; the subclass layout is inflated without a parent and then added to fill
		// basic_view.
		setContentView(View.inflate(context, R.layout.activity_basic,null));
		viewActivity = View.inflate(context, getLayout(),null);
		basic_view = findViewById(R.id.basic_view);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		basic_view.addView(viewActivity,layoutParams);
		loading_layout = findViewById(R.id.loading_layout);
		left_ll = findViewById(R.id.left_ll);
		// These ids come from a different R class than the others; findViewById gives null when
		// the current tree lacks them, which the null checks below allow for.
		right_iv = findViewById(com.pelterio.freight.transport.R.id.right_iv);
		right_tv = findViewById(com.pelterio.freight.transport.R.id.right_tv);
		progress = findViewById(R.id.progress);
		title_tv = findViewById(R.id.title_tv);
		toolbar = findViewById(R.id.toolbar);
		setLoadingStyle();
		// 关闭夜间模式
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

		// Binding runs after the subclass layout is added, so the subclass's annotated fields
		// resolve against views inside basic_view.
		mBinder = ButterKnife.bind(this);

		mPresenter =  initPresenter();

		if (mPresenter != null) {
			// The cast is unchecked, so the subclass is expected to implement V; a mismatch is not
			// caught here.
			mPresenter.attachView((V) this);
		}
		// A null or empty title hides the whole toolbar and skips wiring its click listeners.
		if (!TextUtils.isEmpty(getTitleStr())) {

			if (null != left_ll) {
				left_ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onTopLeftListener();
					}
				});
			}

			if (null != right_tv) {
				right_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onTopRightTvListener();
					}
				});
			}

			if (null != right_iv) {
				right_iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onTopRightIvListener();
					}
				});
			}


			// 设置标题栏文字
			setToolBar(getTitleStr());
		} else {
			// 设置标题栏不显示
			toolbar.setVisibility(View.GONE);
		}
		//刷新布局
		refreshLayout = findViewById(com.pelterio.freight.transport.R.id.refreshLayout);
		if (refreshLayout != null){
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
					refreData();
				// The animation ends 2000 ms after the pull, whether or not refreData has finished
				// its work.
				refreshLayout.finishRefresh(2000);
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
					loadMore();
				refreshLayout.finishLoadMore(2000);
			}
		});
		}

		// These run last, so subclasses can rely on bound views and an attached presenter.
		init(savedInstanceState);

		initEventAndData();

	}
	/*
	 * 设置加载动画效果
	 * */
	private void setLoadingStyle(){
		// Runs only when the shell has a progress view; it swaps in a three-dot bounce drawable
		// tinted with the given color.
		if (progress != null){
			int color = Color.parseColor("#89CFF0");
			ThreeBounce threeBounce = new ThreeBounce();
			threeBounce.setColor(color);
			progress.setIndeterminateDrawable(threeBounce);
		}
	}
	/**
	 * The default left action is onBackIv, and the right text and icon actions do nothing.
	 * Subclasses in this package can override these package-private methods.
	 */
	void onTopLeftListener() {
		 onBackIv();
	}

	void onTopRightTvListener() {

	}

	void onTopRightIvListener() {

	}
	/*
	* 点击返回键
	* */
	public void onBackIv(){
		// Closes through RxActivityTool, which registered this activity in onCreate.
		RxActivityTool.finishActivity();
	}

	@Override
	public void onDestroy() {
		//解绑presenter
		if (mPresenter != null) {
			mPresenter.detachView();
		}

		// The presenter is detached, views are unbound and RxBus is unregistered before
		// super.onDestroy, so subclasses that subscribe with this activity need not unregister it
		// themselves.
		if (mBinder != null)
			mBinder.unbind();
		//解绑rxbus
		RxBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public abstract int getLayout();
	public abstract void refreData();
	public abstract void loadMore();
	/**
	 * 初始化presenter
	 *
	 * @return
	 */
	public abstract T initPresenter();

	/**
	 * 初始化
	 *
	 * @param savedInstanceState
	 */
	public abstract void init(Bundle savedInstanceState);

	/**
	 * 获取标题str
	 *
	 * @return
	 */
	public abstract String getTitleStr();
	/**
	 * 处理数据事件
	 */
	public abstract void initEventAndData();

	// 设置标题栏文字
	void setToolBar(String title){

		title_tv.setText(title);
	}



	@Override
	public void showLoading() {
		showProDialog();
	}

	@Override
	public void hideLoading() {
		hideProDialog();
	}

	@Override
	public void onBackPressed() {
		if (isLoginOut()){
			// Example: a first press at 10000 ms gives 10000-0 > 2000, which shows the toast and
			// stores 10000. A second press at 11500 gives 1500 ≤ 2000 and exits. A press at 12500
			// instead would show the toast again.
			if (System.currentTimeMillis() - exitTime > 2000) {
				RxToast.showToast("再按一次退出");
				exitTime = System.currentTimeMillis();
			} else {
				RxActivityTool.AppExit(context);
			}
		}else {
			onBackIv();
		}
	}

}
