/*
 * Receives raw touch events and returns whether the event was consumed.
 */
package com.evtaren.app.calotto.core;

import android.view.MotionEvent;

public interface MotionEventListener {

	public boolean onMotion(MotionEvent event);
}
