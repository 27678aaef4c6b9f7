/*
 * Base list screen parameterised by a favourite type; it adds no behaviour of its own.
 */
package com.evtaren.app.calotto.core;

import android.app.ListActivity;

public abstract class AbstractFavActivity<T extends LottoFav> extends ListActivity {
}
