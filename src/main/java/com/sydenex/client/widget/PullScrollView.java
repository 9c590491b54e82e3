/*
 * A ScrollView that stretches its first child and springs it back when the user pulls past the top
 * or the bottom, and slides and widens a header view and a search bar view as the content scrolls;
 * those two views are supplied through setHeader and setEditView. Touch events go from
 * onInterceptTouchEvent into onTouchEvent and then doTouchEvent, which hands moves to doActionMove
 * and, on release, calls one of two roll-back animations that restore saved rectangles and may
 * call OnTurnListener. These steps share the captured rectangles, the start points recorded on
 * ACTION_DOWN and the UP/DOWN/NORMAL state, and per-gesture flags are reset when the finger lifts.
 * computeScroll runs on redraws and re-lays out the header and search bar from the scroll
 * position, so the child, the header and the search bar must be set before the view is first drawn
 * or touched.
 */
package com.sydenex.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ScrollView;

import com.sydenex.client.R;
import com.sydenex.client.StyleableIds;
import com.sydenex.client.util.DebugLog;
import com.sydenex.client.util.DensityUtil;

/**
 * 类描述PullScrollView
 */
@SuppressLint("NewApi")
public class PullScrollView extends ScrollView implements GestureDetector.OnGestureListener {

	/**
	 * Pull direction of the current drag: UP and DOWN are entered only from NORMAL, and NORMAL
	 * returns only when the scroll position is back at 0.
	 */
	enum State {
		/** 上拉 **/
		UP, /** 下拉 **/
		DOWN,/** 中间 **/
		NORMAL
	}

	private Context context;

	private View mContentView;

	private View mHeader;

	private View mTopView;

	/**
	 * Caps the pull distance in doActionMove; when there are no attributes it stays 0, so the pull
	 * offset is clamped to 0 and the content does not move.
	 */
	private int mHeaderHeight;

	/**
	 * Subtracted from the stretched header bottom in doActionMove; a pull is laid out only while
	 * the new content top stays at or above that difference.
	 */
	private int mHeaderVisibleHeight;

	/**
	 * Pixels of scroll that computeScroll ignores before it starts moving the header and search
	 * bar.
	 */
	private int mEditHeight = 0;

	private float mDeltaY = 130;

	// 回弹后翻页的回调接口
	private OnTurnListener mOnTurnListener;

	// 触发翻页回调所需的头部下移距离
	private static final int TURN_DISTANCE = 100;

	// 内容区比率
	private static final float SCROLL_RATIO = 0.5f;

	// 内容区域的检测矩形
	private Rect mContentRect = new Rect();

	/**
	 * The header and search bar bounds are captured on the first move and, unlike mContentRect,
	 * are never cleared, so later gestures and computeScroll all measure from those first bounds.
	 */
	private Rect mHeaderRect = new Rect();

	private Rect mEditRect = new Rect();

	// 初始下标识
	private int mInitTop;

	/**
	 * Header top and bottom recorded on ACTION_DOWN; the stretch arithmetic and the turn check
	 * both measure from them.
	 */
	private int mInitBottom;

	// 当前下标识
	private int mCurrentTop;

	/**
	 * Derived during a pull-down stretch: the top moves down by offset/8 and the bottom by
	 * offset/2.
	 */
	private int mCurrentBottom;

	// 起始点的位置
	private PointF mStartPoint = new PointF();

	private PointF mEditPoint = new PointF();

	private State mState = State.NORMAL;

	// 用户上一次触摸的Y值
	private float lastTouchY;

	private int scrollY;

	/**
	 * False until the first move of a gesture has been handled, so that move uses a delta of 0
	 * instead of the distance from the previous gesture's last point.
	 */
	private boolean isCount;

	/**
	 * True while a pull-down stretch is in progress; doTouchEvent then consumes events without
	 * passing them to the ScrollView, so the content does not scroll under the stretch.
	 */
	private boolean mEnableTouch = false;

	/**
	 * Set while content is displaced; together with a captured mContentRect it decides whether a
	 * release runs a roll-back.
	 */
	private boolean isMoving = false;

	/**
	 * Set by onScrollChanged when the scroll reaches 0 and consumed by doActionMove to restart the
	 * pull distance from that point.
	 */
	private boolean isTop = false;

	/**
	 * True while computeScroll has the header and search bar in their scrolled layout, so the
	 * restore branch runs only once when the offset returns to 0.
	 */
	private boolean flag;

