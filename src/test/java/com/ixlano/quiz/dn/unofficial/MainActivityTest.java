/*
 * Checks the main menu built by MainActivity. Play opens the level grid, and Quotes stays shut
 * behind a toast until the level 6 key is stored false. The music switch writes a preference that
 * QuizActivity reads when it starts. launch and menuButton are reused by the level-grid and quotes
 * tests.
 */
package com.ixlano.quiz.dn.unofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Button menuButton(MainActivity menu, int position) {
        // Position 0 is Play and position 1 is Quotes, in the order getMainButtonList adds them.
        return (Button) ((GridView) menu.findViewById(R.id.main_gridview)).getChildAt(position);
    }

    @Test
    public void playOpensTheLevelGridAndFinishesTheMenu() {
        MainActivity menu = launch();
        Button play = menuButton(menu, 0);
        assertEquals("Play", play.getText().toString());
        play.performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(LevelsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void quotesStayLockedUntilLevel6IsStoredUnlocked() {
        MainActivity menu = launch();
        Button quotes = menuButton(menu, 1);
        // The locked selector follows from the LEVEL_6_KEY lookup defaulting to true when nothing
        // is stored.
        assertEquals(R.drawable.locked_button_selector, shadowOf(quotes.getBackground()).getCreatedFromResId());
        quotes.performClick();
        // A tap on the locked entry only shows the unlock hint: nothing starts and the menu stays
        // open.
        assertEquals(menu.getString(R.string.unlock_level_6_str), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(menu.isFinishing());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(LevelsActivity.LEVEL_6_KEY, false).commit();
        // Relaunching rebuilds the button list from preferences in onCreate, so the stored false
        // now lets Quotes open.
        menu = launch();
        quotes = menuButton(menu, 1);
        assertEquals(R.drawable.blue_button_selector, shadowOf(quotes.getBackground()).getCreatedFromResId());
        quotes.performClick();
        assertEquals(QuotesActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void musicSwitchKeepsTheQuizSilentWhileOff() {
        Switch music = (Switch) launch().findViewById(R.id.music_switch);
        // The switch starts checked because it reads the stored flag with a default of true.
        assertTrue(music.isChecked());
        // The click toggles the switch off and its listener commits false; the next quiz then
        // creates no media player at all.
        music.performClick();
        assertNull(QuizPlayer.start(1).get().mMediaPlayer);

        // A fresh menu shows the stored false, so the choice outlives the activity; tapping again
        // turns the music back on.
        music = (Switch) launch().findViewById(R.id.music_switch);
        assertFalse(music.isChecked());
        music.performClick();
        assertTrue(QuizPlayer.start(1).get().mMediaPlayer.isPlaying());
    }
}
