/*
 * Shows a handle bar as a floating overlay window at the bottom, left or right screen edge. Its
 * place comes from WindowManager layout params with bottom-left gravity, so y grows upward from
 * the screen bottom. updateDisplay sizes the bar from percentages, and updateViewLayout recomputes
 * limit rects from the display and snaps the window to its edge at the percent position the
 * service stores. dispatchTouchEvent consumes every touch: a short tap clicks the view and its
 * children, a long hold fires the long-press listener, and a drag past a small threshold either
 * slides the bar along its edge and saves the new percent, or is reported once to the move
 * listener. LongPressHandler and FloatingAnimationHandler are Handlers holding the view weakly;
 * the latter steps the params toward a target each frame along an easing curve.
 */
package com.os.controlcenter.iosstyle.floatview;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.os.controlcenter.iosstyle.R;
import com.os.controlcenter.iosstyle.SharedPreferenceUtils;
import com.os.controlcenter.iosstyle.service.ControlCenterService;
import com.os.controlcenter.iosstyle.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class FloatingView extends FrameLayout implements ViewTreeObserver.OnPreDrawListener{
	/**
	 * Hold time before the long-press message fires: the system long-press timeout stretched by
	 * half, so a 400 ms system value gives 600 ms; the int cast drops any fraction.
	 */
	private static final int LONG_PRESS_TIMEOUT = (int)(ViewConfiguration.getLongPressTimeout() * 1.5f);
	
	private static final String TAG = "ControlCenter_FV";
	
	/**
	 * Drag distance in dp that a touch must pass on either axis before it counts as a move;
	 * dispatchTouchEvent scales it by display density, so at density 2.0 it is 16 px.
	 */
	private static final float MOVE_THRESHOLD_DP = 8.0f;
	
	private final ControlCenterService mService;
	/**
	 * Layout params of the overlay window; with LEFT|BOTTOM gravity, x is the distance from the
	 * left edge and y the distance from the screen bottom to the window bottom. Both handler
	 * classes read or write these params directly.
	 */
	public final WindowManager.LayoutParams mParams;
	public final WindowManager mWindowManager;
	/**
	 * Alpha that the delayed runnable copies into the window params; updateDisplay and clearAlpha
	 * write mParams.alpha directly instead.
	 */
	public float mAlpha = 1.0f;
	private final DisplayMetrics mMetrics;

	/**
	 * Gets the delayed long-press message on each touch down; the message is removed on up,
	 * cancel, an accepted move and when the view is hidden.
	 */
	private final LongPressHandler mLongPressHandler;
	private View.OnTouchListener mOnTouchListener;
	private ValueAnimator mMoveEdgeAnimator;
	
	private Dialog mMainPopup;
	
	ImageView imageSetting;
	
	/**
	 * Edge choice read by moveToEdge: 0 picks the nearest edge, 1 left, 2 right, and any other
	 * value keeps x as it is. Starts as Gravity.NO_GRAVITY.
	 */
	private int mMoveDirection;
	
	/** Target rect to limit the moving region of the window. */
	public final Rect mMoveLimitRect;
	
	/**
	 * Allowed range for the window origin along its edge. Because y counts upward from the bottom,
	 * top holds the largest allowed y and bottom the smallest, so vertical clamps use min against
	 * top and max against bottom.
	 */
	private final Rect mPositionLimitRect;
	
	/**
	 * Gesture exclusion area handed over in onDraw and onLayout; set to the view's own bounds in
	 * updateViewLayout and updateTouchPosition.
	 */
	private final Rect mExclusionRect;
	
	private int mStatusBarHeight;
	
	/**
	 * Read once at construction; when false, updateViewLayout lowers the highest allowed y by the
	 * status bar height.
	 */
	private final boolean mHasSoftNavigationBar;
	
	/** Raw X coordinate of the latest touch event. */
	private float mScreenTouchX;
	
	/** Raw Y coordinate of the latest touch event. */
	private float mScreenTouchY;
	
	/** Initial coordinates given by setInitCoords. */
	private int mInitX, mInitY;
	
	/**
	 * Set when a drag passes the threshold or when the long-press message fires; either one blocks
	 * the click on release, and moveTo clears it.
	 */
	public boolean mIsMoveAccept;
	
	/** Flag of touch state whether long pressed or not. */
	private boolean mIsLongPressed;
	
	/**
	 * Keeps the move listener to at most one call per gesture; cleared on each touch down.
	 */
	private boolean mIsMoveReported;
	
	/**
	 * Edge of the bar, set by updateDisplay: 0 bottom, 1 left, 2 right; any other value leaves the
	 * position untouched in every switch.
	 */
	private int mPosition;
	
	/**
	 * Offset from the screen edge used in every limit; updateDisplay sets it to minus the bar
	 * margin in px, which lets the window hang past the edge by that much.
	 */
	private int mOverMargin;
	private float mShape;
	
	public OnLongPressListener onLongPressListener;
	private OnMoveAcceptedListener onMoveAcceptedListener;
	
	/** Down time of the current touch gesture. */
	private long mTouchDownTime;
	
	/**
	 * Runs alphaRunnable on the thread that built the view, which must have a Looper for new
	 * Handler() to succeed.
	 */
	final private Handler alphaHandler;
	final private Runnable alphaRunnable;
	
	public interface OnMoveAcceptedListener {
		public void onMoveAccepted(MotionEvent event);
	}
	
	public interface OnLongPressListener {
		public void onLongPress(FloatingView floatingView);
	}
	
	/**
	 * Builds params for a non-focusable overlay that lets touches outside it pass to windows
	 * behind; the window type depends on Utils.isAndroid26. Size starts at the default dimens, and
	 * the window is not added here: setVisible(true) adds it.
	 */
	public FloatingView(ControlCenterService context) {
		super(context);
		
		mService = context;
		mWindowManager = (WindowManager) mService.getSystemService(Context.WINDOW_SERVICE);
		mParams = new WindowManager.LayoutParams();
		mMetrics = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(mMetrics);
		mParams.width = (int) getResources().getDimension(R.dimen.width_default);
		mParams.height = (int) getResources().getDimension(R.dimen.height_default);
		if (!Utils.isAndroid26()){
			mParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		} else {
			mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		mParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mParams.format = PixelFormat.TRANSLUCENT;
		mParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		
		mLongPressHandler = new LongPressHandler(this);
		
		mMoveDirection = Gravity.NO_GRAVITY;
		mMoveLimitRect = new Rect();
		mPositionLimitRect = new Rect();
		mExclusionRect = new Rect();
		mStatusBarHeight = Utils.getStatusBarHeight(context);
		mHasSoftNavigationBar = Utils.hasSoftKeys(mWindowManager);
		alphaHandler = new Handler();
		// Applies mAlpha to the live window; the catch absorbs the failure when the view is not
		// attached, such as after setVisible(false).
		alphaRunnable = new Runnable() {
			public void run() {
				try {
					Log.d("TEST", "Set hide");
					mParams.alpha = mAlpha;
					
					mWindowManager.updateViewLayout(FloatingView.this, mParams);
				} catch (Exception e){
					e.printStackTrace();
				}
			};
		};
		// One-shot listener: onPreDraw removes it on the first frame.
		getViewTreeObserver().addOnPreDrawListener(this);
		setScale(1);
	}
	
	private void cancelAnimation() {
		if(mMoveEdgeAnimator != null && mMoveEdgeAnimator.isStarted()) {
			mMoveEdgeAnimator.cancel();
			mMoveEdgeAnimator = null;
		}
	}
	
	/**
	 * Restarts a 500 ms delay, so repeated calls push the fade back instead of stacking runnables.
	 */
	public void applyAlpha() {
		alphaHandler.removeCallbacks(alphaRunnable);
		alphaHandler.postDelayed(alphaRunnable, 500);
	}

	/**
	 * Changes only the params object and drops any pending fade; the window shows alpha 1 on the
	 * next updateViewLayout call that passes mParams.
	 */
	public void clearAlpha() {
		Log.d("TEST", "Clear alpha");
		mParams.alpha = 1.0f;
		alphaHandler.removeCallbacks(alphaRunnable);
	}
	
	/**
	 * Re-adds the window and snaps it back to its edge, undoing openPopup.
	 */
	public void closePopup() {
		setVisible(true);
		updateViewLayout(false);
	}
	
	/** Implementation of dispatchTouchEvent. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// A hidden view consumes touches without acting on them, so nothing reaches the listener
		// or the long-press timer.
		if (getVisibility() != View.VISIBLE) {
			return true;
		}
		
		mScreenTouchX = e.getRawX();
		mScreenTouchY = e.getRawY();
		// getAction() keeps the pointer index bits of multi-touch events, so pointer-down and
		// pointer-up actions match no case here and only reach the touch listener.
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Remember parameters when touched for the calculation purpose.
			initialTouchX = mScreenTouchX;
			initialTouchY = mScreenTouchY;
			mLocalTouchX = e.getX();
			initialX = mParams.x;
			initialY = mParams.y;
			mIsMoveAccept = false;
			mIsMoveReported = false;
			mIsLongPressed = false;
			mLongPressHandler.removeMessages(LongPressHandler.LONG_PRESSED);
			mLongPressHandler.sendEmptyMessageDelayed(LongPressHandler.LONG_PRESSED, LONG_PRESS_TIMEOUT);
			// The down time tags the gesture; later up, cancel and move events with another down
			// time are ignored.
			mTouchDownTime = e.getDownTime();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			boolean isMoveAccept = mIsMoveAccept;
			boolean isLongPressed = mIsLongPressed;
			mIsLongPressed = false;
			mLongPressHandler.removeMessages(LongPressHandler.LONG_PRESSED);
			// An up or cancel from a different gesture is consumed with no click and skips the
			// touch listener; the long-press timer was already cleared above.
			if (mTouchDownTime != e.getDownTime()) {
				return true;
			}
			
			// A release counts as a click only if the touch neither passed the move threshold nor
			// fired the long-press timer. Long press sets mIsMoveAccept, so it also blocks the
			// click. A cancelled gesture is never a click.
			boolean click = e.getAction() == MotionEvent.ACTION_UP && !isMoveAccept && !isLongPressed;
			
			if (click) {
				performClick();
				
				// Children do not get touches, since this override consumes every event without
				// calling super, so their click handlers are fired here by hand.
				int childCount = getChildCount();
				for(int i=0;i<childCount;i++) {
					getChildAt(i).performClick();
				}
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Do nothing when long clicked before.
			if (mIsLongPressed) {
				return true;
			}
			
			// Drops a pending long-press message once a move was accepted, which happens on the
			// move event after the one that crossed the threshold.
			if (mIsMoveAccept) {
				mLongPressHandler.removeMessages(LongPressHandler.LONG_PRESSED);
			}
			
			if (mTouchDownTime != e.getDownTime()) {
				return true;
			}
			
			// Move object only if the touched position was moved to an arbitrary
			// direction.
			float movement = mMetrics.density * MOVE_THRESHOLD_DP;
			// Example at density 2.0: from a down at (100, 500), a move to (110, 510) stays within
			// 16 px on both axes and is swallowed; a move to (120, 500) passes it.
			if (!mIsMoveAccept &&
				Math.abs(mScreenTouchX - initialTouchX) < movement &&
				Math.abs(mScreenTouchY - initialTouchY) < movement) {
				return true;
			}
			mIsMoveAccept = true;
			// In setting mode the window follows the finger along its edge and the new spot is
			// saved; otherwise the first accepted move goes to the move listener, which must have
			// been set, and later moves only reach the touch listener.
			if (isMoveToSetting) {
				updateTouchPosition(getXByTouch(), getYByTouch());
			} else {
				if (!mIsMoveReported) {
					onMoveAcceptedListener.onMoveAccepted(e);
					mIsMoveReported = true;
				}
			}
			break;
		}
		}
		
		// The external listener sees each event that got past the checks above, after this class
		// has handled it.
		if (mOnTouchListener != null) {
			mOnTouchListener.onTouch(this, e);
		}
		
		return true;
	}
	
	public Rect getExclusionRect() {
		return mExclusionRect;
	}
	
	public float getShape() {
		return mShape;
	}
	
	/**
	 * Uses the position the current touch gives the window, with vertical values measured from the
	 * screen bottom like mParams.y.
	 */
	public void getWindowDrawingRect(Rect outRect) {
		int vx = getXByTouch();
		int vy = getYByTouch();
		outRect.set(vx, vy, vx + this.getWidth(), vy + this.getHeight());
	}
	
	public WindowManager.LayoutParams getWindowLayoutParams() {
		return mParams;
	}
	
	/**
	 * When the popup is not showing, marks the gesture as long pressed so further moves are
	 * ignored, then removes the window.
	 */
	public void hideIconToNotification() {
		applyAlpha();
		
		if (!isOpen()) {
			mIsLongPressed = true;
			try {
				mWindowManager.removeView(FloatingView.this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Requires setPopup to have been called first; with no popup set this throws.
	 */
	public boolean isOpen() {
		return mMainPopup.isShowing();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.e("ControlCenterView","icon onConfigurationChanged");
		updateViewLayout(false);
	}
	
	@Override
	public void onDetachedFromWindow() {
		// Removes update listeners so a running animator no longer refers to this view after
		// detach.
		if (mMoveEdgeAnimator != null) {
			mMoveEdgeAnimator.removeAllUpdateListeners();
		}
		
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// On Android 10 and later, keeps system gestures from taking touches inside
		// mExclusionRect; on older versions the helper does nothing.
		FloatingView.setSystemGestureExclusionRects(this,
				Arrays.asList(mExclusionRect));
		super.onDraw(canvas);
	}
	
	private static void setSystemGestureExclusionRects(final View v,
			final List<Rect> exclusionRects) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			v.setSystemGestureExclusionRects(exclusionRects);
		}
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		setSystemGestureExclusionRects(this, Arrays.asList(mExclusionRect));
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	public boolean onPreDraw() {
		// Removing itself makes the listener run for the first frame only; returning true lets
		// that frame draw.
		getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The measured size feeds the limits in updateViewLayout, which reads zero before the
		// first measure, so the layout is redone once the real size is known.
		super.onSizeChanged(w, h, oldw, oldh);
		Log.e("ControlCenterView","icon onSizeChanged");
		updateViewLayout(false);
	}
	
	public void openPopup() {
		// Removes the overlay window while the popup is shown; closePopup adds it back.
		setVisible(false);
	}
	
	public void setFinishing() {
		// Goes through the override below, so finishing also cancels a long press and snaps an
		// accepted drag to its edge.
		setVisibility(GONE);
	}
	
	public void setInitCoords(int x, int y) {
		mInitX = x;
		mInitY = y;
	}
	
	public void setIsLongPressed(boolean value) {
		mIsLongPressed = value;
	}
	
	public void setIsMoveToSetting(boolean value) {
		isMoveToSetting = value;
	}
	
	public void setMoveDirection(int direction) {
		// The requested direction is honoured only when both init coordinates are Integer.MIN_VALUE;
		// otherwise the direction is forced to right (2, as moveToEdge reads it).
		if (mInitX == Integer.MIN_VALUE && mInitY == Integer.MIN_VALUE) {
			mMoveDirection = direction;
		} else {
			mMoveDirection = 2;
		}
	}
	
	public int getState() {
		return 0;
	}
	
	public void setDraggable(boolean draggable) {
	}
	
	public void setIntersecting() {
	}
	
	public void setNormal() {
	}
	
	public void setOnLongPressListener(OnLongPressListener listener) {
		onLongPressListener = listener;
	}
	
	public void setOnMoveAcceptedListener(OnMoveAcceptedListener listener) {
		onMoveAcceptedListener = listener;
	}
	
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		mOnTouchListener = l;
	}
	
	public void setOverMargin(int margin) {
		mOverMargin = margin;
	}
	
	public void setPopup(Dialog popup) {
		mMainPopup = popup;
	}
	
	public void setPosition(int position) {
		try {
			mWindowManager.updateViewLayout(this, mParams);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void setScale(float scale) {
		this.setScaleX(scale);
		this.setScaleY(scale);
	}
	
	public void setSettingButtonBackground(Drawable drawable) {
		imageSetting.setBackground(drawable);
	}
	
	public void setShape(float shape) {
		mShape = shape;
	}
	
	@Override
	public void setVisibility(int visibility) {
		// Hiding mid-gesture ends it: the scale is reset, an accepted drag is snapped to an edge
		// through moveToEdge, and the long-press message is dropped.
		if (visibility != View.VISIBLE) {
			cancelLongPress();
			setScale(1.0f);
			
			if (mIsMoveAccept) {
				moveToEdge();
			}
			mLongPressHandler.removeMessages(LongPressHandler.LONG_PRESSED);
		}
		super.setVisibility(visibility);
	}
	
	public void setVisible(boolean visible) {
		// false removes the overlay window, true adds it back with the current mParams and
		// schedules the fade; the catch blocks absorb removing a view that is not attached or
		// adding one that already is.
		if(!visible) {
			setScale(1.0f);
			try {
				mWindowManager.removeView(FloatingView.this);
			} catch (Exception e){
				e.printStackTrace();
			}
		} else {
			setScale(1.0f);
			try {
				mWindowManager.addView(FloatingView.this, mParams);
			} catch (Exception e){
				e.printStackTrace();
			}
			applyAlpha();
		}
	}
	
	public void updateDisplay(int iconSize, int barSize, int barOrientation, int iconAlpha, int position){
		// All inputs are percents: iconSize of the default width gives the bar length, barSize of
		// the default height plus twice the bar margin gives its thickness, and iconAlpha/100 the
		// window alpha. Example: iconSize 50 with a 200 px default width gives iconW 100.
		mParams.alpha = iconAlpha/100f;
		
		int barH = (int) (barSize/100f * getResources().getDimension(R.dimen.height_default));
		// bar_margin is in dp and dp2px converts it, so a 4 dp margin taken twice at density 2
		// adds 16 px.
		barH += Utils.dp2px(mService, mService.getResources().getInteger(R.integer.bar_margin)*2);
		int iconW = (int) (iconSize/100f * getResources().getDimension(R.dimen.width_default));
		int barMargin = mService.getResources().getInteger(R.integer.bar_margin);
		// Negative offset, so the window extends that far past the screen edge.
		mOverMargin = -Utils.dp2px(mService, barMargin);
		mPosition = position;
		updatePosition(iconW, barH);
		try {
			mWindowManager.updateViewLayout(this, mParams);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	private void updatePosition(int iconW, int barH) {
		Log.e("ControlCenterView","icon updatePosition");
		// For left and right bars the width and height swap so the bar runs vertically; each case
		// centres it along its edge. Example: a bottom bar with iconW 100 on a 1080 px wide screen
		// gets x = (1080 - 100) / 2 = 490.
		switch (mPosition) {
			case 0:
				//bottom
				mParams.width = iconW;
				mParams.height = barH;
				mParams.x = (mMetrics.widthPixels - iconW) / 2;
				mParams.y = mOverMargin;
				break;
			case 1:
				//left
				mParams.width = barH;
				mParams.height = iconW;
				mParams.x = mOverMargin;
				mParams.y = (mMetrics.heightPixels - iconW) / 2;
				break;
			case 2:
				//right
				mParams.width = barH;
				mParams.height = iconW;
				// With a negative margin, x = width - barH + |margin| pushes the window past the
				// right edge by the margin.
				mParams.x = mMetrics.widthPixels - barH - mOverMargin;
				mParams.y = (mMetrics.heightPixels - iconW) / 2;
				break;
			default:
				break;
		}
	}
	
	/** 
	 * Update layout since the configuration of the device was already updated.
	 * @param isFullScreen true if application window is already fullscreen.
	 */
	public void updateViewLayout(boolean isFullScreen) {
		Log.e("ControlCenterView","icon updateViewLayout");
		// Cancels any edge animation, then re-reads the metrics, because this runs after rotation
		// and size changes.
		cancelAnimation();
		mWindowManager.getDefaultDisplay().getMetrics(mMetrics);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		
		final int displayWidth = mMetrics.widthPixels;
		final int displayHeight = mMetrics.heightPixels;
		
		// to keep moving window to offscreen area.
		mMoveLimitRect.set(-width, -height * 2, displayWidth + width, displayHeight + height);
		
		// limit right and bottom edges to keep the window away from the edges.
		// Without this, the window movement will be stopped (not moving-out completely).
		mStatusBarHeight = Utils.getStatusBarHeight(mService);
		
		// Full screen and the soft navigation bar case allow y up to the full display height;
		// otherwise the status bar height comes off the highest allowed y. Example: display 1920,
		// height 200, margin -8, status bar 48 gives top = 1920 - 48 - 200 + 8 = 1680, or 1728
		// without the status bar term.
		if (isFullScreen) {
			Log.e("ControlCenterView","updateViewLayout isFullScreen");
			mPositionLimitRect.set(mOverMargin,
		 		 displayHeight - height - mOverMargin,
				 displayWidth - width - mOverMargin,
				 mOverMargin);
		} else {
			Log.e("ControlCenterView","updateViewLayout mStatusBarHeight = "+ mStatusBarHeight);
			if (!mHasSoftNavigationBar) {
				mPositionLimitRect.set(mOverMargin,
						 displayHeight - mStatusBarHeight - height - mOverMargin,
						 displayWidth - width - mOverMargin,
						 mOverMargin);
			}else{
				mPositionLimitRect.set(mOverMargin,
						 displayHeight - height - mOverMargin,
						 displayWidth - width - mOverMargin,
						 mOverMargin);
			}
		}
		
		//Snap to the edge
		switch (mPosition) {
		case 0:
			//Bottom
			mParams.x = mService.mPosX == -1 ? ((displayWidth - width)/2 * 100)/displayWidth : mService.mPosX;
			mParams.x = (mParams.x * displayWidth)/100;
			// A bottom bar sits at the smallest allowed y, which is mOverMargin, so it hangs below
			// the screen edge by the margin.
			mParams.y = mPositionLimitRect.bottom;
			mParams.x = Math.min(mParams.x, mPositionLimitRect.right);
			mParams.x = Math.max(mParams.x, mPositionLimitRect.left);
			break;
		case 1:
			//Left
			mParams.x = mPositionLimitRect.left;
			// Same percent scheme on the height for side bars: display 1920 and height 200 with -1
			// give 86000 / 1920 = 44, so y = 844 from the bottom, then clamped.
			mParams.y = mService.mPosY == -1 ? ((displayHeight - height)/2 * 100)/displayHeight : mService.mPosY;
			mParams.y = (mParams.y * displayHeight)/100;
			mParams.y = Math.min(mParams.y, mPositionLimitRect.top);
			mParams.y = Math.max(mParams.y, mPositionLimitRect.bottom);
			break;
		case 2:
			//Right
			mParams.x = mPositionLimitRect.right;
			mParams.y = mService.mPosY == -1 ? ((displayHeight - height)/2 * 100)/displayHeight : mService.mPosY;
			mParams.y = (mParams.y * displayHeight)/100;
			mParams.y = Math.min(mParams.y, mPositionLimitRect.top);
			mParams.y = Math.max(mParams.y, mPositionLimitRect.bottom);
			break;
		default:
			break;
		}
		// Bounds come from the view's current layout; onLayout and onDraw hand them to the system
		// on the next pass.
		mExclusionRect.set(getLeft(), getTop(), getRight(), getBottom());
		// Before the window is added this call throws, and the error is dropped without a log.
		try {
			mWindowManager.updateViewLayout(this, mParams);
		} catch (Exception e){
		}
	}
	
	// * * * * * * * * * * * For moving * * * * * * * * * * *
	
	/** Remember the local touched position on ACTION_DOWN event. */
	private float mLocalTouchX;
	
	/** Remember the touched position on ACTION_DOWN event. */
	private float initialTouchX, initialTouchY;
	
	/**
	 * Chooses what a drag does in dispatchTouchEvent: true slides the bar along its edge through
	 * updateTouchPosition, false reports the move once to the listener.
	 */
	private boolean isMoveToSetting;
	
	/**
	 * Records which branch moveToEdge took when picking the nearest edge: 3 bottom, 4 top, 2 a
	 * side.
	 */
	private int moveOrientation;
	
	/** Remember the window position on ACTION_DOWN event. */
	int initialX, initialY;
	
	/**
	 * Window left edge that keeps the finger at the same x inside the view as on touch down.
	 * Example: a finger at screen x 300 that touched the view at local x 40 gives 260.
	 */
	private int getXByTouch() {
		return (int)(mScreenTouchX - mLocalTouchX);
	}
	
	/**
	 * y counts up from the bottom while raw y counts down, so the finger's downward travel is
	 * subtracted: a window at y 100 with the finger moving from 1500 to 1560 gives 40.
	 */
	private int getYByTouch() {
		Log.d(TAG, "initialY "+initialY + " "+(mScreenTouchY - initialTouchY));
		return (int)(initialY - (mScreenTouchY - initialTouchY));
	}

	/**
	 * With direction 0 the nearest edge wins: within one window height of the lowest or highest
	 * allowed y it snaps vertically, else x goes to the left or right limit by the half of the
	 * screen it is in. Directions 1 and 2 force left or right and keep y.
	 */
	private void moveToEdge() {
				
		int currentX = getXByTouch();
		int currentY = getYByTouch();
		Log.d("TEST", "t: " +mPositionLimitRect.top + " b: " +mPositionLimitRect.bottom);
		final int goalX;
		final int goalY;
		if (mMoveDirection == 0){
			if (currentY < (mPositionLimitRect.bottom + mParams.height)) {
				moveOrientation = 3;
				goalX = currentX;
				goalY = mPositionLimitRect.bottom;
			} else if (currentY > (mPositionLimitRect.top - mParams.height)) {
				moveOrientation = 4;
				goalX = currentX;
				goalY = mPositionLimitRect.top;
			} else {
				moveOrientation = 2;
				goalY = currentY;
				if (currentX > (mMetrics.widthPixels - getWidth())/2) {
					goalX = mPositionLimitRect.right;
				} else {
					goalX = mPositionLimitRect.left;
				}
			}
		} else {
			goalY = currentY;
			if (mMoveDirection == 1) {
				goalX = mPositionLimitRect.left;
			} else if (mMoveDirection == 2) {
				goalX = mPositionLimitRect.right;
			} else {
				goalX = currentX;
			}
		}
		
		moveTo(currentX, currentY, goalX, goalY);
	}
	
	private void moveTo(int curX, int curY, int goalX, int goalY) {
		Log.d("TEST", "Move: + " +moveOrientation + " Cur: " + curX + " " + curY + " Goal: " + goalX + " " + goalY);
		// The goal is clamped into mPositionLimitRect, and the window is updated only when its
		// position actually changes.
		goalX = Math.min(Math.max(mPositionLimitRect.left, goalX), mPositionLimitRect.right);
		goalY = Math.min(Math.max(mPositionLimitRect.bottom, goalY), mPositionLimitRect.top);
		
		if ((mParams.x != goalX) || (mParams.y != goalY)) {
			mParams.x = goalX;
			mParams.y = goalY;
			mWindowManager.updateViewLayout(FloatingView.this, mParams);
		}
		// Clears the touch origin and the move flag so the ended drag no longer counts as
		// accepted.
		mLocalTouchX = 0.0f;
		initialTouchX = 0.0f;
		initialTouchY = 0.0f;
		mIsMoveAccept = false;
	}

	/**
	 * Holds the view weakly so a queued long-press message does not keep a discarded view alive.
	 */
	public static class LongPressHandler extends Handler {
		private static final int LONG_PRESSED = 0;
		
		private final WeakReference<FloatingView> mFloatingView;
		
		public LongPressHandler(FloatingView floatingView) {
			mFloatingView = new WeakReference<FloatingView>(floatingView);
		}
		
		@Override
		public void handleMessage(Message msg) {
			FloatingView floatingView = mFloatingView.get();
			
			if (floatingView == null) {
				removeMessages(LONG_PRESSED);
				
				return;
			}
			
			// Marks the gesture as moved so its release is not a click, then calls the long-press
			// listener, which must be set before the first touch.
			floatingView.mIsMoveAccept = true;
			floatingView.onLongPressListener.onLongPress(floatingView);
		}
	}
	
	// * * * * * * * * Animation purpose * * * * * * * * * *
	
	public static class FloatingAnimationHandler extends Handler {
		private static final int ANIMATION_NONE = 0;
		private static final int ANIMATION_IN_TOUCH = 1;
		/**
		 * About 60 steps a second.
		 */
		private static final long ANIMATION_REFRESH_TIME_MILLIS = 17;
		/**
		 * Length of each eased move; progress past it is held at 1.
		 */
		private static final long CAPTURE_DURATION_MILLIS = 300;
		
		private static final int TYPE_FIRST = 1;
		private static final int TYPE_UPDATE = 2;
		
		private final WeakReference<FloatingView> mFloatingView;
		/**
		 * Code of the message that last reset the start point.
		 */
		private int mStartedCode = 0;
		private int mState = 0;
		
		private float mStartX;
		private float mStartY;
		private float mTargetPositionX;
		private float mTargetPositionY;
		private float mTouchPositionX;
		private float mTouchPositionY;
		private long mStartTime;
		/**
		 * Set by setState on a real state change; the next message then restarts timing from now
		 * and from the current params.
		 */
		private boolean mIsChangeState;
		
		public FloatingAnimationHandler(FloatingView floatingView) {
			mFloatingView = new WeakReference<FloatingView>(floatingView);
		}
		
		/**
		 * Interpolation function to control the animation speed.
		 * 
		 * @param x time factor.
		 * @return The k-factor.
		 */
		private static float calcAnimationPosition(float x) {
			// Eases from 0 at x 0 up past the goal to about 1.098 at x 0.4, where both pieces
			// meet, then settles to exactly 1 at x 1 because the two squared terms cancel there.
			double fx;
			
			// y = 0.55 * sin(8.0564x - (pi/2)) + 0.55 (0.0% <= x <= 40.0%)
			if (x <= 0.4) {
				fx = Math.sin((8.0564 * x) - (Math.PI / 2)) * 0.55 + 0.55;
				
			// y = 4 * (0.417x - 0.341)^2 - 4 * (0.417 - 0.341)^2 + 1
			} else {
				fx = 4 * Math.pow((0.417 * x) - 0.341, 2) - 4 * Math.pow(0.417 - 0.341, 2) + 1;
			}
			
			return (float) fx;
		}
		
		private static Message newMessage(int what, int subtype) {
			// Takes a message from the shared pool; what carries the caller's code and arg1
			// whether it starts or continues a move.
			final Message message = Message.obtain();
			message.what = what;
			message.arg1 = subtype;
			
			return message;
		}
		
		public int getState() {
			return mState;
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Each message moves the window one step and posts the next 17 ms later, so the loop
			// keeps going while the view is alive and the state is one of the two handled; a
			// cleared weak reference ends it.
			FloatingView floatingView = mFloatingView.get();
			
			if (floatingView == null) {
				removeMessages(ANIMATION_IN_TOUCH);
				
				return;
			}
			
			int curCode = msg.what;
			int type = msg.arg1;
			
			final WindowManager.LayoutParams params = floatingView.mParams;
			final WindowManager windowManager = floatingView.mWindowManager;
			
			// Reset on every first or state changing message.
			if (mIsChangeState || type == TYPE_FIRST) {
				// Only a state change restarts the clock; a first message without one sets the
				// start time to 0, so its progress is clamped to 1 at once.
				mStartTime = mIsChangeState ? SystemClock.uptimeMillis() : 0;
				mStartX = params.x;
				mStartY = params.y;
				mStartedCode = curCode;
				mIsChangeState = false;
			}
			
			long curTime = SystemClock.uptimeMillis();
			// Example: 150 ms after the start gives 0.5; after 400 ms it is held at 1.
			float animationTime = (float)(curTime - mStartTime) / CAPTURE_DURATION_MILLIS;
			animationTime = Math.min(animationTime, 1);
			
			if (mState == ANIMATION_NONE) {
				float scalingSpeed = calcAnimationPosition(animationTime);
				final Rect moveLimitRect = floatingView.mMoveLimitRect;
				
				// In the idle state the target is the last touch position, held inside
				// mMoveLimitRect.
				float targetX = Math.min(Math.max(moveLimitRect.left, (int)mTouchPositionX), moveLimitRect.right);
				params.x = (int)Utils.interpolate(targetX, mStartX, scalingSpeed, mStartX);
				
				float targetY = Math.min(Math.max(moveLimitRect.top, (int)mTouchPositionY), moveLimitRect.bottom);
				params.y = (int)Utils.interpolate(targetY, mStartY, scalingSpeed, mStartY);

				try {
					windowManager.updateViewLayout(floatingView, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				sendMessageAtTime(newMessage(curCode, TYPE_UPDATE),
						SystemClock.uptimeMillis() + ANIMATION_REFRESH_TIME_MILLIS);
			} else if (mState == ANIMATION_IN_TOUCH) {
				float scalingSpeed = calcAnimationPosition(animationTime);
				// In the touch state the window is centred on the target by taking off half its
				// width and height; integer division drops an odd pixel.
				float targetX = mTargetPositionX - floatingView.getWidth() / 2;
				float targetY = mTargetPositionY - floatingView.getHeight() / 2;
				params.x = (int)Utils.interpolate(targetX, mStartX, scalingSpeed, mStartX);
				
				params.y = (int)Utils.interpolate(targetY, mStartY, scalingSpeed, mStartY);
				
				try {
					windowManager.updateViewLayout(floatingView, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				sendMessageAtTime(newMessage(curCode, TYPE_UPDATE),
						SystemClock.uptimeMillis() + ANIMATION_REFRESH_TIME_MILLIS);
			}
		}
		
		public void sendAnimationMessage(int code) {
			sendMessage(newMessage(code, TYPE_FIRST));
		}
		
		public void sendAnimationMessageDelayed(int code, long delay) {
			sendMessageAtTime(newMessage(code, TYPE_FIRST),
					SystemClock.uptimeMillis() + delay);
		}
		
		public void setState(int state) {
			// Flags only real changes, so setting the same state again does not restart the move.
			if (mState != state) {
				mIsChangeState = true;
			}
			
			mState = state;
		}
		
		public void updateTargetPosition(float x, float y) {
			mTargetPositionX = x;
			mTargetPositionY = y;
		}
		
		public void updateTouchPosition(float x, float y) {
			// Stored only; the next animation step picks it up.
			mTouchPositionX = x;
			mTouchPositionY = y;
		}
	}

	/**
	 * Clamps the dragged coordinate to the edge's range, saves it as a percent of the screen in
	 * preferences and on the service, then pushes the window. Example: x 432 on a 1080 px wide
	 * screen stores 43200 / 1080 = 40, which updateViewLayout turns back into 432.
	 */
	private void updateTouchPosition(int x, int y) {
		Log.d(TAG, "updateTouchPosition mPosition = "+mPosition);
		mWindowManager.getDefaultDisplay().getMetrics(mMetrics);
		int screenWidth = mMetrics.widthPixels;
		int screenHeight = mMetrics.heightPixels;
		
		// Only x moves for a bottom bar and only y for side bars; the other coordinate keeps its
		// snapped value.
		switch (mPosition) {
		case 0:
			//Bottom
			x = x > mPositionLimitRect.right ? mPositionLimitRect.right : x;
			x = x < mPositionLimitRect.left ? mPositionLimitRect.left : x;
			mParams.x = x;
			SharedPreferenceUtils.getInstance(mService).setInt("pos_x", (mParams.x*100)/screenWidth);
			mService.mPosX = (mParams.x*100)/screenWidth;
			break;
		case 1:
		case 2:
			//Left & Right
			y = y > mPositionLimitRect.top ? mPositionLimitRect.top : y;
			y = y < mPositionLimitRect.bottom ? mPositionLimitRect.bottom : y;
			mParams.y = y;
			SharedPreferenceUtils.getInstance(mService).setInt("pos_y", (mParams.y*100)/screenHeight);
			mService.mPosY = (mParams.y*100)/screenHeight;
			break;
		default:
			break;
		}
		Log.d(TAG, "updateTouchPosition X = "+mParams.x+" Y = "+mParams.y);
		mExclusionRect.set(getLeft(), getTop(), getRight(), getBottom());
		try {
			mWindowManager.updateViewLayout(this, mParams);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
}
