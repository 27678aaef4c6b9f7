/*
 * Specializes AbstractFavActivity for SuperEnaFav favourites without adding any members.
 */
package com.evtaren.app.calotto.lottomax;

import com.evtaren.app.calotto.core.AbstractFavActivity;

public class SuperEnaFavActivity extends AbstractFavActivity<SuperEnaFav> {

}
