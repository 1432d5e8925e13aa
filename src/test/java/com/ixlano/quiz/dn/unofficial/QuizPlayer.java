package com.ixlano.quiz.dn.unofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Test helper: starts the quiz and taps its choices as a player would, knowing each question's
 * answer as QuizActivity.fillQuestionsList gives it.
 */
final class QuizPlayer {
    private static final int TEACHER = R.string.name_english_teacher_str, L = R.string.name_l_lawliet_str,
            LIGHT = R.string.name_light_yagami_str, RYUK = R.string.name_ryuk_str, NEAR = R.string.name_near_str,
            MELLO = R.string.name_mello_str;
    /** Levels 1 to 5: the answer to question 1, 2, ... of each level. */
    private static final int[][] NAME_ANSWERS = {
            {TEACHER, L, L, RYUK, NEAR, LIGHT, LIGHT, LIGHT, MELLO},
            {TEACHER, L, L, LIGHT, LIGHT, LIGHT, LIGHT, MELLO, NEAR},
            {L, L, LIGHT, LIGHT, LIGHT, RYUK, MELLO},
            {L, L, LIGHT, LIGHT, LIGHT, LIGHT, MELLO, RYUK},
            {L, L, L, LIGHT, LIGHT, LIGHT, LIGHT, MELLO, NEAR, RYUK}};
    /** Levels 6 to 10: the number of the right choice of question 1, 2, ... of each level. */
    private static final String[] CHOICE_ANSWERS = {"243232413", "131112121", "111113214", "123414143", "33143441"};
    static final int[] SLOTS = {R.id.first_text_choice_view, R.id.second_text_choice_view,
            R.id.third_text_choice_view, R.id.fourth_text_choice_view};
    static final int[] MARKERS = {R.id.first_text_choice_correctness, R.id.second_text_choice_correctness,
            R.id.third_text_choice_correctness, R.id.fourth_text_choice_correctness};
    private static final int[] TEXTS = {R.id.first_text_choice, R.id.second_text_choice,
            R.id.third_text_choice, R.id.fourth_text_choice};

    /** Starts the quiz as the intent says; the host's media player is told of the music track. */
    static ActivityController<QuizActivity> start(Intent intent) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.euro_loop),
                new ShadowMediaPlayer.MediaInfo(1500, 0));
        return Robolectric.buildActivity(QuizActivity.class, intent).setup();
    }

    static ActivityController<QuizActivity> start(int level) {
        return start(new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra(QuizActivity.CURRENT_LEVEL_STR, level));
    }

    static int questionCount(int level) {
        return level < 6 ? NAME_ANSWERS[level - 1].length : CHOICE_ANSWERS[level - 6].length();
    }

    static String text(QuizActivity quiz, int viewId) {
        return ((TextView) quiz.findViewById(viewId)).getText().toString();
    }

    /** The answer's text for the question on screen, which must be one of the level's questions. */
    static String answer(QuizActivity quiz, int level) {
        Resources res = quiz.getResources();
        String shown = text(quiz, R.id.question_lbl);
        for (int q = 1; q <= questionCount(level); q++) {
            if (shown.equals(res.getString(id(res, "level_" + level + "_question_" + q + "_str")))) {
                return res.getString(level < 6 ? NAME_ANSWERS[level - 1][q - 1] : id(res, "level_" + level
                        + "_question_" + q + "_choice_" + CHOICE_ANSWERS[level - 6].charAt(q - 1) + "_str"));
            }
        }
        throw new AssertionError("not a question of level " + level + ": " + shown);
    }

    /**
     * Taps the slot that shows the answer, or one that does not, and lets the fades run. Every
     * question must show four distinct non-empty choices. Returns the tapped slot's index.
     */
    static int tap(QuizActivity quiz, int level, boolean right) {
        String answer = answer(quiz, level);
        Set<String> shown = new HashSet<>();
        int tapped = -1;
        for (int i = 0; i < 4; i++) {
            String choice = text(quiz, TEXTS[i]);
            assertFalse(choice.isEmpty());
            shown.add(choice);
            if (tapped < 0 && choice.equals(answer) == right) {
                tapped = i;
            }
        }
        assertEquals(4, shown.size());
        assertTrue("answer shown: " + answer, shown.contains(answer));
        quiz.findViewById(SLOTS[tapped]).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return tapped;
    }

    /** Answers every question of the level right. */
    static void pass(QuizActivity quiz, int level) {
        for (int q = 0; q < questionCount(level); q++) {
            tap(quiz, level, true);
        }
    }

    private static int id(Resources res, String name) {
        return res.getIdentifier(name, "string", RuntimeEnvironment.getApplication().getPackageName());
    }
}
