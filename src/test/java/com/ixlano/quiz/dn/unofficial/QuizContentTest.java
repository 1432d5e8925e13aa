/*
 * Plays each of the ten levels through with QuizPlayer's answer tables, so every level must end on
 * the success screen. Any question whose text, choices or right answer differ from those tables
 * fails the test.
 */
package com.ixlano.quiz.dn.unofficial;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizContentTest {
    @Test
    public void everyLevelCanBePlayedToItsPassedScreen() {
        for (int level = 1; level <= 10; level++) {
            QuizActivity quiz = QuizPlayer.start(level).get();
            QuizPlayer.pass(quiz, level);
            // The "level N" message names the level that broke.
            assertEquals("level " + level, View.VISIBLE, quiz.findViewById(R.id.status_layout).getVisibility());
            assertEquals(quiz.getString(R.string.level_status_title_success_str),
                    QuizPlayer.text(quiz, R.id.status_title));
        }
    }
}
