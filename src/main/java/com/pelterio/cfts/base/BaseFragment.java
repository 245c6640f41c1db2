/*
 * Abstract fragment base that inflates a shared shell and shows the subclass layout as the content
 * of a MultipleStatusView. It then binds ButterKnife to the root, attaches the presenter, wires an
 * optional refresh layout and finally calls init. Loading requests go to the host BaseActivity's
 * overlay. onDestroyView detaches and unbinds, so each onCreateView pass attaches the presenter to
 * fresh views.
 */
package com.pelterio.cfts.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelterio.cfts.R;

public abstract class BaseFragment<V, T extends BasePresenterImpl<V>> extends Fragment implements BaseView {

    /**
     * Static and not final; it holds BaseFragment's simple name for every subclass, since it reads
     * BaseFragment.class.
     */
    public static String TAG = BaseFragment.class.getSimpleName();

    public MultipleStatusView baseView;
    public View mRootView = null;
    public T mPresenter = null;
    public RefreshLayout refreshLayout;
    private Unbinder mBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_base, container, false);
        //多布局加载
        baseView = mRootView.findViewById(R.id.base_view);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The subclass layout is inflated as the status view's content, filling it; ButterKnife
        // binds after this so annotated subclass views are found under mRootView.
        baseView.showContent(getLayout(),layoutParams);
        mBinder = ButterKnife.bind(this, mRootView);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        //刷新布局
        refreshLayout = mRootView.findViewById(com.pelterio.freight.transport.R.id.refreshLayout);
        // The refresh view is looked up under mRootView and is null when the subclass layout has
        // none, in which case no listeners are set.
        if (refreshLayout != null){
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    refreData();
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
        init(savedInstanceState);

        return mRootView;
    }

    /**
     * Empty defaults: unless overridden, a pull only ends its animation after 2000 ms.
     */
    protected void refreData(){

    };
    protected void loadMore(){

    };
    /**
     * Switches the status view to its empty state, which replaces the visible content.
     */
    public void showNoData(){
        baseView.showEmpty();
    }
    @Override
    public void showLoading() {
        // A host that is not a BaseActivity throws ClassCastException, and a detached fragment
        // gets null from getActivity(); both are caught and printed, so no overlay appears.
        try {
            ((BaseActivity) getActivity()).showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        try {
            ((BaseActivity) getActivity()).hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // The next onCreateView attaches a new presenter and binds the new views.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mBinder != null)
            mBinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract int getLayout();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract T initPresenter();

}