	private View mEditView;
	private EditText mEditText;
	private View mView;

	/**
	 * Its callbacks are this class's listener methods, which all return false; onFling only logs.
	 */
	private GestureDetector mGestureDetector;

	public PullScrollView(Context context) {
		super(context);
		init(context, null);

	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/** 滑动处理 **/
	private void doActionMove(MotionEvent ev) {
		// Positive when the finger moves up: the previous Y minus the current Y.
		float yOffset = lastTouchY - ev.getY();
		int forScrollY;
		// 本次手势的第一次移动没有上一个触摸点，不使用偏移量

		if (!isCount) {
			forScrollY = 0;
		} else {
			forScrollY = (int) yOffset;
		}
		lastTouchY = ev.getY();

		// 滚动到底部时，随手指移动内容区和头部
		if (isNeedMove()) {
			isMoving = true;
			// Captured lazily before any shift, so the roll-back has the resting bounds to return
			// to; mContentRect is cleared after each roll-back and captured again on the next
			// gesture.
			if (mContentRect.isEmpty()) {
				mContentRect.set(mContentView.getLeft(),
						mContentView.getTop(), mContentView.getRight(),
						mContentView.getBottom());
			}
			if (mHeaderRect.isEmpty()) {
				mHeaderRect.set(mHeader.getLeft(), mHeader.getTop(),
						mHeader.getRight(), mHeader.getBottom());
			}
			if (mEditRect.isEmpty()) {
				mEditRect.set(mEditView.getLeft(), mEditView.getTop(),
						mEditView.getRight(), mEditView.getBottom());
			}

			// Content and header move by half the finger delta with integer division; for example,
			// a 7 px upward move shifts both up by 3 px.
			mContentView.layout(mContentView.getLeft(), mContentView.getTop()
					- (forScrollY) / 2, mContentView.getRight(),
					mContentView.getBottom() - (forScrollY) / 2);
			mHeader.layout(mHeader.getLeft(), mHeader.getTop()
					- (forScrollY) / 2, mHeader.getRight(),
					mHeader.getBottom() - (forScrollY) / 2);

		} else {// 否则根据ScrollView的滚动位置处理拉伸
				// 获取ScrollView滚动的距离
			scrollY = getScrollY();
			// On the first move after the scroll reaches 0, the start points move to the finger,
			// so the pull counts only from there: scrolling back 300 px and then pulling 80 px
			// more gives an offset of 80, not 380.
			if (scrollY == 0) {
				mState = State.NORMAL;
				// 根据滚动的问题和最开始是否处于顶部来判读是否处于顶部
				if (isTop) {
					isTop = false;
					// 将最开始的点初始化为当前触摸的点以作为向上或向下滑动的两点的始滑点
					mStartPoint.y = ev.getY();
					mEditPoint.y = ev.getY();

				}
			}

			// Distance from the start point, positive when the finger has moved down.
			float offset = ev.getY() - mStartPoint.y;// 触屏游标点移动的距离
			float editOffset = ev.getY() - mEditPoint.y;// 触屏游标点移动的距离

			if (mContentRect.isEmpty()) {
				mContentRect.set(mContentView.getLeft(),
						mContentView.getTop(), mContentView.getRight(),
						mContentView.getBottom());
			}
			if (mHeaderRect.isEmpty()) {
				mHeaderRect.set(mHeader.getLeft(), mHeader.getTop(),
						mHeader.getRight(), mHeader.getBottom());
			}
			if (mEditRect.isEmpty()) {
				mEditRect.set(mEditView.getLeft(), mEditView.getTop(),
						mEditView.getRight(), mEditView.getBottom());
			}

			// 判断屏幕处于上拉还是下拉的状态,
			// 根据向上滑动向下滑动的距离判断屏幕处于上拉还是下拉的状态的结果
			if (offset < 0 && mState == State.NORMAL) {
				mState = State.UP;

			} else if (offset > 0 && mState == State.NORMAL) {
				mState = State.DOWN;

			}
			// The state follows the sign of the first non-zero offset while NORMAL and is kept
			// until the scroll returns to 0; UP clears isMoving and mEnableTouch, so nothing
			// stretches and the ScrollView scrolls normally.
			if (mState == State.UP) {
				// 上拉状态下只保留向上的滑动距离
				if (!(offset < 0)) {
					offset = 0;
				}
				isMoving = false;
				mEnableTouch = false;
			} else if (mState == State.DOWN) {
				// The stretch begins once the pull distance reaches the current scroll position;
				// at scroll 0, any positive offset qualifies.
				if (getScrollY() <= offset) {// 下拉距离超过滚动距离时开始拉伸
					mEnableTouch = true;
					isMoving = true;
				}
				// 判断是否向下拉动，如果处于拉外或中间状态下
				if (offset < 0) { // 如果判定为上拉的意图，那么将没有拉伸效果
					offset = 0;
				} else if (offset > mHeaderHeight) {// 拉伸的高度不得大于自身的高度
					offset = mHeaderHeight;
				}
			}

			// 对运动变量的计算
			float mDelta = 0; // mDelta为Y轴的移动距离， offset为触屏游标的移动距离
			// Example: an offset of 200 gives mDelta 50, so mCurrentTop is mInitTop + 25 and
			// mCurrentBottom is mInitBottom + 100, and the content top below also moves by 50 px.
			mDelta = offset * SCROLL_RATIO * SCROLL_RATIO;
			mCurrentTop = (int) (mInitTop + (mDelta / 2));
			mCurrentBottom = (int) (mDelta * 2 + mInitBottom);

			// 拉伸算法
			int top = (int) (mContentRect.top + (offset * SCROLL_RATIO)
					* SCROLL_RATIO);
			int bottom = (int) (mContentRect.bottom + (offset * SCROLL_RATIO)
					* SCROLL_RATIO);
			int editTop = mEditRect.top - (scrollY - mEditHeight);

			DebugLog.log("PullScrollView", "getScrollY()= " + scrollY + " ;mContentRect =" + mContentRect.top
					+ " ;top = " + top + " ;editY = " + editOffset
					+ " ;editTop =" + editTop);

			// Continuing the example with mContentRect.top 0, mInitBottom 600 and
			// mHeaderVisibleHeight 300: top 50 is at most 700 - 300, so the layout is applied.
			if (isMoving && top <= mCurrentBottom - mHeaderVisibleHeight) {
				// 拉伸
				mContentView.layout(mContentRect.left, top,
						mContentRect.right, bottom);
				// The header top is kept at no more than 0 and its bottom at the larger of
				// mCurrentBottom and its scrolled resting bottom, so the header only grows
				// downward; a resting bottom of 600 with mCurrentBottom 700 makes it 100 px
				// taller.
				int headTop = getScrollY();
				int bottomT = mHeaderRect.top - headTop + mHeaderHeight;
				int top2 = mHeaderRect.top - headTop;
				mHeader.layout(mHeader.getLeft(),
						mCurrentTop <= 0 ? mCurrentTop : 0, mHeader.getRight(),
						mCurrentBottom >= bottomT ? mCurrentBottom : bottomT);
				// The search bar moves up by the same quarter of the offset that pushes the
				// content down.
				mEditView.layout(mEditRect.left, (int) (mEditRect.top - offset
						* SCROLL_RATIO * SCROLL_RATIO),
						mEditRect.right, (int) (mEditRect.bottom - offset
								* SCROLL_RATIO * SCROLL_RATIO));
			}
		}
		isCount = true;
	}

	/**
	 * Returns true when the event is consumed; because of short-circuit evaluation, while
	 * mEnableTouch is true neither the gesture detector nor the ScrollView sees the event.
	 */
	private Boolean doTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			doActionMove(ev);
			break;
		case MotionEvent.ACTION_UP:// 当滑动结束时执行回弹
			// Runs only if this gesture displaced the content; the bottom variant is chosen when
			// the scroll sits at the end of the range.
			if (isNeedAnimation()) {
				if (!isNeedMove()) {
					rollBackAnimation();
				} else {
					rollBackBottomAnimation();
				}
			}
			// 回到顶部时恢复为中间状态
			if (getScrollY() == 0) {
				mState = State.NORMAL; // 此顶部页面就为中间状态
			}
			// Clears the per-gesture flags so the next gesture starts with a zero first delta and
			// no stretch.
			isCount = false;
			isMoving = false;
			mEnableTouch = false;
			break;
		default:
			break;
		}

