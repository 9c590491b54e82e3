/*
 * Hosts a header view above a scrollable child in a vertical LinearLayout and turns vertical drags
 * on that child into a pull-to-refresh gesture. Touch events on the child move the header by
 * changing its top margin, from hidden (minus its height) to fully shown (0) and beyond.
 * AsyncTasks then animate the margin back to 0 or to hidden and move the shared currentStatus
 * between pull, release, refreshing and finished. The header's layout params and the touch
 * listener are only set up in the first changed onLayout, so dragging does nothing before layout.
 * Callers must call finishRefreshing after onRefresh before another pull or forced refresh can
 * start.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorletec.ddbase.R;

/**
 * 下拉刷新基类
 */
public abstract class PullToRefreshBase<T extends ViewGroup> extends LinearLayout implements View.OnTouchListener {

    /**
     * When false, every touch goes straight to the vertical pull path; when true, each gesture is
     * first classified through flag so that horizontal swipes still reach the list.
     */
    protected boolean needSwipe;

    /**
     * 下拉刷新的回调接口
     */
    protected PullToRefreshListener mListener;
    /**
     * Read from the customize_header attribute; when true no default header is added, and
     * setCustomRefreshHeader must supply one before the first layout, because onLayout reads the
     * header's height.
     */
    private boolean bCustomizeHeader;
    /**
     * When true, onTouch returns false at once and forceRefreshing does nothing, so the header
     * never moves.
     */
    private boolean forbidRefresh;

    /**
     * 下拉头部回滚的速度
     */
    public static final int SCROLL_SPEED = -5;

    /**
     * 下拉刷新状态常量：初始状态
     */
    public static final int STATUS_INITIAL = -1;

    /**
     * 下拉刷新状态常量：下拉可以刷新
     */
    public static final int STATUS_PULL_TO_REFRESH = 0;

    /**
     * 下拉刷新状态常量：释放立即刷新
     */
    public static final int STATUS_RELEASE_TO_REFRESH = 1;

    /**
     * 下拉刷新状态常量：正在刷新
     */
    public static final int STATUS_REFRESHING = 2;

    /**
     * 下拉刷新状态常量：刷新完成或未刷新
     */
    public static final int STATUS_REFRESH_FINISHED = 3;

    /**
     * 下拉刷新状态常量：正在加载更多
     */
    public static final int STATUS_LOADING_MORE = 4;

    /**
     * 下拉头
     */
    private RefreshHeaderViewBase header;

    /**
     * 需要刷新的布局
     */
    protected T mRefreshableView;

    /**
     * The header's own layout params object; the code changes its topMargin and passes it back to
     * setLayoutParams to move the header. It stays null until the first changed layout.
     */
    private ViewGroup.MarginLayoutParams headerLayoutParams;

    /**
     * 下拉刷新当前的状态
     */
    private int currentStatus = STATUS_INITIAL;

    /**
     * 上次的下拉刷新状态
     */
    private int lastStatus = currentStatus;

    /**
     * 手指按下时的屏幕纵坐标
     */
    private float yDown;

    /**
     * 判定为下拉的最小滑动距离
     */
    private int touchSlop;

    /**
     * 是否已加载过一次刷新布局，防止重复加载
     */
    private boolean loadOnce;

    /**
     * 当前是否可以下拉
     */
    private boolean ableToPull;

    /**
     * Gesture class in swipe mode: -1 undecided, 0 vertical pull, 1 horizontal swipe passed to the
     * list. Without swipe mode it is forced to 0 on every event.
     */
    private int flag = -1;
    /**
     * Start point of the current gesture, used only to classify it in swipe mode; the pull
     * distance itself is measured from yDown in raw screen coordinates.
     */
    float downX = 0;
    float downY = 0;
    float lastX;
    float lastY;

    /**
     * 下拉头的隐藏的高度
     */
    private int hideHeaderHeight;

