// Stand-in for the maker's shared library (com.evtaren.app.commons), which no registry serves.
package com.evtaren.app.commons.gesture;

import android.app.Activity;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Recognises a fling that starts over the target view and tells its direction to the listener.
 */
public class SwipeHelper extends GestureDetector.SimpleOnGestureListener {

	public static final int MIN_DISTANCE = 100;

	public final View target;
	public final SwipeListener listener;
	public final GestureDetector detector;

	public SwipeHelper(Activity activity, View target, SwipeListener listener) {
		this.target = target;
		this.listener = listener;
		this.detector = new GestureDetector(activity, this);
	}

	/**
	 * Feeds the event to the gesture detector; true when it completed a swipe over the target.
	 */
	public boolean onMotionEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		if (start == null || !isOverTarget(start)) {
			return false;
		}
		float dx = end.getRawX() - start.getRawX();
		float dy = end.getRawY() - start.getRawY();
		boolean horizontal = Math.abs(dx) >= Math.abs(dy);
		if (Math.abs(horizontal ? dx : dy) < MIN_DISTANCE) {
			return false;
		}
		if (horizontal && dx > 0) {
			listener.onLeftToRight();
		} else if (horizontal) {
			listener.onRightToLeft();
		} else if (dy > 0) {
			listener.onUpToDown();
		} else {
			listener.onDownToUp();
		}
		return true;
	}

	public final boolean isOverTarget(MotionEvent event) {
		int[] location = new int[2];
		target.getLocationOnScreen(location);
		return target.isShown()
				&& new Rect(location[0], location[1], location[0] + target.getWidth(), location[1] + target.getHeight())
						.contains((int) event.getRawX(), (int) event.getRawY());
	}
}
