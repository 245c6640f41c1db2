/*
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout from SmartRefreshLayout 1.x
 * (com.scwang.smartrefresh:SmartRefreshLayout, 1.1 line; not served by any registry here).
 * Written from BaseActivity, BaseFragment, MyApp, OwnerWalletActivity and AlwaysUseWayActivity:
 * a layout around one content view (a RecyclerView, a scroll view, ...) with a header above it and a
 * footer below it. Pulling down while the content is at its top and letting go past the header's
 * height calls the OnRefreshListener; pulling up at the bottom past the footer, or scrolling the
 * content to its bottom, calls the OnLoadMoreListener. The indicators stay until finishRefresh /
 * finishLoadMore. Header and footer come from the creators set with the static setters
 * (MaterialHeader and ClassicsFooter when none is set).
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    /** Finger travel is halved, so the content moves slower than the finger. */
    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_MS = 250;

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final View headerView;
    private final View footerView;
    private final int touchSlop;
    private View contentView;
    private View scrollTarget;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;

    private int state = STATE_IDLE;
    /** How far the content is moved: positive shows the header, negative the footer. */
    private int spinner;
    private ValueAnimator animator;
    private boolean dragging;
    private boolean pullingDown;
    private float downY;
    private float dragStartY;

    private final View.OnScrollChangeListener scrollWatcher = new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Scrolling down onto the last row starts loading, as the library does by default.
            if (scrollY > oldScrollY && !v.canScrollVertically(1) && !dragging && spinner == 0
                    && state == STATE_IDLE && enableLoadMore && onLoadMoreListener != null) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        RefreshHeader header = headerCreator != null ? headerCreator.createRefreshHeader(context, this) : null;
        headerView = header instanceof View ? (View) header : new MaterialHeader(context);
        RefreshFooter footer = footerCreator != null ? footerCreator.createRefreshFooter(context, this) : null;
        footerView = footer instanceof View ? (View) footer : new ClassicsFooter(context);
        addView(headerView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footerView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerView.setVisibility(INVISIBLE);
        footerView.setVisibility(INVISIBLE);
    }

    /** Kept for every SmartRefreshLayout created afterwards. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    /** Kept for every SmartRefreshLayout created afterwards. */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayMs) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_REFRESHING) {
                    state = STATE_IDLE;
                    animateSpinner(0);
                }
            }
        }, Math.max(0, delayMs));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayMs) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_LOADING) {
                    state = STATE_IDLE;
                    animateSpinner(0);
                }
            }
        }, Math.max(0, delayMs));
        return this;
    }

    // ---- children and layout ----

    /** The content is the child that is neither the header nor the footer. */
    private View content() {
        if (contentView == null || contentView.getParent() != this) {
            contentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View content = content();
        scrollTarget = content != null ? findScrollTarget(content) : null;
        if (scrollTarget != null) {
            scrollTarget.setOnScrollChangeListener(scrollWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** The first scrolling view in the content (breadth first), or the content itself. */
    private static View findScrollTarget(View content) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof ScrollingView || view instanceof AbsListView
                    || view instanceof ScrollView || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int contentWidth = 0;
        int contentHeight = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            contentWidth = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        measureEdge(headerView, innerWidth);
        measureEdge(footerView, innerWidth);
    }

    private void measureEdge(View edge, int widthSpec) {
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                0, edge.getLayoutParams().height);
        edge.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /** Places the content moved by spinner, the header just above it and the footer just below the layout. */
    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        View content = content();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int contentLeft = left + lp.leftMargin;
            int contentTop = top + lp.topMargin + spinner;
            content.layout(contentLeft, contentTop,
                    contentLeft + content.getMeasuredWidth(), contentTop + content.getMeasuredHeight());
        }
        int headerBottom = top + spinner;
        headerView.layout(left, headerBottom - headerView.getMeasuredHeight(),
                left + headerView.getMeasuredWidth(), headerBottom);
        int footerTop = bottom + spinner;
        footerView.layout(left, footerTop,
                left + footerView.getMeasuredWidth(), footerTop + footerView.getMeasuredHeight());
        // Hidden edges also stop their progress animations.
        headerView.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
        footerView.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
    }

    private void moveSpinner(int value) {
        if (spinner != value) {
            spinner = value;
            layoutChildren();
            invalidate();
        }
    }

    private void animateSpinner(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    // ---- refresh and load more ----

    private void startRefresh() {
        state = STATE_REFRESHING;
        animateSpinner(headerView.getMeasuredHeight());
        onRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        animateSpinner(-footerView.getMeasuredHeight());
        onLoadMoreListener.onLoadMore(this);
    }

    private boolean canPullDown() {
        View target = scrollTarget != null ? scrollTarget : content();
        return enableRefresh && onRefreshListener != null && target != null && !target.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View target = scrollTarget != null ? scrollTarget : content();
        return enableLoadMore && onLoadMoreListener != null && target != null && !target.canScrollVertically(1);
    }

    private boolean isBusy() {
        return state != STATE_IDLE || (animator != null && animator.isRunning());
    }

    /** Starts a pull once the finger has moved past the touch slop in a direction the content cannot scroll. */
    private boolean checkStartDrag(float y) {
        if (isBusy()) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && canPullDown()) {
            pullingDown = true;
        } else if (dy < -touchSlop && canPullUp()) {
            pullingDown = false;
        } else {
            return false;
        }
        dragging = true;
        dragStartY = y;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkStartDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !checkStartDrag(ev.getY())) {
                    return true;
                }
                int distance = (int) ((ev.getY() - dragStartY) * DRAG_RATE);
                int limit = getHeight() / 2;
                moveSpinner(pullingDown ? Math.min(Math.max(distance, 0), limit)
                        : Math.max(Math.min(distance, 0), -limit));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
            default:
                return true;
        }
    }

    /** On release past the header (footer) height the refresh (load) starts; otherwise the content springs back. */
    private void release(boolean fingerUp) {
        if (fingerUp && pullingDown && spinner >= headerView.getMeasuredHeight() && spinner > 0) {
            startRefresh();
        } else if (fingerUp && !pullingDown && -spinner >= footerView.getMeasuredHeight() && spinner < 0) {
            startLoadMore();
        } else {
            animateSpinner(0);
        }
    }

    // ---- layout params ----

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
