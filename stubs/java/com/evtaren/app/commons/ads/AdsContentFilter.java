// Plain stand-in for the ads part of the maker's shared library: no ad is shown or fetched.
package com.evtaren.app.commons.ads;

public enum AdsContentFilter {
	TEEN
}
