/*
 * Runs one level of a multiple-choice quiz: it builds the level's question list, shows one
 * question at a time with four tappable choices, checks each tap, and ends the level with a status
 * panel when the player passes, loses all three lives or runs out of time. onCreate reads the
 * level number from the intent and the music flag from the default shared preferences, binds the
 * views, then calls fillQuestionsList, which calls startLevel, which calls setQuestion. Taps go to
 * evaluateChoice, which either shows the next question, calls levelPassed or calls deductLife.
 * Levels below 6 draw three wrong names from a shared pool, while levels 6 to 10 use a fixed set
 * of four choices for each question. Looping background music, the ad view and the countdown are
 * paused, resumed and released by the lifecycle methods.
 */
package com.ixlano.quiz.dn.unofficial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * Implements the animation listener so that the end of a question's fade-out can swap in the next
 * question's text and start the fade-in. The listener also sets the flag that blocks taps while
 * either fade runs. All game state lives in fields of this activity, and the methods read and
 * change those fields in a fixed order. As a result most private methods assume that the views
 * were bound in onCreate and that a question list exists.
 */
public class QuizActivity extends AppCompatActivity implements Animation.AnimationListener {
    /**
     * Total number of questions in the current level, used as the denominator of the progress bar.
     * fillQuestionsList overwrites it for each level from 1 to 10, so the starting value of 7 only
     * stays if the level number matches none of those cases.
     */
    private int mNumberOfQuestions = 7;
    /**
     * Questions not yet answered in the current level. The head element is always the question on
     * screen: setQuestion reads index 0, and a correct answer removes index 0.
     */
    private List<Question> mLevelQuestions;
    /**
     * mChoices holds the pool of name string IDs for levels 1 to 5. mDisplayedChoice holds the
     * four string IDs shown for the current question, in the order of the four on-screen slots
     * after shuffling.
     */
    private List<Integer> mChoices, mDisplayedChoice;
    private Question mCurrentQuestion;
    private Animation animFadeIn;
    private Animation animFadeOut;
    private AdView mAdView;
    /**
     * Remaining lives. startLevel resets this to 3 and deductLife lowers it by one for each wrong
     * tap. evaluateChoice ignores taps once it reaches 0.
     */
    private int lives = 3;
    /**
     * These codes tell showStatus which panel to build. Only STATUS_LEVEL_COMPLETE shows the rate
     * button; both other codes show the retry text.
     */
    private static final int STATUS_OUT_OF_TIME = 1 ;
    private static final int STATUS_OUT_OF_LIVES = 2 ;
    private static final int STATUS_LEVEL_COMPLETE = 3 ;
    /**
     * Intent extra key for the level number to play. onCreate falls back to level 1 when the extra
     * is absent.
     */
    public static final String CURRENT_LEVEL_STR = "currentLevel";
    /**
     * Default shared-preferences key for the music setting. A missing value counts as true, so
     * music plays unless it was turned off.
     */
    public static final String PLAY_MUSIC_STATUS_STR = "playMusicStatus";
    private boolean mCanPlayMusic;
    private Hashtable<Integer, Question> mLevelQuestionsTable;