		// 拉伸状态下消费事件，否则交给手势检测和ScrollView处理
		if (mEnableTouch == true || mGestureDetector.onTouchEvent(ev)
				|| super.onTouchEvent(ev)) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the dimensions at indices 1 and 2 of the styleable array as the header height and the
	 * visible height, with -1 when an attribute is absent; without attrs, both stay 0.
	 */
	private void init(Context context, AttributeSet attrs) {
		// 将这个ScrollView的OverScrollMode这个属性设为NEVER(禁止掉
		// ScrollView头部滑动到底有个泛着蓝色的游标效果)
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		// 保存context对象
		this.context = context;
		if (attrs != null) {
			// 将AttributeSet中的属性与styleable.PullScrollView参数内容绑定
			TypedArray a = context.obtainStyledAttributes(attrs,
					StyleableIds.PullScrollView);
			if (a != null) {
				// 读取头部高度和头部可见高度
				mHeaderHeight = (int) a.getDimension(1, -1);
				mHeaderVisibleHeight = (int) a.getDimension(2, -1);
				mEditHeight = DensityUtil.dip2px(context, mEditHeight);
				mDeltaY = DensityUtil.dip2px(context, mDeltaY);
				// 释放TypedArray对象资源
				a.recycle();
			}

		}
		// 手势监听器用于监听手势 让对象类执行监听的方法
		mGestureDetector = new GestureDetector(context, this);

	}

