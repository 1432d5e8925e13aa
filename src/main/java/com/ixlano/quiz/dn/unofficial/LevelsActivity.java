/*
 * Shows the level-selection grid with a banner ad. onCreate inflates the layout, starts the ad
 * load, then builds ten Level objects from shared preferences and hands them to a LevelsAdapter
 * that draws and handles the buttons. The lifecycle callbacks forward resume, pause and destroy to
 * the ad view, and back navigation returns to MainActivity.
 */
package com.ixlano.quiz.dn.unofficial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class LevelsActivity extends AppCompatActivity {
    /**
     * Preference keys, one per lockable level, read in getLevelList; level 1 has no key because it
     * is never locked.
     */
    public static final String LEVEL_2_KEY = "level2";
    public static final String LEVEL_3_KEY = "level3";
    public static final String LEVEL_4_KEY = "level4";
    public static final String LEVEL_5_KEY = "level5";
    public static final String LEVEL_6_KEY = "level6";
    public static final String LEVEL_7_KEY = "level7";
    public static final String LEVEL_8_KEY = "level8";
    public static final String LEVEL_9_KEY = "level9";
    public static final String LEVEL_10_KEY = "level10";

    private AdView mAdView;
    private GridView mGridView;

    /**
     * Must run after setContentView, otherwise findViewById cannot find the ad view in the layout.
     */
    private void initAd() {
        // Lookup the AdView in the layout
        mAdView = (AdView) findViewById(R.id.adView);
        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_levels);

        initAd();

        mGridView = (GridView) findViewById(R.id.gridview);
        // The adapter takes the list once, so lock states are read from preferences only when this
        // activity is created.
        mGridView.setAdapter(new LevelsAdapter(this, getLevelList()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the case where onCreate did not get as far as initAd.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause so it stops while the activity is still fully
        // active.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed after the activity so it releases its resources.
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    /**
     * Builds levels 1 to 10 with id equal to level number; each stored boolean is the locked flag,
     * so a key never written defaults to true, meaning locked (e.g. on first install only level 1
     * is playable).
     */
    private List<Level> getLevelList() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        List<Level> levelList = new ArrayList<>();
        // Level 1 is hard-coded unlocked so there is always a playable level.
        levelList.add(new Level(1, 1, false));
        levelList.add(new Level(2, 2, prefs.getBoolean(LEVEL_2_KEY, true)));
        levelList.add(new Level(3, 3, prefs.getBoolean(LEVEL_3_KEY, true)));
        levelList.add(new Level(4, 4, prefs.getBoolean(LEVEL_4_KEY, true)));
        levelList.add(new Level(5, 5, prefs.getBoolean(LEVEL_5_KEY, true)));
        levelList.add(new Level(6, 6, prefs.getBoolean(LEVEL_6_KEY, true)));
        levelList.add(new Level(7, 7, prefs.getBoolean(LEVEL_7_KEY, true)));
        levelList.add(new Level(8, 8, prefs.getBoolean(LEVEL_8_KEY, true)));
        levelList.add(new Level(9, 9, prefs.getBoolean(LEVEL_9_KEY, true)));
        levelList.add(new Level(10, 10, prefs.getBoolean(LEVEL_10_KEY, true)));
        return levelList;
    }

    /**
     * After the default back handling, explicitly opens MainActivity and finishes this screen, so
     * back always lands on the main screen rather than whatever is below in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
