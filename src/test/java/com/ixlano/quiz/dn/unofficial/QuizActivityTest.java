/*
 * Drives QuizActivity through the paths a player meets: right and wrong answers, three wrong
 * answers, the 60-second limit, passing a level and the last level, the rate button, music and
 * Back. QuizPlayer starts each quiz and picks right or wrong choices from its answer tables. After
 * every tap it runs 600 ms of main-looper time so fades finish before the screen is checked.
 * Timing cases advance Robolectric's paused main looper by fixed durations, and that advance is
 * what makes the level timer fire.
 */
package com.ixlano.quiz.dn.unofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    /**
     * Heart views in display order; assertHearts indexes them from the first.
     */
    private static final int[] HEARTS = {R.id.first_heart, R.id.second_heart, R.id.third_heart};

    private static int visibility(QuizActivity quiz, int viewId) {
        return quiz.findViewById(viewId).getVisibility();
    }

    private static int progress(QuizActivity quiz) {
        return ((ProgressBar) quiz.findViewById(R.id.questions_progress)).getProgress();
    }

    /**
     * The first lives hearts must be shown and the rest gone; with 2 lives, hearts 0 and 1 are
     * VISIBLE and heart 2 is GONE.
     */
    private static void assertHearts(QuizActivity quiz, int lives) {
        for (int i = 0; i < 3; i++) {
            assertEquals(i < lives ? View.VISIBLE : View.GONE, visibility(quiz, HEARTS[i]));
        }
    }

    @Test
    public void playLevelOneFromTheLevelGrid() {
        LevelsActivity levels = LevelsActivityTest.launch();
        LevelsActivityTest.levelButton(levels, 1).performClick();
        QuizActivity quiz = QuizPlayer.start(shadowOf(levels).getNextStartedActivity()).get();
        assertEquals(View.VISIBLE, visibility(quiz, R.id.question_layout));
        assertHearts(quiz, 3);
        // Just after start, the 60-second countdown must read between 00:59 and 00:50.
        assertTrue(QuizPlayer.text(quiz, R.id.timer_lbl).matches("00:5\\d"));

        String first = QuizPlayer.text(quiz, R.id.question_lbl);
        QuizPlayer.tap(quiz, 1, true);
        // Level 1 has nine questions, and one of nine answered is 11 as a whole percent (100 / 9 =
        // 11.1).
        assertEquals(11, progress(quiz));
        assertNotEquals(first, QuizPlayer.text(quiz, R.id.question_lbl));

        String second = QuizPlayer.text(quiz, R.id.question_lbl);
        // A wrong tap marks the tapped slot and costs one heart, while the question and the
        // progress stay the same.
        int wrong = QuizPlayer.tap(quiz, 1, false);
        assertEquals(View.VISIBLE, visibility(quiz, QuizPlayer.MARKERS[wrong]));
        assertHearts(quiz, 2);
        assertEquals(second, QuizPlayer.text(quiz, R.id.question_lbl));
        assertEquals(11, progress(quiz));
    }

    @Test
    @Config(qualifiers = "land")
    public void everyChoiceCanBeScrolledIntoViewOnALandscapeScreen() {
        QuizActivity quiz = QuizPlayer.start(7).get();
        for (int slot : QuizPlayer.SLOTS) {
            View choice = quiz.findViewById(slot);
            // Passing true as immediate asks enclosing scroll containers to jump instead of
            // animating; idling then lets the scroll and layout settle.
            choice.requestRectangleOnScreen(new Rect(0, 0, choice.getWidth(), choice.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            Rect shown = new Rect();
            assertTrue(choice.getGlobalVisibleRect(shown));
            // A visible height equal to the full height means no part of the choice is clipped by
            // the screen edge.
            assertEquals(choice.getHeight(), shown.height());
        }
    }

    @Test
    public void thirdWrongAnswerEndsTheAttemptAndRetryReloadsTheLevel() {
        QuizActivity quiz = QuizPlayer.start(3).get();
        QuizPlayer.tap(quiz, 3, false);
        QuizPlayer.tap(quiz, 3, false);
        assertHearts(quiz, 1);
        // The third miss ends the attempt: the results screen shows, the questions hide, and a
        // failed attempt gets no rate button.
        QuizPlayer.tap(quiz, 3, false);
        assertHearts(quiz, 0);
        assertEquals(View.VISIBLE, visibility(quiz, R.id.status_layout));
        assertEquals(View.GONE, visibility(quiz, R.id.question_layout));
        assertEquals(View.GONE, visibility(quiz, R.id.btn_rate_app));
        assertEquals(quiz.getString(R.string.level_status_out_of_lives_str),
                QuizPlayer.text(quiz, R.id.status_description));
        // The button names the same level, offering a retry instead of the next level.
        assertEquals("Retry level 3", QuizPlayer.text(quiz, R.id.btn_next_level));

        // Retrying restores three hearts and the question view, and a right tap on a level 3
        // question then succeeds.
        quiz.findViewById(R.id.btn_next_level).performClick();
        assertEquals(View.GONE, visibility(quiz, R.id.status_layout));
        assertEquals(View.VISIBLE, visibility(quiz, R.id.question_layout));
        assertHearts(quiz, 3);
        QuizPlayer.tap(quiz, 3, true);
    }

    @Test
    public void sixtySecondsShowTheOutOfTimeScreen() {
        QuizActivity quiz = QuizPlayer.start(1).get();
        // After 59 seconds the attempt is still running, so the limit does not fire early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(View.GONE, visibility(quiz, R.id.status_layout));
        // Two more seconds, 61 in all, cross the 60-second mark; the out-of-time screen then shows
        // with the timer at 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, visibility(quiz, R.id.status_layout));
        assertEquals("00:00", QuizPlayer.text(quiz, R.id.timer_lbl));
        assertEquals(quiz.getString(R.string.level_status_out_of_time_str),
                QuizPlayer.text(quiz, R.id.status_description));
        assertEquals("Retry level 1", QuizPlayer.text(quiz, R.id.btn_next_level));
    }

    @Test
    public void passingALevelStoresTheNextUnlockedAndOffersIt() {
        QuizActivity quiz = QuizPlayer.start(1).get();
        QuizPlayer.pass(quiz, 1);
        assertEquals(100, progress(quiz));
        assertEquals("You passed level 1.", QuizPlayer.text(quiz, R.id.status_description));
        assertEquals(View.VISIBLE, visibility(quiz, R.id.btn_rate_app));
        // Passing stores LEVEL_2_KEY as false, which the grid reads as open; the default of true
        // makes an unset key fail this check.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(quiz)
                .getBoolean(LevelsActivity.LEVEL_2_KEY, true));
        assertEquals("Play level 2", QuizPlayer.text(quiz, R.id.btn_next_level));

        // Playing on loads level 2 in the same activity and resets progress to 0.
        quiz.findViewById(R.id.btn_next_level).performClick();
        assertEquals(View.VISIBLE, visibility(quiz, R.id.question_layout));
        assertEquals(0, progress(quiz));
        QuizPlayer.tap(quiz, 2, true);
        // The passed level's timer, started about six seconds earlier, no longer runs: only the new
        // level's own 60 seconds do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        // The new level has run about 0.6 s plus 58 s, under its 60 s limit, while the old timer
        // would have reached about 64 s, past its limit.
        assertEquals(View.GONE, visibility(quiz, R.id.status_layout));
    }

    @Test
    public void passingLevelTenShowsTheWholeQuizMessageAndNoNextLevel() {
        QuizActivity quiz = QuizPlayer.start(10).get();
        QuizPlayer.pass(quiz, 10);
        assertEquals(quiz.getString(R.string.quiz_status_passed_str), QuizPlayer.text(quiz, R.id.status_description));
        // There is no level 11, so the next-level button is gone and only the rate button stays.
        assertEquals(View.GONE, visibility(quiz, R.id.btn_next_level));
        assertEquals(View.VISIBLE, visibility(quiz, R.id.btn_rate_app));
    }

    @Test
    public void rateOpensTheStorePageOrTheWebPageWhereNoStoreTakesIt() {
        QuizActivity quiz = QuizPlayer.start(10).get();
        QuizPlayer.pass(quiz, 10);
        quiz.findViewById(R.id.btn_rate_app).performClick();
        // The first tap targets the store page by market URI, which the default shadow lets start
        // without any handler.
        assertEquals(Uri.parse("market://details?id=com.ixlano.quiz.dn.unofficial"),
                shadowOf(quiz).getNextStartedActivity().getData());

        // From here on, starting an intent that nothing resolves throws, as on a device without a
        // store app. The second tap must then fall back to the app_link web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(quiz.getString(R.string.app_link)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        // Only the web intent resolves, to a made-up browser entry.
        shadowOf(quiz.getPackageManager()).addResolveInfoForIntent(web, browser);
        quiz.findViewById(R.id.btn_rate_app).performClick();
        assertEquals(web.getData(), shadowOf(quiz).getNextStartedActivity().getData());
    }

    @Test
    public void musicLoopsWhileTheQuizShowsAndPausesWithIt() {
        ActivityController<QuizActivity> controller = QuizPlayer.start(1);
        MediaPlayer player = controller.get().mMediaPlayer;
        // QuizPlayer registers the track as 1500 ms long, so still playing after 2 s shows the
        // music loops.
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.isPlaying());
        // Pausing the activity pauses the music, and resuming it starts the music again.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());
    }

    @Test
    public void backReturnsToTheLevelGrid() {
        QuizActivity quiz = QuizPlayer.start(1).get();
        // Back starts the level grid and finishes the quiz.
        quiz.onBackPressed();
        assertEquals(LevelsActivity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }
}