	/**
	 * 当content区域不为空并且已经处于移动状态的时候返回true
	 */
	private boolean isNeedAnimation() {
		return !mContentRect.isEmpty() && isMoving;
	}

	/**
	 * 回弹动画，将头部、搜索栏和内容区恢复到初始位置
	 */
	private void rollBackAnimation() {
		// 回弹到顶部动画
		TranslateAnimation trans = new TranslateAnimation(0, 0,
				Math.abs(mInitTop - mCurrentTop), 0);
		// Each view is laid out at its resting place right after its animation starts; the
		// TranslateAnimation only draws it shifted by the from-delta and slides it to 0, so the
		// layout is final even if the animation is cut short.
		trans.setDuration(200); // 动画的执行时间长 单位为毫秒
		mHeader.startAnimation(trans);
		// 然后将其放回到原始位置
		mHeader.layout(mHeader.getLeft(), 0, mHeader.getRight(), mHeaderHeight);

		// 搜索栏回弹动画 mEditRect.top原来的位置
		TranslateAnimation trans2 = new TranslateAnimation(0, 0,
				mEditView.getTop() - mEditRect.top, 0);
		trans2.setDuration(200); // 动画的执行时间
		mEditView.startAnimation(trans2);
		// 然后将其放回到原始的位置
		mEditView.layout(mEditView.getLeft(), mEditRect.top,
				mEditView.getRight(), mEditRect.bottom);

		// 移动回弹动画
		TranslateAnimation trans3 = new TranslateAnimation(0, 0,
				mContentView.getTop(), mContentRect.top);
		trans3.setDuration(200); // 动画的执行时间
		mContentView.startAnimation(trans3);
		// 然后将实范围放回到原始的(左,上,右,下)位置
		mContentView.layout(mContentRect.left, mContentRect.top,
				mContentRect.right, mContentRect.bottom);

		// Restores the search bar look used at scroll 0: the bar is fully opaque, the EditText
		// background is transparent and the line view is opaque, matching the restore branch of
		// computeScroll.
		mEditView.setAlpha(1.0f);
		mEditText.getBackground().setAlpha(0);
		mView.getBackground().setAlpha(255);
		// 把mContentRect 设置成空的
		mContentRect.setEmpty();
		// 移动了一页以后才能被处理
		if (mCurrentTop > mInitTop + TURN_DISTANCE && mOnTurnListener != null) {
			// Fires only when the header top was pushed more than 100 px; since mCurrentTop grows
			// by offset/8 and the offset is capped at mHeaderHeight, this needs a pull above 800
			// px and a header taller than that.
			mOnTurnListener.onTurn();
		}
	}

	/**
	 * Returns the content and the header to their captured bounds, with the header taking the
	 * content's left and right and its height reset to mHeaderHeight; the search bar is left as it
	 * is, and mCurrentTop still holds its ACTION_DOWN or last stretch value because the bottom
	 * branch of doActionMove does not update it.
	 */
	private void rollBackBottomAnimation() {
		// 回弹到底部动画
		TranslateAnimation trans1 = new TranslateAnimation(0, 0,
				mContentView.getTop(), mContentRect.top);
		trans1.setDuration(200); // 动画的执行时间
		mContentView.startAnimation(trans1);
		// 然后将实范围放回到原始的(左,上,右,下)位置
		mContentView.layout(mContentRect.left, mContentRect.top,
				mContentRect.right, mContentRect.bottom);

		// 回弹到顶部动画
		TranslateAnimation trans = new TranslateAnimation(0, 0,
				mHeader.getTop(), mHeaderRect.top);
		trans.setDuration(200); // 动画的执行时间 单位为毫秒
		mHeader.startAnimation(trans);
		// 然后将其放回到原始位置
		mHeader.layout(mContentRect.left, mHeaderRect.top, mContentRect.right,
				mHeaderRect.top + mHeaderHeight);

		// 把mContentRect 设置成空的
		mContentRect.setEmpty();
		// 移动了一页以后才能被处理
		if (mCurrentTop > mInitTop + TURN_DISTANCE && mOnTurnListener != null) {
			mOnTurnListener.onTurn();
		}
	}

