/*
 * Checks that SuperEnaFavAdapter adds entries in order without duplicates, which rows getView
 * enables, and the display string of SuperEnaFav. fav builds each favourite from a TreeSet, so its
 * numbers arrive sorted and without repeats.
 */
package com.evtaren.app.calotto.lottomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SuperEnaFavAdapterTest {

    static SuperEnaFav fav(Integer... numbers) {
        return new SuperEnaFav(new TreeSet<>(Arrays.asList(numbers)));
    }

    @Test
    public void addsInOrderWithoutDuplicatesAndEnablesFirstTwo() {
        SuperEnaFavAdapter adapter = new SuperEnaFavAdapter(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, android.R.id.text1, new ArrayList<>(), false);
        SuperEnaFav low = fav(1, 2, 3, 4, 5, 6);
        SuperEnaFav middle = fav(3, 9, 14, 20, 31, 44);
        SuperEnaFav high = fav(7, 8, 9, 10, 11, 12);
        // tryAdd gives -1 each time an entry is added and 0 when low is offered again; middle
        // still lands between low and high, so the list stays sorted.
        assertEquals(-1, adapter.tryAdd(high));
        assertEquals(-1, adapter.tryAdd(low));
        assertEquals(0, adapter.tryAdd(low));
        assertEquals(-1, adapter.tryAdd(middle));
        assertEquals(Arrays.asList(low, middle, high), adapter.items);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertTrue(adapter.getView(1, null, parent).isEnabled());
        assertFalse(adapter.getView(2, null, parent).isEnabled());
        // With allEnabled false, row 2 is disabled; setting it enables row 2 as well.
        adapter.allEnabled = true;
        assertTrue(adapter.getView(2, null, parent).isEnabled());
    }

    @Test
    public void shortSetLeavesEmptySlotsZero() {
        // Three numbers fill the first slots in sorted order, and the three empty slots show 0.
        assertEquals("5, 9, 12, 0, 0, 0", fav(12, 5, 9).getDisplay());
    }
}
