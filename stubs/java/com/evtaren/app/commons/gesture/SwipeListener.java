// Stand-in for the maker's shared library (com.evtaren.app.commons), which no registry serves.
package com.evtaren.app.commons.gesture;

public interface SwipeListener {
	void onLeftToRight();
	void onRightToLeft();
	void onDownToUp();
	void onUpToDown();
}
