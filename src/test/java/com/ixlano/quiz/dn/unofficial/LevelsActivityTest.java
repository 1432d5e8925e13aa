/*
 * Checks the level grid. The main menu's Play button must lead to ten numbered level buttons, and
 * an open level must start the quiz at that level and close the grid. A level must stay inert
 * until its preference key is stored as false, and Back must return to the main menu. launch and
 * levelButton are also used by QuizActivityTest.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {
    static LevelsActivity launch() {
        return Robolectric.buildActivity(LevelsActivity.class).setup().get();
    }

    static Button levelButton(LevelsActivity levels, int level) {
        // Children are read by position, so button n sits at index n - 1. Only laid-out children
        // count, which the ten-child check in the first test confirms.
        return (Button) ((GridView) levels.findViewById(R.id.gridview)).getChildAt(level - 1);
    }

    @Test
    public void playShowsTenLevelsAndLevelOneStartsTheQuiz() {
        MainActivity menu = MainActivityTest.launch();
        MainActivityTest.menuButton(menu, 0).performClick();
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) levels.findViewById(R.id.gridview);
        assertEquals(10, grid.getChildCount());
        for (int level = 1; level <= 10; level++) {
            assertEquals("" + level, levelButton(levels, level).getText().toString());
        }
        levelButton(levels, 1).performClick();
        Intent quiz = shadowOf(levels).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        // The default 0 makes a missing level extra fail instead of passing.
        assertEquals(1, quiz.getIntExtra(QuizActivity.CURRENT_LEVEL_STR, 0));
        assertTrue(levels.isFinishing());
    }

    @Test
    public void aLockedLevelDoesNothingUntilItsKeyIsStoredFalse() {
        LevelsActivity levels = launch();
        // An open level is drawn with the orange selector and a closed one with the locked
        // drawable.
        assertEquals(R.drawable.orange_button_selector,
                shadowOf(levelButton(levels, 1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.locked, shadowOf(levelButton(levels, 7).getBackground()).getCreatedFromResId());
        levelButton(levels, 7).performClick();
        assertNull(shadowOf(levels).getNextStartedActivity());
        assertFalse(levels.isFinishing());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(LevelsActivity.LEVEL_7_KEY, false).commit();
        levels = launch();
        levelButton(levels, 7).performClick();
        assertEquals(7, shadowOf(levels).getNextStartedActivity().getIntExtra(QuizActivity.CURRENT_LEVEL_STR, 0));
        assertTrue(levels.isFinishing());
    }

    @Test
    public void backReturnsToTheMainMenu() {
        LevelsActivity levels = launch();
        // Back starts the main menu explicitly and also finishes the grid.
        levels.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
        assertTrue(levels.isFinishing());
    }
}
