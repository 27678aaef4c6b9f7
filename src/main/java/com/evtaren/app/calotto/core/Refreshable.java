/*
 * Something that can reload its content on request.
 */
package com.evtaren.app.calotto.core;

public interface Refreshable {
	public void refresh();
}
