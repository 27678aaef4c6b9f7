/*
 * Marks a screen that can play a video.
 */
package com.evtaren.app.calotto.core;

public interface VideoSupported {
	void playVideo();
}