	/**
	 * Bottom of the range means the scroll equals the content's measured height minus this view's
	 * height; content exactly as tall as the view gives 0, so the view counts as at the bottom at
	 * scroll 0.
	 */
	public boolean isNeedMove() {
		int offset = mContentView.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		return scrollY == offset;
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is stretched; with no children, mContentView stays null and
		// onTouchEvent falls back to plain ScrollView handling.
		if (getChildCount() > 0) {
			// 获得ScrollView中的第一个子view
			mContentView = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mStartPoint.set(ev.getX(), ev.getY());
			mEditPoint.set(ev.getX(), ev.getY());
			// The header's present bounds become both the initial and the current values for this
			// gesture's stretch arithmetic.
			mCurrentTop = mInitTop = mHeader.getTop();
			mCurrentBottom = mInitBottom = mHeader.getBottom();

			// 当用户点住的是mEditView这个区域的时候就不向下执行
			if (ev.getY() < mEditView.getBottom()
					&& ev.getY() > mEditView.getTop()) {
				// Intercepting a press in the search bar's vertical band sends it to onTouchEvent
				// instead of the children, and onTouchEvent does not consume events in that band.
				return true;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float yDiffer = Math.abs(ev.getY() - mStartPoint.y);
			float xDiffer = Math.abs(ev.getX() - mStartPoint.x);
			// A move is a vertical drag once it is more than 10 px from the start and more
			// vertical than horizontal; it is handled at once and intercepted, so children stop
			// receiving the gesture.
			if (yDiffer > 10 && yDiffer > xDiffer) {
				onTouchEvent(ev);
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Events in the search bar's band are not consumed and never reach doTouchEvent, so an active
	 * stretch is rolled back here when the scroll sits at the bottom or the finger lifts.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 当用户点住的是mEditView这个区域的时候就不向下执行
		if (ev.getY() < mEditView.getBottom()
				&& ev.getY() > mEditView.getTop()) {
			if (isNeedAnimation() && (isNeedMove()
					|| ev.getAction() == MotionEvent.ACTION_UP)) {
				if (isNeedMove()) {
					rollBackBottomAnimation();
				} else {
					rollBackAnimation();
				}
				isCount = false;
				isMoving = false;
				mEnableTouch = false;
			}
			return false;
		}

		if (mContentView != null) {
			return doTouchEvent(ev);
		} else {
			if (mEnableTouch == true || super.onTouchEvent(ev)) {
				return true;
			}
			return false;
		}

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		DebugLog.log("PullScrollView", "onFling  ;mEditRect.top = " + mEditRect.top
				+ " ; mEditView.getTop() = " + mEditView.getTop() + " ;arg3 = "
				+ velocityY);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * 回弹后头部下移足够距离时的回调
	 */
	public interface OnTurnListener {
		void onTurn();
	}

	/**
	 * @param onTurnListener
	 *            要设置的 onTurnListener
	 **/
	public void setOnTurnListener(OnTurnListener onTurnListener) {
		mOnTurnListener = onTurnListener;
	}

	/**
	 * @param header
	 *            要设置的 mHeader
	 **/
	public void setHeader(View header) {
		mHeader = header;
	}

	public void setTop(View top) {
		mTopView = top;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// 当移动的总距离为0的时候代表顶部
		if (getScrollY() == 0) {
			// The flag is not cleared when scrolling away; doActionMove clears it after using it.
			isTop = true;
		}
	}

	@Override
	protected int computeVerticalScrollOffset() {
		return super.computeVerticalScrollOffset();
	}

	@Override
	public void computeScroll() {

		// Scroll distance beyond the first mEditHeight pixels, never negative.
		int scrollY = getScrollY() - mEditHeight > 0 ? getScrollY() - mEditHeight
				: 0;

		// 未滚动到底部时，随滚动移动mHeader和搜索栏
		if (!isNeedMove()) {
			DebugLog.log("PullScrollView", "super.computeVerticalScrollOffset() = "
					+ super.computeVerticalScrollOffset()
					+ " ; mContentView.getHeight() = "
					+ mContentView.getHeight());
			// While scrolled, the header moves up with the scroll and keeps its fixed height.
			if (super.computeVerticalScrollOffset() > 0) {
				// 拉伸算法处理下拉的高度总和 mHeader height单位 PX
				mHeader.layout(mHeaderRect.left, mHeaderRect.top - scrollY,
						mHeaderRect.right,
						mHeaderRect.top - scrollY + mHeaderHeight);

				// EditView 左右展开, top减少 并赋值
				float left = mEditRect.left - scrollY * 3 * SCROLL_RATIO;
				// Each pixel of scroll widens the bar by 1.5 px on both sides and lifts it by 1.5
				// px, clamped at 0 and at mContentRect.right: mEditRect (60, 300, 660, 380) with
				// scrollY 40 becomes (0, 240, 720, 380) when the content is at least 720 wide.
				float top = mEditRect.top - scrollY * 3 * SCROLL_RATIO;
				float right = mEditRect.right + scrollY * 3 * SCROLL_RATIO;
				float bottom = mEditRect.bottom;

				left = left < 0 ? 0 : left;
				top = top < 0 ? 0 : top;
				right = right > mContentRect.right ? mContentRect.right : right;
				mEditView.layout((int) left, (int) top, (int) right,
						(int) bottom);
				// 搜索栏背景与透明度处理
				if ((int) left == 0) { // 在SearchView "最左端"
					// Once the bar touches the left edge, alpha is six times how far half the
					// scroll exceeds the bar's resting top, kept in 128..255: with top 300,
					// scrollY 700 gives (350 - 300) * 6 = 300, clamped to 255, and scrollY 200
					// gives a negative value, clamped to 128.
					float top2 = scrollY * .5f * 1 - mEditRect.top;
					int alpha = (int) (top2 * 6);
					mEditView.setBackgroundResource(R.drawable.shape_home_edit);
					alpha = alpha < 128 ? 128 : alpha > 255 ? 255 : alpha;
					mEditText.getBackground().setAlpha(alpha);
					mView.getBackground().setAlpha(0);
				} else {
					// 在"最左端"反方向透明处理
					float top2 = mEditRect.top - scrollY * .5f * 1;
					// Before that, alpha is six times the bar's top minus half the scroll, kept in
					// 0..128, and the line view gets 255 minus it: top 300 with scrollY 40 gives
					// 1680, clamped to 128, so the line is drawn at 127.
					int alpha = (int) (top2 * 6);
					mEditView.setBackgroundResource(R.drawable.bg_search);
					mEditView.getBackground().setAlpha(255);
					alpha = alpha < 0 ? 0 : alpha <= 128 ? alpha : 128;
					mEditText.getBackground().setAlpha(0);
					mView.getBackground().setAlpha(255 - alpha);
				}
				// Marks that a restore is due and asks for another draw, so computeScroll runs
				// again.
				flag = true;
				invalidate();
			} else if (flag) {
				// 恢复初始状态，重新布局 mHeader 和 mEditView
				mHeader.layout(mHeaderRect.left, mHeaderRect.top,
						mHeaderRect.right, mHeaderRect.top + mHeaderHeight);
				// Back at offset 0 after a scrolled layout, the header and bar return to their
				// captured bounds and the look set by rollBackAnimation; this happens once,
				// because flag is then cleared.
				mEditView.layout(mEditRect.left, mEditRect.top, mEditRect.right,
						mEditRect.bottom);

				mEditView.setBackgroundResource(R.drawable.bg_search);
				mEditView.getBackground().setAlpha(255);
				mEditText.getBackground().setAlpha(0);
				mView.getBackground().setAlpha(255);
				flag = false;
			}
		}
		super.computeScroll();
	}

	/**
	 * The view must contain an EditText with id et_search and a view with id line; computeScroll
	 * and the roll-backs later set both backgrounds' alpha, and the EditText's background starts
	 * transparent.
	 */
	public void setEditView(View editView) {
		mEditView = editView;
		mEditText = (EditText) mEditView.findViewById(R.id.et_search);
		mView = mEditView.findViewById(R.id.line);
		mEditText.getBackground().setAlpha(0);
	}
}
