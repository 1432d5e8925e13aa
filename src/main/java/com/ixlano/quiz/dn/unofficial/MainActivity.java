package com.ixlano.quiz.dn.unofficial;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;

/**
 * The main menu: a Play button, a Quotes button that opens once level 6 is reached, and the quiz
 * music switch.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        GridView gridView = (GridView) findViewById(R.id.main_gridview);
        gridView.setAdapter(new MainScreenBtnAdapter(this, getMainButtonList(prefs)));

        Switch musicSwitch = (Switch) findViewById(R.id.music_switch);
        musicSwitch.setChecked(prefs.getBoolean(QuizActivity.PLAY_MUSIC_STATUS_STR, true));
        musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean(QuizActivity.PLAY_MUSIC_STATUS_STR, isChecked).commit();
            }
        });
    }

    /**
     * MainScreenBtnAdapter dispatches on the ID and shows the level-number field as a string
     * resource ID, so each entry holds its label there.
     */
    private List<Level> getMainButtonList(SharedPreferences prefs) {
        List<Level> buttonList = new ArrayList<>();
        buttonList.add(new Level(1, R.string.btn_play_str, false));
        buttonList.add(new Level(6, R.string.btn_quotes_str, prefs.getBoolean(LevelsActivity.LEVEL_6_KEY, true)));
        return buttonList;
    }
}
