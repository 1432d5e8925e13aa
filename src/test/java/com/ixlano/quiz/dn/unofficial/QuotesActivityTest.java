/*
 * Walks the quotes screen from the main menu. Once level 6 is stored as open, the Quotes button
 * opens a grid of 14 characters. Tapping a character swaps the grid for a list headed by the
 * character's name and followed by their quotes. Back first returns to the grid, then leaves for
 * the main menu.
 */
package com.ixlano.quiz.dn.unofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuotesActivityTest {
    @Test
    public void aCharacterShowsItsHeadingAndQuotesAndBackStepsOut() {
        // Without this, the Quotes entry is locked and a tap would start nothing.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(LevelsActivity.LEVEL_6_KEY, false).commit();
        MainActivity menu = MainActivityTest.launch();
        MainActivityTest.menuButton(menu, 1).performClick();
        QuotesActivity quotes = Robolectric.buildActivity(QuotesActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) quotes.findViewById(R.id.quotes_gridview);
        ListView list = (ListView) quotes.findViewById(R.id.quote_list);
        // The quote list starts hidden; only the character grid shows.
        assertEquals(14, grid.getAdapter().getCount());
        assertEquals(View.GONE, list.getVisibility());

        TextView lawliet = (TextView) grid.getChildAt(1);
        assertEquals("L Lawliet", lawliet.getText().toString());
        lawliet.performClick();
        // Runs any work the click posted before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(34, list.getAdapter().getCount());
        assertEquals(quotes.getString(R.string.l_name_str),
                ((TextView) list.getChildAt(0).findViewById(R.id.character_lbl)).getText().toString());
        assertEquals(quotes.getString(R.string.quote_l_1_str),
                ((TextView) list.getChildAt(1).findViewById(R.id.quote_lbl)).getText().toString());

        quotes.onBackPressed();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        TextView ryuk = (TextView) grid.getChildAt(11);
        assertEquals("Ryuk", ryuk.getText().toString());
        ryuk.performClick();
        // Another character fills the same list with its own rows: 22 for Ryuk against 34 for L.
        assertEquals(22, list.getAdapter().getCount());

        quotes.onBackPressed();
        // The first Back closes the list, and the second starts MainActivity and finishes the
        // quotes screen.
        quotes.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(quotes).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quotes.isFinishing());
    }
}