    /**
     * Reads both attributes, adds the default arrow header at index 0 unless a custom one is
     * requested, and only then asks the subclass for its scrollable view, so that view is laid out
     * below the header.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.com_lorletec_ui_PullToRefresh);

        bCustomizeHeader = ta.getBoolean(R.styleable.com_lorletec_ui_PullToRefresh_customize_header, false);
        if (!bCustomizeHeader) {

            addHeaderView(context, new ArrowRefreshHeaderView(context));
        }
        forbidRefresh = ta.getBoolean(R.styleable.com_lorletec_ui_PullToRefresh_forbid_refresh, false);

        ta.recycle();

        // Runs inside the base constructor, before any field initializers of the subclass have
        // run.
        initRefreshableView(context);
    }

    /**
     * Goes to LinearLayout.addView directly; an index of -1 appends the child at the end.
     */
    protected final void addViewInternal(View child, int index,
                                         ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    protected final void addViewInternal(View child,
                                         ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    protected abstract void initRefreshableView(Context context);

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The header's height is only known after layout, so hiding it is deferred to here;
        // loadOnce keeps later layouts from resetting the margin mid-gesture. For a header 60px
        // high the margin becomes -60, which places it just above the visible area.
        if (changed && !loadOnce) {

            hideHeaderHeight = -header.getHeight();
            headerLayoutParams = (ViewGroup.MarginLayoutParams) header
                    .getLayoutParams();
            headerLayoutParams.topMargin = hideHeaderHeight;
            // Attaching the listener here means onTouch never sees a null headerLayoutParams.
            mRefreshableView.setOnTouchListener(this);
            loadOnce = true;
        }
    }

    /**
     * Also sets the touch slop and vertical orientation, so both are only set once some header has
     * been added.
     */
    private void addHeaderView(Context context, RefreshHeaderViewBase headerView) {
        header = headerView;

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        setOrientation(LinearLayout.VERTICAL);
        LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addViewInternal(header, 0, lp);
    }

    /**
     * Ignored unless customize_header is true. Each call adds another view at index 0, and header
     * then refers to the last one.
     */
    public void setCustomRefreshHeader(Context context, RefreshHeaderViewBase headerView) {

        if (bCustomizeHeader) {
            addHeaderView(context, headerView);
        }
    }

    /**
     * Only affects the default arrow header; it does nothing when a custom header is in use.
     */
    public void setUpdateTag(String tag) {

        if (!bCustomizeHeader) {

            if (header instanceof ArrowRefreshHeaderView) {

                ArrowRefreshHeaderView arrowRefreshHeaderView = (ArrowRefreshHeaderView) header;

                arrowRefreshHeaderView.setUpdateTag(tag);
            }

        }
    }

    public void forceRefreshing() {

        if (!forbidRefresh) {

            // Only starts from idle or finished, so a refresh or load-more already in progress is
            // left alone. The list is scrolled to the top, and ShowHeaderTask slides the header
            // down and then calls onRefresh.
            if (currentStatus == STATUS_INITIAL || currentStatus == STATUS_REFRESH_FINISHED) {

                scrollToTop();
                new ShowHeaderTask().execute();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){

        if (forbidRefresh) {

            return false;
        }

        boolean stopRefresh = false;
        // In swipe mode a refresh in progress swallows all touches, and each ACTION_DOWN returns
        // false so the list still gets the press.
        if (!needSwipe)
        {
            flag = 0;
        }
        else
        {
            if (currentStatus == STATUS_REFRESHING)
            {
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN)//按下的一瞬间，记录xy坐标
            {
                Log.i("pulltorefresh", "1111111111");
                downX = event.getX();
                downY = event.getY();
                flag = -1;
                return stopRefresh;
            }

            // While the gesture is undecided, a drag of at least 10px down makes it a pull and one
            // of at least 10px left makes it a swipe. The event that decides is not handled
            // further, and any action other than a move resets the classification.
            if (flag == -1)
            {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    Log.i("pulltorefresh", "22222222222");
                    lastX = event.getX();
                    lastY = event.getY();
                    if (lastY - downY >= 10)//允许有10个像素的误差
                    {
                        Log.i("pulltorefresh", "33333333333");
                        flag = 0;
                        return stopRefresh;
                    }

                    if (downX - lastX >= 10)
                    {
                        Log.i("pulltorefresh", "44444444444");
                        flag = 1;
                    }
                    return stopRefresh;
                }
                else
                {
                    Log.i("pulltorefresh", "55555555555");
                    flag = -1;
                    return stopRefresh;
                }
            }
        }
        if (flag == 0)
        {
            Log.i("pulltorefresh", "66666666666666");
            if (currentStatus == STATUS_REFRESHING) {
                stopRefresh = true;
            } else {
                // Leaves ableToPull unchanged while currentStatus is initial or loading more.
                // Because the status starts at initial, pulling only begins once finishRefreshing
                // or forceRefreshing has moved it on.
                setIsAbleToPull(event);
                if (ableToPull) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 记录手指按下时的纵坐标
                            yDown = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float yMove = event.getRawY();
                            // Upward moves, and downward moves shorter than the touch slop, are
                            // ignored and passed on to the list. Otherwise the header follows half
                            // the finger travel: with a 60px header, a 100px drag gives a margin
                            // of -10 (pull state) and a 200px drag gives 40.
                            int distance = (int) (yMove - yDown);
                            //判断是否需要进行下拉刷新显示
                            if ((distance <= 0 && headerLayoutParams.topMargin <= hideHeaderHeight)
                                    || distance < touchSlop) {
                                return stopRefresh;
                            }
                            if (currentStatus != STATUS_REFRESHING) {
                                // The state is chosen from the margin set by the previous move, so
                                // the switch to release lags by one event after the header is
                                // fully shown.
                                if (headerLayoutParams.topMargin > 0) {
                                    currentStatus = STATUS_RELEASE_TO_REFRESH;
                                } else {
                                    currentStatus = STATUS_PULL_TO_REFRESH;
                                }
                                // 通过偏移刷新头部来让其显示出来
                                headerLayoutParams.topMargin = distance / 2
                                        + hideHeaderHeight;
                                header.setLayoutParams(headerLayoutParams);

                            }
                            break;
                        // Up, cancel and any other action end the drag: from release the header
                        // settles at 0 and refreshes, and from pull it slides back to hidden.
                        default:
                            if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
                                new RefreshingTask().execute();
                            } else if (currentStatus == STATUS_PULL_TO_REFRESH) {
                                // 松手时如果是下拉状态，就去调用隐藏头部的方法
                                new HideHeaderTask().execute();
                            }
                            break;
                    }
                    // 时刻记得更新下拉头中的信息
                    if (currentStatus == STATUS_PULL_TO_REFRESH
                            || currentStatus == STATUS_RELEASE_TO_REFRESH) {
                        // Calls on the header only when the state differs from lastStatus, so each
                        // state change triggers one header update instead of one per move event.
                        updateHeaderView();
                        // 当前正处于下拉或释放状态，要让ListView失去焦点，否则被点击的那一项会一直处于选中状态
                        mRefreshableView.setPressed(false);
                        mRefreshableView.setFocusable(false);
                        mRefreshableView.setFocusableInTouchMode(false);
                        // Returning true from an OnTouchListener consumes the event, so the list
                        // neither scrolls nor keeps an item pressed while the header is being
                        // dragged.
                        lastStatus = currentStatus;
                        // 当前正处于下拉或释放状态，通过返回true屏蔽掉ListView的滚动事件
                        stopRefresh = true;
                    }
                }
            }
        }
        else
        {
            // 左右滑动时交给列表自己处理
            Log.i("pulltorefresh", "77777777777");
            // Reached only for a horizontal swipe in swipe mode; the event goes to the list's own
            // onTouchEvent and its result decides whether the event counts as consumed.
            stopRefresh = mRefreshableView.onTouchEvent(event);
        }
        return stopRefresh;
    }

    /**
     * 为下拉刷新控件注册一个回调接口。
     *
     * @param listener
     *            回调接口
     */
    public void setOnRefreshListener(PullToRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 当所有的刷新逻辑完成后，记得调用一下，否则你的ListView将一直处于正在刷新状态。
     */
    public void finishRefreshing() {
        // The header is only animated away from refreshing or initial; from loading more, only the
        // status is reset. The status is always finished afterwards, which is the state that makes
        // forceRefreshing and a new pull possible again.
        if (currentStatus == STATUS_REFRESHING || currentStatus == STATUS_INITIAL) {
            header.finishRefresh();
            new HideHeaderTask().execute();
        }
        currentStatus = STATUS_REFRESH_FINISHED;
    }

    /**
     * Used by subclasses to suppress a second load-more while either operation is running.
     */
    protected boolean isLoading() {
        return currentStatus == STATUS_LOADING_MORE
                || currentStatus == STATUS_REFRESHING;
    }

    /**
     * Setting lastStatus too keeps updateHeaderView from treating the next pull as a state change
     * from loading more.
     */
    protected void setLoadingMore() {
        currentStatus = STATUS_LOADING_MORE;
        lastStatus = currentStatus;
    }

    /**
     * 下拉刷新的回调接口
     */
    public interface PullToRefreshListener {

        /**
         * 刷新时会去回调此方法，在方法内编写具体的刷新逻辑。
         */
        void onRefresh();

        void onLoadMore();
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * 判断是否可以滚动到最顶部，具体判断逻辑交给子类完成。子类如果是ScrollView或WebView，
     * 具体逻辑代码为： <br />
     * return mRefreshableView.getScrollY() == 0;
     * 如果是其它未知的View，也可能有滑动到最顶部的情况，具体需根据情况来定义 <br />
     * 为了兼容所有可能出现的View类型，此处没有添加任何具体逻辑代码。
     *
     * @return 是否已经滚动到最顶部
     */
    protected abstract boolean readyToRefresh();

    /**
     * 具体逻辑代码为： <br />
     * mRefreshableView.smoothScrollTo(0, 0);
     * 如果是其它未知的View，也可能有滑动到最顶部的实现，具体需根据情况来定义 <br />
     */
    public abstract void scrollToTop();

    /**
     * 根据当前ListView的滚动状态来设定 {@link #ableToPull}
     * 的值，以判断出当前应该是滚动ListView，还是应该进行下拉。
     */
    private void setIsAbleToPull(MotionEvent event) {
        // An empty child counts as at the top so a refresh can still be pulled; when the list is
        // scrolled down, any visible header is snapped back to hidden.
        if (currentStatus != STATUS_LOADING_MORE && currentStatus != STATUS_INITIAL) {
            View firstChild = mRefreshableView.getChildAt(0);
            if (firstChild != null) {
                if (readyToRefresh()) {
                    // 已经滚动到了最顶部，此时应该允许下拉刷新
                    if (!ableToPull) {
                        // Restarts the measured distance at the point where the list reached the
                        // top, so scrolling up to the top and continuing the same drag does not
                        // make the header jump.
                        yDown = event.getRawY();
                    }
                    ableToPull = true;
                } else {
                    if (headerLayoutParams.topMargin != hideHeaderHeight) {

                        // 如果header没有处于隐藏状态，则将其隐藏
                        headerLayoutParams.topMargin = hideHeaderHeight;
                        header.setLayoutParams(headerLayoutParams);

                    }
                    ableToPull = false;
                }
            } else {
                // 如果ListView中没有元素，也应该允许下拉刷新
                ableToPull = true;


            }
        }
    }

    /**
     * 更新下拉头中的信息。
     */
    private void updateHeaderView() {

        // Only the pull, release and refreshing states change the header; any other state leaves
        // it as it is.
        if (lastStatus != currentStatus) {
            if (currentStatus == STATUS_PULL_TO_REFRESH) {
                header.pullToRefresh();
            } else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
                header.releaseToRefresh();
            } else if (currentStatus == STATUS_REFRESHING) {
                header.refreshing();
            }
        }
    }

    /**
     * 异步任务刷新， 进行刷新操作的异步后台任务类
     */
    class RefreshingTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // doInBackground runs on the AsyncTask worker thread and only steps the margin; the
            // margins are applied in onProgressUpdate, and the status change and the onRefresh
            // call happen on the UI thread in onPostExecute.
            Log.d("RefreshableView","RefreshingTask doInBackground:"+headerLayoutParams);
            if (headerLayoutParams != null) {

                int topMargin = headerLayoutParams.topMargin;
                while (true) {
                    // Steps 5px toward 0 and publishes each step. From 23 it publishes 18, 13, 8
                    // and 3, then onPostExecute applies 0 after the state becomes refreshing.
                    topMargin = topMargin + SCROLL_SPEED;
                    if (topMargin <= 0) {
                        topMargin = 0;
                        break;
                    }
                    publishProgress(topMargin);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (headerLayoutParams != null) {

                // Setting the status before onProgressUpdate(0) makes updateHeaderView see a
                // change from release and switch the header to its refreshing display.
                currentStatus = STATUS_REFRESHING;
                onProgressUpdate(0);
                if (mListener != null) {

                    mListener.onRefresh();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... topMargin) {

            // While steps are being published the status is unchanged, so this call does nothing
            // until onPostExecute changes the state.
            updateHeaderView();

            if (headerLayoutParams != null && topMargin != null) {

                headerLayoutParams.topMargin = topMargin[0];
                header.setLayoutParams(headerLayoutParams);
            }
        }

    }

    /**
     * 异步任务隐藏头， 隐藏下拉头的任务，当未进行下拉刷新或下拉刷新完成后，此任务将会使下拉头重新隐藏。
     */
    class HideHeaderTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {

            if (headerLayoutParams != null) {

                Log.d("RefreshableView","HideHeaderTask headerLayoutParams not null");
                // Steps 5px toward hidden. With a 60px header starting at 40, it publishes 35 down
                // to -55, and onPostExecute applies -60.
                int topMargin = headerLayoutParams.topMargin;
                while (true) {
                    topMargin = topMargin + SCROLL_SPEED;
                    if (topMargin <= hideHeaderHeight) {
                        topMargin = hideHeaderHeight;
                        break;
                    }
                    publishProgress(topMargin);
                }
                return topMargin;
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... topMargin) {
            if (headerLayoutParams != null && topMargin != null) {
                headerLayoutParams.topMargin = topMargin[0];
                header.setLayoutParams(headerLayoutParams);
            }
        }

        @Override
        protected void onPostExecute(Integer topMargin) {
            if (headerLayoutParams != null && topMargin != null) {
                headerLayoutParams.topMargin = topMargin;
                header.setLayoutParams(headerLayoutParams);
            }
            // Marks the state finished even after a plain pull that never refreshed, so a new pull
            // or forceRefreshing can start.
            currentStatus = STATUS_REFRESH_FINISHED;
        }
    }

    class ShowHeaderTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the slide, putting the header in its pull display.
            header.pullToRefresh();
        }

        @Override
        protected Integer doInBackground(Void... params) {

            if (headerLayoutParams != null) {

                Log.d("RefreshableView","HideHeaderTask headerLayoutParams not null");
                int topMargin = headerLayoutParams.topMargin;
                while (true) {
                    // Subtracting the negative speed moves the margin down by 5px per step; from
                    // -60 it publishes -55 through -5, and onPostExecute applies 0.
                    topMargin = topMargin - SCROLL_SPEED;
                    if (topMargin >= 0) {
                        topMargin = 0;
                        break;
                    }
                    publishProgress(topMargin);
                }
                return topMargin;
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... topMargin) {
            if (headerLayoutParams != null && topMargin != null) {
                headerLayoutParams.topMargin = topMargin[0];
                header.setLayoutParams(headerLayoutParams);
            }
        }

        @Override
        protected void onPostExecute(Integer topMargin) {
            if (headerLayoutParams != null && topMargin != null) {
                headerLayoutParams.topMargin = topMargin;
                header.setLayoutParams(headerLayoutParams);
            }

            // lastStatus is set equal so the next updateHeaderView sees no change, since the
            // header is switched to refreshing directly on the next line.
            currentStatus = STATUS_REFRESHING;
            lastStatus = currentStatus;
            header.refreshing();

			// Runs on the UI thread; skipped until setOnRefreshListener has been called.
			if (mListener != null) {
				mListener.onRefresh();
			}
        }
    }

    private void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