    /**
     * Binds the banner ad view and loads a default ad request. This runs once from onCreate, and
     * mAdView must be set here before onResume, onPause and onDestroy can forward lifecycle calls
     * to it.
     */
    private void initAd() {
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Sets up the screen and starts the first question straight away. The step order matters: the
     * text views and hearts must be bound before fillQuestionsList, because startLevel and
     * setQuestion write into them immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        initAd();

        // When the intent carries no level extra, getIntExtra returns 1, so the quiz starts at the
        // first level.
        if(getIntent() != null)
            mCurrentLevel = getIntent().getIntExtra(CURRENT_LEVEL_STR, 1);

        //get values from preferences
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(this);
        // The music flag is read only once, here. Every later player call in the lifecycle methods
        // is guarded by it, so with music off no player is ever created.
        mCanPlayMusic = prefs.getBoolean(PLAY_MUSIC_STATUS_STR, true);

        // Binds the four choice labels, their clickable containers and the four correctness icons,
        // and wires each container's tap to evaluateChoice.
        initTextViews();

        // There is one heart per life, and deductLife hides them from the third heart down to the
        // first.
        mFirstHeart = (ImageView) findViewById(R.id.first_heart);
        mSecondHeart = (ImageView) findViewById(R.id.second_heart);
        mThirdHeart = (ImageView) findViewById(R.id.third_heart);

        mProgressBar = (ProgressBar) findViewById(R.id.questions_progress);
        mQuestionTextView = (TextView) findViewById(R.id.question_lbl);
        mTimerTextView = (TextView) findViewById(R.id.timer_lbl);
        mQuestionLayout = findViewById(R.id.question_layout);
        mStatusLayout = findViewById(R.id.status_layout);
        mPhotoQuestionLayout = findViewById(R.id.photo_question_layout);
        mTextQuestionLayout = findViewById(R.id.text_question_layout);
        mStatusTitle = (TextView) findViewById(R.id.status_title);
        mStatusImage = (ImageView) findViewById(R.id.status_image);
        mStatusDescription = (TextView) findViewById(R.id.status_description);

        // The same button means "next level" after a pass and "retry" after a failure. levelPassed
        // has already raised mCurrentLevel before the player can tap it, while a failure leaves
        // the number unchanged, so fillQuestionsList reloads the correct level in both cases.
        mBtnNextLevel = (Button) findViewById(R.id.btn_next_level);
        mBtnNextLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the question layout to GONE is what makes setQuestion take its
                // first-question branch. That branch sets the views directly, fades them in and
                // starts a fresh 60-second countdown for the reloaded level.
                mStatusLayout.setVisibility(View.GONE);
                mQuestionLayout.setVisibility(View.GONE);
                fillQuestionsList();
            }
        });

        mBtnRate = (Button) findViewById(R.id.btn_rate_app);
        mBtnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate();
            }
        });

        // Builds and shows the first question of the level. It must come after every findViewById
        // above, because startLevel touches the hearts and progress bar, and setQuestion touches
        // the choice views and the timer label.
        fillQuestionsList();

        // The player is created and started here, so the onResume call that follows sees it
        // already playing and skips starting it again.
        if(mCanPlayMusic){
            mMediaPlayer = MediaPlayer.create(this, R.raw.euro_loop);
            mMediaPlayer.start();
            // Restarting on completion makes the track loop without end for as long as the player
            // exists.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                }
            });
        }
    }

    /**
     * Binds the four choice slots. Each slot has a label, a clickable container and a correctness
     * icon. Every container forwards two tags to evaluateChoice: the string resource ID shown in
     * the slot and the slot number from 1 to 4, both stored by setViews.
     */
    private void initTextViews() {
        mFirstTextChoice = (TextView) findViewById(R.id.first_text_choice);
        mSecondTextChoice = (TextView) findViewById(R.id.second_text_choice);
        mThirdTextChoice = (TextView) findViewById(R.id.third_text_choice);
        mFourthTextChoice = (TextView) findViewById(R.id.fourth_text_choice);

        mFirstTextChoiceView = findViewById(R.id.first_text_choice_view);
        mSecondTextChoiceView = findViewById(R.id.second_text_choice_view);
        mThirdTextChoiceView = findViewById(R.id.third_text_choice_view);
        mFourthTextChoiceView = findViewById(R.id.fourth_text_choice_view);

        mFirstTextChoiceCorrectness = (ImageView) findViewById(R.id.first_text_choice_correctness);
        mSecondTextChoiceCorrectness = (ImageView) findViewById(R.id.second_text_choice_correctness);
        mThirdTextChoiceCorrectness = (ImageView) findViewById(R.id.third_text_choice_correctness);
        mFourthTextChoiceCorrectness = (ImageView) findViewById(R.id.fourth_text_choice_correctness);

        mFirstTextChoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a fade-in or fade-out runs. Without this guard, a tap
                // during the fade-out would be judged against a question whose text is about to be
                // replaced.
                if(!mAnimationRunning)
                    evaluateChoice((int)v.getTag(R.id.TAG_CHOICE_RES_ID), (int)v.getTag(R.id.TAG_CHOICE_ORDER_ID));
            }
        });

        mSecondTextChoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mAnimationRunning)
                    evaluateChoice((int)v.getTag(R.id.TAG_CHOICE_RES_ID), (int)v.getTag(R.id.TAG_CHOICE_ORDER_ID));
            }
        });

        mThirdTextChoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mAnimationRunning)
                    evaluateChoice((int)v.getTag(R.id.TAG_CHOICE_RES_ID), (int)v.getTag(R.id.TAG_CHOICE_ORDER_ID));
            }
        });

        mFourthTextChoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mAnimationRunning)
                    evaluateChoice((int)v.getTag(R.id.TAG_CHOICE_RES_ID), (int)v.getTag(R.id.TAG_CHOICE_ORDER_ID));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mAdView != null)
            mAdView.resume();

        if(mCanPlayMusic){
            if(mMediaPlayer == null){
                mMediaPlayer = MediaPlayer.create(this, R.raw.euro_loop);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mMediaPlayer.start();
                    }
                });
            }

            // The player is started only when it is not already playing. The saved position is
            // then applied: mMusicSeekTo stays 0 until a pause or stop records a position, and 0
            // means no seek, so the track plays from the start.
            if(!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
                if(mMusicSeekTo > 0)
                    mMediaPlayer.seekTo(mMusicSeekTo);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(mAdView != null)
            mAdView.pause();

        if(mCanPlayMusic){
            if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
                mMusicSeekTo = mMediaPlayer.getCurrentPosition();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCanPlayMusic) {
            if(mMediaPlayer != null){
                if (mMediaPlayer.isPlaying()) {
                    mMusicSeekTo = mMediaPlayer.getCurrentPosition();
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
            }
        }
        mMediaPlayer = null;
    }

    @Override
    protected void onDestroy() {
        if(mAdView != null)
            mAdView.destroy();
        if(mCanPlayMusic) {

            if(mMediaPlayer != null){
                if (mMediaPlayer.isPlaying())
                    mMediaPlayer.stop();
                mMediaPlayer.setOnCompletionListener(null);
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        if(mLevelQuestionsTable != null){
            mLevelQuestionsTable.clear();
            mLevelQuestionsTable = null;
        }

        if(mLevelQuestions != null){
            mLevelQuestions.clear();
            mLevelQuestions = null;
        }
        if(mChoices != null){
            mChoices.clear();
            mChoices = null;
        }
        if(mDisplayedChoice != null) {
            mDisplayedChoice.clear();
            mDisplayedChoice = null;
        }
        mCurrentQuestion = null;

        mFirstTextChoice = null;
        mSecondTextChoice = null;
        mThirdTextChoice = null;
        mFourthTextChoice = null;
        // Only the first container is checked because initTextViews binds all four together. So
        // when the first is non-null, the others are too.
        if(mFirstTextChoiceView != null){
            mFirstTextChoiceView.setOnClickListener(null);
            mFirstTextChoiceView = null;
            mSecondTextChoiceView.setOnClickListener(null);
            mSecondTextChoiceView = null;
            mThirdTextChoiceView.setOnClickListener(null);
            mThirdTextChoiceView = null;
            mFourthTextChoiceView.setOnClickListener(null);
            mFourthTextChoiceView = null;
        }
        if(mQuestionLayout != null){
            // Clearing the animation on the question layout stops any fade in progress before its
            // listener is removed below.
            mQuestionLayout.clearAnimation();
            mQuestionLayout = null;
        }
        mStatusLayout = null;
        mPhotoQuestionLayout = null;
        mTextQuestionLayout = null;

        mStatusTitle = null;
        mStatusDescription = null;

        mFirstHeart = null;
        mSecondHeart = null;
        mThirdHeart = null;

        mProgressBar = null;
        mQuestionTextView = null;
        mTimerTextView = null;
        if(mBtnNextLevel != null){
            mBtnNextLevel.setOnClickListener(null);
            mBtnNextLevel = null;
        }
        if(mBtnRate != null){
            mBtnRate.setOnClickListener(null);
            mBtnRate = null;
        }
        animFadeIn = null;
        // The listener is detached so that a fade-out still tied to this object cannot call
        // onAnimationEnd, which would call setViews on views that were cleared above.
        if(animFadeOut != null) {
            animFadeOut.setAnimationListener(null);
            animFadeOut = null;
        }
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, LevelsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The hearts show the remaining lives and are made visible again by startLevel.
     */
    private ImageView mFirstHeart, mSecondHeart, mThirdHeart;
    private TextView mQuestionTextView, mTimerTextView, mFirstTextChoice, mSecondTextChoice,
            mThirdTextChoice, mFourthTextChoice;
    /**
     * The four correctness icons mark a wrongly tapped slot, and setQuestion hides them again for
     * each new question. mStatusImage shows the passed or failed picture on the status panel.
     */
    private ImageView mFirstTextChoiceCorrectness, mSecondTextChoiceCorrectness, mThirdTextChoiceCorrectness,
            mFourthTextChoiceCorrectness, mStatusImage;
    private View mFirstTextChoiceView, mSecondTextChoiceView, mThirdTextChoiceView, mFourthTextChoiceView;
    /**
     * mQuestionLayout and mStatusLayout take turns on screen: showStatus shows the status panel
     * and hides the questions, and the next-level button hides both before reloading. Only the
     * text question layout is used. setViews always hides the photo layout.
     */
    private View mQuestionLayout, mStatusLayout, mPhotoQuestionLayout, mTextQuestionLayout;
    private TextView mStatusTitle, mStatusDescription;

    private Button mBtnNextLevel, mBtnRate;
    private ProgressBar mProgressBar;
    /**
     * Set by onAnimationStart and cleared by onAnimationEnd for both fades. While it is true, the
     * choice click listeners drop taps.
     */
    private boolean mAnimationRunning;
    /**
     * Countdown for the whole level. It is created only in setQuestion's first-question branch, so
     * every question of a level shares the same 60 seconds. Later questions take the fade-out
     * branch, which starts no timer. showStatus and onDestroy cancel it.
     */
    private CountDownTimer mTimer;


    /**
     * Judges a tap by comparing the tapped slot's string resource ID with the current question's
     * answer ID. A correct tap advances the progress bar, drops the answered question and either
     * shows the next one or calls levelPassed. A wrong tap marks the slot with its correctness
     * icon and costs a life. The lives check stops any more taps from counting after the third
     * mistake.
     */
    private void evaluateChoice(int chosenResId, int order){
        if(lives >  0) {

            if(mLevelQuestions.size() > 0) {
                if(mCurrentQuestion != null && chosenResId == mCurrentQuestion.getAnswerResourceID()){
                    //increase progress bar
                    int progress = (int) (((double)(mNumberOfQuestions - mLevelQuestions.size()+1) / mNumberOfQuestions)*100);
                    mProgressBar.setProgress(progress);

                    //remove the answered question
                    mLevelQuestions.remove(0);

                    //display next question
                    if(mLevelQuestions.size() > 0)
                        setQuestion();
                    else
                        levelPassed();
                }else{
                    // Slot numbers 1 to 4 come from the order tag that setViews put on each
                    // container. The icon stays visible until setQuestion hides it for the next
                    // question, so the player can see which slot was already wrong.
                    setCorrectnessImage(order);
                    deductLife();
                }
            }
        }
    }

    /**
     * Shows the correctness icon for slot 1, 2, 3 or 4. Any other value changes nothing.
     */
    private void setCorrectnessImage(int order){
        switch (order){

            case 1:
                mFirstTextChoiceCorrectness.setVisibility(View.VISIBLE);
                break;
            case 2:
                mSecondTextChoiceCorrectness.setVisibility(View.VISIBLE);
                break;
            case 3:
                mThirdTextChoiceCorrectness.setVisibility(View.VISIBLE);
                break;
            case 4:
                mFourthTextChoiceCorrectness.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Marks the level as passed, so a countdown finishing later does not show the out-of-time
     * panel, and shows the success panel. showStatus runs before the increment, so its texts use
     * the number of the level just finished. The number is then raised, and false is stored under
     * the preference key of the new level. For example, passing level 4 writes the key for level
     * 5. Passing level 10 raises the number to 11, and nothing is written.
     */
    private void levelPassed() {
        mIsLevelPassed = true;
        showStatus(STATUS_LEVEL_COMPLETE);

        mCurrentLevel++;

        if(mCurrentLevel < 11) {
            SharedPreferences prefs =
                    PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(getLevelStringKey(), false);
            // commit writes to storage synchronously, so the value is saved before the player can
            // leave for the level list.
            editor.commit();
        }
    }

    /**
     * Maps level numbers 2 to 10 to the matching key constants in LevelsActivity. Any other number
     * gives the fixed string "levelError". levelPassed calls it only after raising the level and
     * only while the level is below 11.
     */
    private String getLevelStringKey() {
        String key;
        switch (mCurrentLevel){
            case 2:
                key = LevelsActivity.LEVEL_2_KEY;
                break;
            case 3:
                key = LevelsActivity.LEVEL_3_KEY;
                break;
            case 4:
                key = LevelsActivity.LEVEL_4_KEY;
                break;
            case 5:
                key = LevelsActivity.LEVEL_5_KEY;
                break;
            case 6:
                key = LevelsActivity.LEVEL_6_KEY;
                break;
            case 7:
                key = LevelsActivity.LEVEL_7_KEY;
                break;
            case 8:
                key = LevelsActivity.LEVEL_8_KEY;
                break;
            case 9:
                key = LevelsActivity.LEVEL_9_KEY;
                break;
            case 10:
                key = LevelsActivity.LEVEL_10_KEY;
                break;
            default:
                key = "levelError";
                break;
        }
        return key;
    }

    /**
     * Removes one life and hides the matching heart. After the first mistake lives is 2 and the
     * third heart goes. After the second it is 1 and the second heart goes. The else branch
     * handles the third mistake, when lives reaches 0: it hides the last heart and shows the
     * out-of-lives panel, which also cancels the countdown.
     */
    private void deductLife(){
        lives--;

        if(lives == 2){
            mThirdHeart.setVisibility(View.GONE);
        }else if(lives == 1){
            mSecondHeart.setVisibility(View.GONE);
        }else{
            mFirstHeart.setVisibility(View.GONE);
            showStatus(STATUS_OUT_OF_LIVES);
        }
    }

    /**
     * Rebuilds the question list for mCurrentLevel from scratch, so a retry or a new level never
     * reuses earlier state. Each Question gets an order number, a question string ID and an answer
     * string ID. For levels 6 to 10, the order number is the key that setStringDisplayedChoices
     * uses to find that question's four choices, so it must match a case there. The list is
     * shuffled afterwards, so questions come in random order, but each keeps its own order number.
     */
    private void fillQuestionsList(){
            mLevelQuestions = new ArrayList<>();

        switch (mCurrentLevel){
            case 1:
                // Each level sets mNumberOfQuestions to the number of questions it adds. That
                // count is the divisor in evaluateChoice, so the bar reaches exactly 100 percent
                // on the last correct answer.
                mNumberOfQuestions = 9;
                mLevelQuestions.add(new Question(1, R.string.level_1_question_1_str, R.string.name_english_teacher_str));
                mLevelQuestions.add(new Question(2, R.string.level_1_question_2_str, R.string.name_l_lawliet_str));
                mLevelQuestions.add(new Question(3, R.string.level_1_question_3_str, R.string.name_l_lawliet_str));
                mLevelQuestions.add(new Question(4, R.string.level_1_question_4_str, R.string.name_ryuk_str));
                mLevelQuestions.add(new Question(5, R.string.level_1_question_5_str, R.string.name_near_str));
                mLevelQuestions.add(new Question(6, R.string.level_1_question_6_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(7, R.string.level_1_question_7_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(8, R.string.level_1_question_8_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(9, R.string.level_1_question_9_str, R.string.name_mello_str));

                // Levels 1 to 5 take their answers from the shared name pool, so they also build
                // that pool. Levels 6 to 10 do not call this and get their choices per question
                // instead.
                fillChoices();
                break;
            case 2:
                mNumberOfQuestions = 9;
                mLevelQuestions.add(new Question(1, R.string.level_2_question_1_str, R.string.name_english_teacher_str));
                mLevelQuestions.add(new Question(2, R.string.level_2_question_2_str, R.string.name_l_lawliet_str));
                mLevelQuestions.add(new Question(3, R.string.level_2_question_3_str, R.string.name_l_lawliet_str));
                mLevelQuestions.add(new Question(4, R.string.level_2_question_4_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(5, R.string.level_2_question_5_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(6, R.string.level_2_question_6_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(7, R.string.level_2_question_7_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(8, R.string.level_2_question_8_str, R.string.name_mello_str));
                mLevelQuestions.add(new Question(9, R.string.level_2_question_9_str, R.string.name_near_str));

                fillChoices();
                break;
            case 3:
                mNumberOfQuestions = 7;

                mLevelQuestions.add(new Question(1, R.string.level_3_question_1_str, R.string.name_l_lawliet_str));
                mLevelQuestions.add(new Question(2, R.string.level_3_question_2_str, R.string.name_l_lawliet_str));
                mLevelQuestions.add(new Question(3, R.string.level_3_question_3_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(4, R.string.level_3_question_4_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(5, R.string.level_3_question_5_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(6, R.string.level_3_question_6_str, R.string.name_ryuk_str));
                mLevelQuestions.add(new Question(7, R.string.level_3_question_7_str, R.string.name_mello_str));

                fillChoices();
                break;
            case 4:
                mNumberOfQuestions = 8;

                mLevelQuestions.add(new Question(1, R.string.level_4_question_1_str, R.string.name_l_lawliet_str));
                mLevelQuestions.add(new Question(2, R.string.level_4_question_2_str, R.string.name_l_lawliet_str));
                mLevelQuestions.add(new Question(3, R.string.level_4_question_3_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(4, R.string.level_4_question_4_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(5, R.string.level_4_question_5_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(6, R.string.level_4_question_6_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(7, R.string.level_4_question_7_str, R.string.name_mello_str));
                mLevelQuestions.add(new Question(8, R.string.level_4_question_8_str, R.string.name_ryuk_str));

                fillChoices();
                break;
            case 5:
                mNumberOfQuestions = 10;

                mLevelQuestions.add(new Question(1, R.string.level_5_question_1_str, R.string.name_l_lawliet_str));
                mLevelQuestions.add(new Question(2, R.string.level_5_question_2_str, R.string.name_l_lawliet_str));
                mLevelQuestions.add(new Question(3, R.string.level_5_question_3_str, R.string.name_l_lawliet_str));
                mLevelQuestions.add(new Question(4, R.string.level_5_question_4_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(5, R.string.level_5_question_5_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(6, R.string.level_5_question_6_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(7, R.string.level_5_question_7_str, R.string.name_light_yagami_str));
                mLevelQuestions.add(new Question(8, R.string.level_5_question_8_str, R.string.name_mello_str));
                mLevelQuestions.add(new Question(9, R.string.level_5_question_9_str, R.string.name_near_str));
                mLevelQuestions.add(new Question(10, R.string.level_5_question_10_str, R.string.name_ryuk_str));

                fillChoices();
                break;
            case 6:
                mNumberOfQuestions = 9;

                // From level 6 on, each answer is one of the question's own four choice strings.
                // evaluateChoice can then find the correct slot by comparing resource IDs.
                mLevelQuestions.add(new Question(1, R.string.level_6_question_1_str, R.string.level_6_question_1_choice_2_str));
                mLevelQuestions.add(new Question(2, R.string.level_6_question_2_str, R.string.level_6_question_2_choice_4_str));
                mLevelQuestions.add(new Question(3, R.string.level_6_question_3_str, R.string.level_6_question_3_choice_3_str));
                mLevelQuestions.add(new Question(4, R.string.level_6_question_4_str, R.string.level_6_question_4_choice_2_str));
                mLevelQuestions.add(new Question(5, R.string.level_6_question_5_str, R.string.level_6_question_5_choice_3_str));
                mLevelQuestions.add(new Question(6, R.string.level_6_question_6_str, R.string.level_6_question_6_choice_2_str));
                mLevelQuestions.add(new Question(7, R.string.level_6_question_7_str, R.string.level_6_question_7_choice_4_str));
                mLevelQuestions.add(new Question(8, R.string.level_6_question_8_str, R.string.level_6_question_8_choice_1_str));
                mLevelQuestions.add(new Question(9, R.string.level_6_question_9_str, R.string.level_6_question_9_choice_3_str));
                break;
            case 7:
                mNumberOfQuestions = 9;

                mLevelQuestions.add(new Question(1, R.string.level_7_question_1_str, R.string.level_7_question_1_choice_1_str));
                mLevelQuestions.add(new Question(2, R.string.level_7_question_2_str, R.string.level_7_question_2_choice_3_str));
                mLevelQuestions.add(new Question(3, R.string.level_7_question_3_str, R.string.level_7_question_3_choice_1_str));
                mLevelQuestions.add(new Question(4, R.string.level_7_question_4_str, R.string.level_7_question_4_choice_1_str));
                mLevelQuestions.add(new Question(5, R.string.level_7_question_5_str, R.string.level_7_question_5_choice_1_str));
                mLevelQuestions.add(new Question(6, R.string.level_7_question_6_str, R.string.level_7_question_6_choice_2_str));
                mLevelQuestions.add(new Question(7, R.string.level_7_question_7_str, R.string.level_7_question_7_choice_1_str));
                mLevelQuestions.add(new Question(8, R.string.level_7_question_8_str, R.string.level_7_question_8_choice_2_str));
                mLevelQuestions.add(new Question(9, R.string.level_7_question_9_str, R.string.level_7_question_9_choice_1_str));
                break;
            case 8:
                mNumberOfQuestions = 9;

                mLevelQuestions.add(new Question(1, R.string.level_8_question_1_str, R.string.level_8_question_1_choice_1_str));
                mLevelQuestions.add(new Question(2, R.string.level_8_question_2_str, R.string.level_8_question_2_choice_1_str));
                mLevelQuestions.add(new Question(3, R.string.level_8_question_3_str, R.string.level_8_question_3_choice_1_str));
                mLevelQuestions.add(new Question(4, R.string.level_8_question_4_str, R.string.level_8_question_4_choice_1_str));
                mLevelQuestions.add(new Question(5, R.string.level_8_question_5_str, R.string.level_8_question_5_choice_1_str));
                mLevelQuestions.add(new Question(6, R.string.level_8_question_6_str, R.string.level_8_question_6_choice_3_str));
                mLevelQuestions.add(new Question(7, R.string.level_8_question_7_str, R.string.level_8_question_7_choice_2_str));
                mLevelQuestions.add(new Question(8, R.string.level_8_question_8_str, R.string.level_8_question_8_choice_1_str));
                mLevelQuestions.add(new Question(9, R.string.level_8_question_9_str, R.string.level_8_question_9_choice_4_str));
                break;
            case 9:
                mNumberOfQuestions = 9;

                mLevelQuestions.add(new Question(1, R.string.level_9_question_1_str, R.string.level_9_question_1_choice_1_str));
                mLevelQuestions.add(new Question(2, R.string.level_9_question_2_str, R.string.level_9_question_2_choice_2_str));
                mLevelQuestions.add(new Question(3, R.string.level_9_question_3_str, R.string.level_9_question_3_choice_3_str));
                mLevelQuestions.add(new Question(4, R.string.level_9_question_4_str, R.string.level_9_question_4_choice_4_str));
                mLevelQuestions.add(new Question(5, R.string.level_9_question_5_str, R.string.level_9_question_5_choice_1_str));
                mLevelQuestions.add(new Question(6, R.string.level_9_question_6_str, R.string.level_9_question_6_choice_4_str));
                mLevelQuestions.add(new Question(7, R.string.level_9_question_7_str, R.string.level_9_question_7_choice_1_str));
                mLevelQuestions.add(new Question(8, R.string.level_9_question_8_str, R.string.level_9_question_8_choice_4_str));
                mLevelQuestions.add(new Question(9, R.string.level_9_question_9_str, R.string.level_9_question_9_choice_3_str));
                break;
            case 10:
                mNumberOfQuestions = 8;

                mLevelQuestions.add(new Question(1, R.string.level_10_question_1_str, R.string.level_10_question_1_choice_3_str));
                mLevelQuestions.add(new Question(2, R.string.level_10_question_2_str, R.string.level_10_question_2_choice_3_str));
                mLevelQuestions.add(new Question(3, R.string.level_10_question_3_str, R.string.level_10_question_3_choice_1_str));
                mLevelQuestions.add(new Question(4, R.string.level_10_question_4_str, R.string.level_10_question_4_choice_4_str));
                mLevelQuestions.add(new Question(5, R.string.level_10_question_5_str, R.string.level_10_question_5_choice_3_str));
                mLevelQuestions.add(new Question(6, R.string.level_10_question_6_str, R.string.level_10_question_6_choice_4_str));
                mLevelQuestions.add(new Question(7, R.string.level_10_question_7_str, R.string.level_10_question_7_choice_4_str));
                mLevelQuestions.add(new Question(8, R.string.level_10_question_8_str, R.string.level_10_question_8_choice_1_str));
                break;
        }

        // Questions are shuffled so that each play of the level asks them in a different order.
        // setQuestion always takes whatever is at the head of the list.
        Collections.shuffle(mLevelQuestions);

        // The pool is null only if no level from 1 to 5 has been loaded yet. setQuestion shuffles
        // the pool again before every lower-level question anyway.
        if(mChoices != null)
            Collections.shuffle(mChoices);

        // Resets lives, hearts and progress, then shows the first question.
        startLevel();
    }

    /**
     * Builds the pool of name string IDs from which setQuestion draws wrong choices. Because the
     * cases fall through, the pool shrinks as the level rises. Level 1 gets all 38 names, level 2
     * gets 30, level 3 gets 22, level 4 gets 13 and level 5 gets only the last 6. A question's
     * answer need not be in the pool, because setQuestion adds the answer first and fills the rest
     * from the pool.
     */
    private void fillChoices() {
        mChoices = new ArrayList<>();

        // cases fall through: a level also gets the names listed for the levels after it
        switch (mCurrentLevel){
            case 1: mChoices.add(R.string.name_l_lawliet_str);
                mChoices.add(R.string.name_light_yagami_str);
                mChoices.add(R.string.name_mello_str);
                mChoices.add(R.string.name_misa_amane_str);
                mChoices.add(R.string.name_near_str);
                mChoices.add(R.string.name_rem_str);
                mChoices.add(R.string.name_ryuk_str);
                mChoices.add(R.string.name_soichiro_yagami_str);
            case 2: mChoices.add(R.string.name_shuichi_aizawa_str);
                    mChoices.add(R.string.name_sidoh_str);
                    mChoices.add(R.string.name_stephen_gevanni_str);
                    mChoices.add(R.string.name_steve_mason_str);
                    mChoices.add(R.string.name_teru_mikami_str);
                    mChoices.add(R.string.name_touta_matsuda_str);
                    mChoices.add(R.string.name_watari_str);
                    mChoices.add(R.string.name_wedy_str);
            case 3: mChoices.add(R.string.name_aiber_str);
                    mChoices.add(R.string.name_arayoshi_hatori_str);
                    mChoices.add(R.string.name_eiichi_takahashi_str);
                    mChoices.add(R.string.name_english_teacher_str);
                    mChoices.add(R.string.name_gelus_str);
                    mChoices.add(R.string.name_halle_lidner_str);
                    mChoices.add(R.string.name_hideki_ide_str);
                    mChoices.add(R.string.name_hideki_ryuga_str);
                    mChoices.add(R.string.name_hitoshi_demegawa_str);
            case 4: mChoices.add(R.string.name_kanzo_mogi_str);
                    mChoices.add(R.string.name_kiyomi_takada_str);
                    mChoices.add(R.string.name_kyosuke_higuchi_str);
                    mChoices.add(R.string.name_masahiko_kida_str);
                    mChoices.add(R.string.name_matt_str);
                    mChoices.add(R.string.name_naomi_misora_str);
                    mChoices.add(R.string.name_raye_penber_str);
            case 5: mChoices.add(R.string.name_reiji_namikawa_str);
                    mChoices.add(R.string.name_roger_ruvie_str);
                    mChoices.add(R.string.name_sayu_yagami_str);
                    mChoices.add(R.string.name_shingo_mido_str);
                    mChoices.add(R.string.name_suguru_shimura_str);
                    mChoices.add(R.string.name_takeshi_ooi_str);
        }
    }

    /**
     * Appends to mDisplayedChoice the four fixed choice strings of the current question for levels
     * 6 to 10. It picks them by level and by the question's order number. Levels 6 to 9 cover
     * order numbers 1 to 9, and level 10 covers 1 to 8. Only setQuestion calls this, right after
     * creating an empty list, so the list ends up with exactly four entries.
     */
    private void setStringDisplayedChoices(){
        switch (mCurrentLevel){

            case 6:
                switch (mCurrentQuestion.getOrder()){
                    case 1:
                        mDisplayedChoice.add(R.string.level_6_question_1_choice_1_str);
                        mDisplayedChoice.add(R.string.level_6_question_1_choice_2_str);
                        mDisplayedChoice.add(R.string.level_6_question_1_choice_3_str);
                        mDisplayedChoice.add(R.string.level_6_question_1_choice_4_str);
                        break;
                    case 2:
                        mDisplayedChoice.add(R.string.level_6_question_2_choice_1_str);
                        mDisplayedChoice.add(R.string.level_6_question_2_choice_2_str);
                        mDisplayedChoice.add(R.string.level_6_question_2_choice_3_str);
                        mDisplayedChoice.add(R.string.level_6_question_2_choice_4_str);
                        break;
                    case 3:
                        mDisplayedChoice.add(R.string.level_6_question_3_choice_1_str);
                        mDisplayedChoice.add(R.string.level_6_question_3_choice_2_str);
                        mDisplayedChoice.add(R.string.level_6_question_3_choice_3_str);
                        mDisplayedChoice.add(R.string.level_6_question_3_choice_4_str);
                        break;

                    case 4:
                        mDisplayedChoice.add(R.string.level_6_question_4_choice_1_str);
                        mDisplayedChoice.add(R.string.level_6_question_4_choice_2_str);
                        mDisplayedChoice.add(R.string.level_6_question_4_choice_3_str);
                        mDisplayedChoice.add(R.string.level_6_question_4_choice_4_str);
                        break;

                    case 5:
                        mDisplayedChoice.add(R.string.level_6_question_5_choice_1_str);
                        mDisplayedChoice.add(R.string.level_6_question_5_choice_2_str);
                        mDisplayedChoice.add(R.string.level_6_question_5_choice_3_str);
                        mDisplayedChoice.add(R.string.level_6_question_5_choice_4_str);
                        break;
                    case 6:
                        mDisplayedChoice.add(R.string.level_6_question_6_choice_1_str);
                        mDisplayedChoice.add(R.string.level_6_question_6_choice_2_str);
                        mDisplayedChoice.add(R.string.level_6_question_6_choice_3_str);
                        mDisplayedChoice.add(R.string.level_6_question_6_choice_4_str);
                        break;
                    case 7:
                        mDisplayedChoice.add(R.string.level_6_question_7_choice_1_str);
                        mDisplayedChoice.add(R.string.level_6_question_7_choice_2_str);
                        mDisplayedChoice.add(R.string.level_6_question_7_choice_3_str);
                        mDisplayedChoice.add(R.string.level_6_question_7_choice_4_str);
                        break;

                    case 8:
                        mDisplayedChoice.add(R.string.level_6_question_8_choice_1_str);
                        mDisplayedChoice.add(R.string.level_6_question_8_choice_2_str);
                        mDisplayedChoice.add(R.string.level_6_question_8_choice_3_str);
                        mDisplayedChoice.add(R.string.level_6_question_8_choice_4_str);
                        break;
                    case 9:
                        mDisplayedChoice.add(R.string.level_6_question_9_choice_1_str);
                        mDisplayedChoice.add(R.string.level_6_question_9_choice_2_str);
                        mDisplayedChoice.add(R.string.level_6_question_9_choice_3_str);
                        mDisplayedChoice.add(R.string.level_6_question_9_choice_4_str);
                        break;

                }

                break;
            case 7:
                switch (mCurrentQuestion.getOrder()){
                    case 1:
                        mDisplayedChoice.add(R.string.level_7_question_1_choice_1_str);
                        mDisplayedChoice.add(R.string.level_7_question_1_choice_2_str);
                        mDisplayedChoice.add(R.string.level_7_question_1_choice_3_str);
                        mDisplayedChoice.add(R.string.level_7_question_1_choice_4_str);
                        break;
                    case 2:
                        mDisplayedChoice.add(R.string.level_7_question_2_choice_1_str);
                        mDisplayedChoice.add(R.string.level_7_question_2_choice_2_str);
                        mDisplayedChoice.add(R.string.level_7_question_2_choice_3_str);
                        mDisplayedChoice.add(R.string.level_7_question_2_choice_4_str);
                        break;
                    case 3:
                        mDisplayedChoice.add(R.string.level_7_question_3_choice_1_str);
                        mDisplayedChoice.add(R.string.level_7_question_3_choice_2_str);
                        mDisplayedChoice.add(R.string.level_7_question_3_choice_3_str);
                        mDisplayedChoice.add(R.string.level_7_question_3_choice_4_str);
                        break;

                    case 4:
                        mDisplayedChoice.add(R.string.level_7_question_4_choice_1_str);
                        mDisplayedChoice.add(R.string.level_7_question_4_choice_2_str);
                        mDisplayedChoice.add(R.string.level_7_question_4_choice_3_str);
                        mDisplayedChoice.add(R.string.level_7_question_4_choice_4_str);
                        break;

                    case 5:
                        mDisplayedChoice.add(R.string.level_7_question_5_choice_1_str);
                        mDisplayedChoice.add(R.string.level_7_question_5_choice_2_str);
                        mDisplayedChoice.add(R.string.level_7_question_5_choice_3_str);
                        mDisplayedChoice.add(R.string.level_7_question_5_choice_4_str);
                        break;
                    case 6:
                        mDisplayedChoice.add(R.string.level_7_question_6_choice_1_str);
                        mDisplayedChoice.add(R.string.level_7_question_6_choice_2_str);
                        mDisplayedChoice.add(R.string.level_7_question_6_choice_3_str);
                        mDisplayedChoice.add(R.string.level_7_question_6_choice_4_str);
                        break;
                    case 7:
                        mDisplayedChoice.add(R.string.level_7_question_7_choice_1_str);
                        mDisplayedChoice.add(R.string.level_7_question_7_choice_2_str);
                        mDisplayedChoice.add(R.string.level_7_question_7_choice_3_str);
                        mDisplayedChoice.add(R.string.level_7_question_7_choice_4_str);
                        break;

                    case 8:
                        mDisplayedChoice.add(R.string.level_7_question_8_choice_1_str);
                        mDisplayedChoice.add(R.string.level_7_question_8_choice_2_str);
                        mDisplayedChoice.add(R.string.level_7_question_8_choice_3_str);
                        mDisplayedChoice.add(R.string.level_7_question_8_choice_4_str);
                        break;
                    case 9:
                        mDisplayedChoice.add(R.string.level_7_question_9_choice_1_str);
                        mDisplayedChoice.add(R.string.level_7_question_9_choice_2_str);
                        mDisplayedChoice.add(R.string.level_7_question_9_choice_3_str);
                        mDisplayedChoice.add(R.string.level_7_question_9_choice_4_str);
                        break;

                }
                break;

            case 8:
                switch (mCurrentQuestion.getOrder()){
                    case 1:
                        mDisplayedChoice.add(R.string.level_8_question_1_choice_1_str);
                        mDisplayedChoice.add(R.string.level_8_question_1_choice_2_str);
                        mDisplayedChoice.add(R.string.level_8_question_1_choice_3_str);
                        mDisplayedChoice.add(R.string.level_8_question_1_choice_4_str);
                        break;
                    case 2:
                        mDisplayedChoice.add(R.string.level_8_question_2_choice_1_str);
                        mDisplayedChoice.add(R.string.level_8_question_2_choice_2_str);
                        mDisplayedChoice.add(R.string.level_8_question_2_choice_3_str);
                        mDisplayedChoice.add(R.string.level_8_question_2_choice_4_str);
                        break;
                    case 3:
                        mDisplayedChoice.add(R.string.level_8_question_3_choice_1_str);
                        mDisplayedChoice.add(R.string.level_8_question_3_choice_2_str);
                        mDisplayedChoice.add(R.string.level_8_question_3_choice_3_str);
                        mDisplayedChoice.add(R.string.level_8_question_3_choice_4_str);
                        break;

                    case 4:
                        mDisplayedChoice.add(R.string.level_8_question_4_choice_1_str);
                        mDisplayedChoice.add(R.string.level_8_question_4_choice_2_str);
                        mDisplayedChoice.add(R.string.level_8_question_4_choice_3_str);
                        mDisplayedChoice.add(R.string.level_8_question_4_choice_4_str);
                        break;

                    case 5:
                        mDisplayedChoice.add(R.string.level_8_question_5_choice_1_str);
                        mDisplayedChoice.add(R.string.level_8_question_5_choice_2_str);
                        mDisplayedChoice.add(R.string.level_8_question_5_choice_3_str);
                        mDisplayedChoice.add(R.string.level_8_question_5_choice_4_str);
                        break;
                    case 6:
                        mDisplayedChoice.add(R.string.level_8_question_6_choice_1_str);
                        mDisplayedChoice.add(R.string.level_8_question_6_choice_2_str);
                        mDisplayedChoice.add(R.string.level_8_question_6_choice_3_str);
                        mDisplayedChoice.add(R.string.level_8_question_6_choice_4_str);
                        break;
                    case 7:
                        mDisplayedChoice.add(R.string.level_8_question_7_choice_1_str);
                        mDisplayedChoice.add(R.string.level_8_question_7_choice_2_str);
                        mDisplayedChoice.add(R.string.level_8_question_7_choice_3_str);
                        mDisplayedChoice.add(R.string.level_8_question_7_choice_4_str);
                        break;

                    case 8:
                        mDisplayedChoice.add(R.string.level_8_question_8_choice_1_str);
                        mDisplayedChoice.add(R.string.level_8_question_8_choice_2_str);
                        mDisplayedChoice.add(R.string.level_8_question_8_choice_3_str);
                        mDisplayedChoice.add(R.string.level_8_question_8_choice_4_str);
                        break;
                    case 9:
                        mDisplayedChoice.add(R.string.level_8_question_9_choice_1_str);
                        mDisplayedChoice.add(R.string.level_8_question_9_choice_2_str);
                        mDisplayedChoice.add(R.string.level_8_question_9_choice_3_str);
                        mDisplayedChoice.add(R.string.level_8_question_9_choice_4_str);
                        break;
                }
                break;
            case 9:
                switch (mCurrentQuestion.getOrder()){
                    case 1:
                        mDisplayedChoice.add(R.string.level_9_question_1_choice_1_str);
                        mDisplayedChoice.add(R.string.level_9_question_1_choice_2_str);
                        mDisplayedChoice.add(R.string.level_9_question_1_choice_3_str);
                        mDisplayedChoice.add(R.string.level_9_question_1_choice_4_str);
                        break;
                    case 2:
                        mDisplayedChoice.add(R.string.level_9_question_2_choice_1_str);
                        mDisplayedChoice.add(R.string.level_9_question_2_choice_2_str);
                        mDisplayedChoice.add(R.string.level_9_question_2_choice_3_str);
                        mDisplayedChoice.add(R.string.level_9_question_2_choice_4_str);
                        break;
                    case 3:
                        mDisplayedChoice.add(R.string.level_9_question_3_choice_1_str);
                        mDisplayedChoice.add(R.string.level_9_question_3_choice_2_str);
                        mDisplayedChoice.add(R.string.level_9_question_3_choice_3_str);
                        mDisplayedChoice.add(R.string.level_9_question_3_choice_4_str);
                        break;

                    case 4:
                        mDisplayedChoice.add(R.string.level_9_question_4_choice_1_str);
                        mDisplayedChoice.add(R.string.level_9_question_4_choice_2_str);
                        mDisplayedChoice.add(R.string.level_9_question_4_choice_3_str);
                        mDisplayedChoice.add(R.string.level_9_question_4_choice_4_str);
                        break;

                    case 5:
                        mDisplayedChoice.add(R.string.level_9_question_5_choice_1_str);
                        mDisplayedChoice.add(R.string.level_9_question_5_choice_2_str);
                        mDisplayedChoice.add(R.string.level_9_question_5_choice_3_str);
                        mDisplayedChoice.add(R.string.level_9_question_5_choice_4_str);
                        break;
                    case 6:
                        mDisplayedChoice.add(R.string.level_9_question_6_choice_1_str);
                        mDisplayedChoice.add(R.string.level_9_question_6_choice_2_str);
                        mDisplayedChoice.add(R.string.level_9_question_6_choice_3_str);
                        mDisplayedChoice.add(R.string.level_9_question_6_choice_4_str);
                        break;
                    case 7:
                        mDisplayedChoice.add(R.string.level_9_question_7_choice_1_str);
                        mDisplayedChoice.add(R.string.level_9_question_7_choice_2_str);
                        mDisplayedChoice.add(R.string.level_9_question_7_choice_3_str);
                        mDisplayedChoice.add(R.string.level_9_question_7_choice_4_str);
                        break;

                    case 8:
                        mDisplayedChoice.add(R.string.level_9_question_8_choice_1_str);
                        mDisplayedChoice.add(R.string.level_9_question_8_choice_2_str);
                        mDisplayedChoice.add(R.string.level_9_question_8_choice_3_str);
                        mDisplayedChoice.add(R.string.level_9_question_8_choice_4_str);
                        break;
                    case 9:
                        mDisplayedChoice.add(R.string.level_9_question_9_choice_1_str);
                        mDisplayedChoice.add(R.string.level_9_question_9_choice_2_str);
                        mDisplayedChoice.add(R.string.level_9_question_9_choice_3_str);
                        mDisplayedChoice.add(R.string.level_9_question_9_choice_4_str);
                        break;
                }
                break;
            case 10:
                switch (mCurrentQuestion.getOrder()){
                    case 1:
                        mDisplayedChoice.add(R.string.level_10_question_1_choice_1_str);
                        mDisplayedChoice.add(R.string.level_10_question_1_choice_2_str);
                        mDisplayedChoice.add(R.string.level_10_question_1_choice_3_str);
                        mDisplayedChoice.add(R.string.level_10_question_1_choice_4_str);
                        break;
                    case 2:
                        mDisplayedChoice.add(R.string.level_10_question_2_choice_1_str);
                        mDisplayedChoice.add(R.string.level_10_question_2_choice_2_str);
                        mDisplayedChoice.add(R.string.level_10_question_2_choice_3_str);
                        mDisplayedChoice.add(R.string.level_10_question_2_choice_4_str);
                        break;
                    case 3:
                        mDisplayedChoice.add(R.string.level_10_question_3_choice_1_str);
                        mDisplayedChoice.add(R.string.level_10_question_3_choice_2_str);
                        mDisplayedChoice.add(R.string.level_10_question_3_choice_3_str);
                        mDisplayedChoice.add(R.string.level_10_question_3_choice_4_str);
                        break;

                    case 4:
                        mDisplayedChoice.add(R.string.level_10_question_4_choice_1_str);
                        mDisplayedChoice.add(R.string.level_10_question_4_choice_2_str);
                        mDisplayedChoice.add(R.string.level_10_question_4_choice_3_str);
                        mDisplayedChoice.add(R.string.level_10_question_4_choice_4_str);
                        break;

                    case 5:
                        mDisplayedChoice.add(R.string.level_10_question_5_choice_1_str);
                        mDisplayedChoice.add(R.string.level_10_question_5_choice_2_str);
                        mDisplayedChoice.add(R.string.level_10_question_5_choice_3_str);
                        mDisplayedChoice.add(R.string.level_10_question_5_choice_4_str);
                        break;
                    case 6:
                        mDisplayedChoice.add(R.string.level_10_question_6_choice_1_str);
                        mDisplayedChoice.add(R.string.level_10_question_6_choice_2_str);
                        mDisplayedChoice.add(R.string.level_10_question_6_choice_3_str);
                        mDisplayedChoice.add(R.string.level_10_question_6_choice_4_str);
                        break;
                    case 7:
                        mDisplayedChoice.add(R.string.level_10_question_7_choice_1_str);
                        mDisplayedChoice.add(R.string.level_10_question_7_choice_2_str);
                        mDisplayedChoice.add(R.string.level_10_question_7_choice_3_str);
                        mDisplayedChoice.add(R.string.level_10_question_7_choice_4_str);
                        break;

                    case 8:
                        mDisplayedChoice.add(R.string.level_10_question_8_choice_1_str);
                        mDisplayedChoice.add(R.string.level_10_question_8_choice_2_str);
                        mDisplayedChoice.add(R.string.level_10_question_8_choice_3_str);
                        mDisplayedChoice.add(R.string.level_10_question_8_choice_4_str);
                        break;
                }
                break;
        }
    }

    /**
     * Sets a level back to its starting state: three lives, all hearts shown, an empty progress
     * bar and the pass flag cleared. It then shows the head question. fillQuestionsList is its
     * only caller, so each new level and each retry starts fresh.
     */
    private void startLevel() {
        lives = 3;
        mIsLevelPassed = false;
        mFirstHeart.setVisibility(View.VISIBLE);
        mSecondHeart.setVisibility(View.VISIBLE);
        mThirdHeart.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(0);

        setQuestion();
    }

    /**
     * The level being played. It is taken from the intent, raised by levelPassed, and it chooses
     * the question set, the choice source and the unlock key.
     */
    private int mCurrentLevel;

    /**
     * Shows the question at the head of mLevelQuestions with four shuffled choices. If the
     * question layout is already on screen, a 200 ms fade-out runs first, and onAnimationEnd then
     * fills in the new content and fades it in. Otherwise, for the first question after
     * startLevel, the content is set directly, faded in over 300 ms, and the level's 60-second
     * countdown starts.
     */
    private void setQuestion() {

        mCurrentQuestion = mLevelQuestions.get(0);

        mDisplayedChoice = new ArrayList<>(4);

        if (mCurrentLevel < 6) {

            // For levels 1 to 5, the pool is shuffled and the answer is added first. The shuffled
            // pool is then scanned, skipping any ID already chosen, until there are four entries.
            // For example, with answer X and a shuffled pool of [X, A, B, C, …], X is skipped, and
            // A, B and C fill the remaining three places.
            Collections.shuffle(mChoices);

            mDisplayedChoice.add(mCurrentQuestion.getAnswerResourceID());

            for (int i = 0; i < mChoices.size() && mDisplayedChoice.size() != 4; i++) {
                if (!mDisplayedChoice.contains(mChoices.get(i)))
                    mDisplayedChoice.add(mChoices.get(i));
            }

        }else{
            setStringDisplayedChoices();
        }

        // Shuffling the final four puts the correct answer in a random slot. In the lower levels
        // it would otherwise always sit in the first slot.
        Collections.shuffle(mDisplayedChoice);

        // Icons shown by setCorrectnessImage for the previous question are hidden here, before the
        // new question appears.
        if(mFirstTextChoiceCorrectness != null) {
            mFirstTextChoiceCorrectness.setVisibility(View.GONE);
            mSecondTextChoiceCorrectness.setVisibility(View.GONE);
            mThirdTextChoiceCorrectness.setVisibility(View.GONE);
            mFourthTextChoiceCorrectness.setVisibility(View.GONE);
        }
        // Swapping the text happens in onAnimationEnd, not here, so that the old question stays
        // visible while it fades out. The same branch is taken for every question after the first
        // in a level.
        if(mQuestionLayout.getVisibility() == View.VISIBLE) {
            animFadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            animFadeOut.setAnimationListener(this);
            animFadeOut.setDuration(200);
            mQuestionLayout.startAnimation(animFadeOut);
        }else{
            setViews();
            mQuestionLayout.setVisibility(View.VISIBLE);
            animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            animFadeIn.setAnimationListener(this);
            animFadeIn.setDuration(300);
            mQuestionLayout.startAnimation(animFadeIn);
            // Ticks every second for 60 seconds and shows the seconds left as "00:ss", with a
            // leading zero below 10. For example, 45000 ms left gives 45, shown as "00:45", and
            // 7000 ms gives 7, shown as "00:07".
            mTimer = new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    long secondsRemaining = millisUntilFinished / 1000;
                    mTimerTextView.setText("00:" + (secondsRemaining > 9 ? secondsRemaining : "0" + secondsRemaining));
                }

                // At the end the label is set to "00:00". The out-of-time panel is shown only if
                // the level was not passed in the meantime.
                public void onFinish() {
                    mTimerTextView.setText("00:00");
                    if (!mIsLevelPassed)
                        showStatus(STATUS_OUT_OF_TIME);
                }
            }.start();
        }
    }

    /**
     * True from levelPassed until the next startLevel. The countdown's onFinish checks it so that
     * it does not report a passed level as out of time.
     */
    private boolean mIsLevelPassed;

    /**
     * Stops the countdown and replaces the question layout with the status panel, filled in by
     * outcome. On success the rate button shows. Below level 10, the shared button offers the next
     * level, using the just-finished level plus one, and at level 10 the button is hidden. On
     * failure the button offers a retry of the current level, and the description depends on
     * whether lives or time ran out.
     */
    private void showStatus(int type){

        // Cancelling first keeps a later onFinish from replacing this panel with the out-of-time
        // panel.
        mTimer.cancel();

        mStatusLayout.setVisibility(View.VISIBLE);
        mQuestionLayout.setVisibility(View.GONE);

        Resources res = getResources();

        if(type == STATUS_LEVEL_COMPLETE){
                mBtnRate.setVisibility(View.VISIBLE);
                mStatusImage.setImageResource(R.drawable.level_passed);
            if(mCurrentLevel < 10) {
                // mCurrentLevel still holds the level just finished, because levelPassed raises it
                // only after this call. Passing level 4 therefore labels the button with 5 and
                // describes level 4 as passed.
                mBtnNextLevel.setText(String.format(res.getString(R.string.btn_next_level_str), mCurrentLevel + 1));
                mStatusTitle.setText(R.string.level_status_title_success_str);
                mStatusDescription.setText(String.format(res.getString(R.string.level_status_passed_str), mCurrentLevel));
            }else{
                mBtnNextLevel.setVisibility(View.GONE);
                mStatusTitle.setText(R.string.level_status_title_success_str);
                mStatusDescription.setText(R.string.quiz_status_passed_str);
            }
        }else {
                mBtnRate.setVisibility(View.GONE);
                mStatusImage.setImageResource(R.drawable.level_failed);
                mBtnNextLevel.setText(String.format(res.getString(R.string.btn_retry_level_str), mCurrentLevel));
                mStatusTitle.setText(R.string.level_status_title_fail_str);
            if (type == STATUS_OUT_OF_LIVES)
                mStatusDescription.setText(R.string.level_status_out_of_lives_str);
            else
                mStatusDescription.setText(R.string.level_status_out_of_time_str);
        }
    }

    /**
     * Writes the current question and its four choices into the text layout. Each slot gets two
     * tags read by the click listeners: TAG_CHOICE_RES_ID holds the choice's string ID, which
     * evaluateChoice compares with the answer, and TAG_CHOICE_ORDER_ID holds the slot number from
     * 1 to 4, which setCorrectnessImage uses. This needs mDisplayedChoice to hold four entries.
     */
    private void setViews(){
        mQuestionTextView.setText(mCurrentQuestion.getQuestionResourceID());
        mPhotoQuestionLayout.setVisibility(View.GONE);
        mTextQuestionLayout.setVisibility(View.VISIBLE);

        mFirstTextChoice.setText(mDisplayedChoice.get(0));
        mFirstTextChoiceView.setTag(R.id.TAG_CHOICE_RES_ID, mDisplayedChoice.get(0));
        mFirstTextChoiceView.setTag(R.id.TAG_CHOICE_ORDER_ID, 1);
        mSecondTextChoice.setText(mDisplayedChoice.get(1));
        mSecondTextChoiceView.setTag(R.id.TAG_CHOICE_RES_ID, mDisplayedChoice.get(1));
        mSecondTextChoiceView.setTag(R.id.TAG_CHOICE_ORDER_ID, 2);
        mThirdTextChoice.setText(mDisplayedChoice.get(2));
        mThirdTextChoiceView.setTag(R.id.TAG_CHOICE_RES_ID, mDisplayedChoice.get(2));
        mThirdTextChoiceView.setTag(R.id.TAG_CHOICE_ORDER_ID, 3);
        mFourthTextChoice.setText(mDisplayedChoice.get(3));
        mFourthTextChoiceView.setTag(R.id.TAG_CHOICE_RES_ID, mDisplayedChoice.get(3));
        mFourthTextChoiceView.setTag(R.id.TAG_CHOICE_ORDER_ID, 4);
    }

    /**
     * Opens the app's store page through a market: URI. If starting that activity throws, for
     * example because no installed app handles the scheme, it opens the web link from the app_link
     * string resource in a browser instead.
     */
    private void rate(){
        try {
            Uri marketUri = Uri.parse("market://details?id=com.ixlano.quiz.dn.unofficial");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            startActivity(marketIntent);
        } catch (Exception e) {
            Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
            intentBrowser.setData(Uri.parse(getResources().getString(R.string.app_link)));
            startActivity(intentBrowser);
        }
    }

    /**
     * Both fades use this activity as their listener, so taps stay blocked from the start of a
     * fade-out until its matching fade-in ends.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        mAnimationRunning = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mAnimationRunning = false;
        if(animFadeOut != null && animFadeOut == animation) {
            setViews();
            animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            animFadeIn.setAnimationListener(this);
            animFadeIn.setDuration(300);
            mQuestionLayout.startAnimation(animFadeIn);
        }
    }

    /**
     * Required by the listener interface. Neither fade is set to repeat, so nothing happens here.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    /**
     * The looping music player. It stays null when music is off and is cleared by onStop, so
     * onResume knows to build a new one.
     */
    MediaPlayer mMediaPlayer;
    static final String NEVER_SHOW_DIALOG_KEY = "neverShowDialog";

    /**
     * Playback position in milliseconds, saved by onPause and onStop and applied by onResume. A
     * value of 0 means no seek.
     */
    int mMusicSeekTo = 0;
}
