/*
 * Shows a grid of character names and, once one is chosen, swaps the grid for a list of that
 * character's quotes on the same screen. onCreate loads a banner ad, builds mCharacterList of
 * string resource IDs and hands it to a QuotesAdapter for the grid. A grid item click, or a row
 * button calling openQuotes, hides the grid, shows the list and fills it from getQuotesList. Only
 * one of the two views is visible at a time, and onBackPressed uses the list's visibility to
 * decide whether to return to the grid or leave the screen. The ad view is resumed, paused and
 * destroyed in step with the activity lifecycle.
 */
package com.ixlano.quiz.dn.unofficial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class QuotesActivity extends AppCompatActivity {
    /**
     * The grid and the list share one layout, and their visibility is the only record of which
     * mode the screen is in: a visible list means a character's quotes are open.
     */
    private GridView mGridView;
    private ListView mListView;
    /**
     * String resource IDs of character names in grid order. A click's grid position indexes this
     * list, so the adapter and the click listener both depend on this one ordering.
     */
    private List<Integer> mCharacterList;
    /**
     * Assigned only in initAd, so it is null until onCreate has run; the lifecycle callbacks below
     * check for that.
     */
    private AdView mAdView;

    /**
     * Finds the banner in the inflated layout and requests an ad with a default request that has
     * no extra options set. It must run after setContentView, because findViewById searches the
     * content view.
     */
    private void initAd() {
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        // Order matters here. The layout must be set before any findViewById call, and
        // mCharacterList must be filled before QuotesAdapter is built, because the adapter keeps
        // this list reference and reads from it for its count and labels.
        initAd();
        fillQuotesCharactersList();

        mListView = (ListView) findViewById(R.id.quote_list);
        mGridView = (GridView) findViewById(R.id.quotes_gridview);
        mGridView.setAdapter(new QuotesAdapter(this, mCharacterList));
        // The position maps through mCharacterList to a name ID. For example, position 1 gives
        // name_l_lawliet_str, and getQuotesList then returns 34 IDs: the heading l_name_str
        // followed by 33 quotes. Each click builds a fresh QuoteListAdapter, so nothing from the
        // previous character is reused.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                mGridView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mListView.setAdapter(new QuoteListAdapter(v.getContext(), getQuotesList(mCharacterList.get(position)), mCharacterList.get(position)));
            }
        });
    }

    /**
     * Performs the same grid-to-list swap as the item click, but is keyed by the resource ID
     * instead of the grid position. QuotesAdapter's row buttons call it with the ID shown on the
     * button. An ID with no case in getQuotesList opens an empty list.
     */
    public void openQuotes(int charQuoteID) {
        mGridView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mListView.setAdapter(new QuoteListAdapter(this, getQuotesList(charQuoteID), charQuoteID));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad is resumed only after the activity's own resume and, in onPause, paused before
        // the activity's pause, so it runs only while the activity is in the foreground.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the banner when the activity goes away; no ad call is made after this point.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // With the list showing, Back returns to the grid instead of leaving. Clearing the adapter
        // drops the old quote list, and the next selection supplies a new one.
        if (mListView.getVisibility() == View.VISIBLE) {
            mListView.setAdapter(null);
            mListView.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
        } else {
            // From the grid, the default back handling runs first. MainActivity is then started
            // explicitly and this activity finished, so leaving the grid always lands on
            // MainActivity.
            super.onBackPressed();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Holds 14 entries, and their order is the grid order. Each ID needs a matching case in
     * getQuotesList, or tapping it opens an empty list.
     */
    private void fillQuotesCharactersList() {
        mCharacterList = new ArrayList<>();
        mCharacterList.add(R.string.name_english_teacher_str);
        mCharacterList.add(R.string.name_l_lawliet_str);
        mCharacterList.add(R.string.light_l_name_str);
        mCharacterList.add(R.string.light_ryuk_name_str);
        mCharacterList.add(R.string.name_light_yagami_str);
        mCharacterList.add(R.string.name_mello_str);
        mCharacterList.add(R.string.mics_name_str);
        mCharacterList.add(R.string.name_misa_amane_str);
        mCharacterList.add(R.string.near_light_name_str);
        mCharacterList.add(R.string.name_near_str);
        mCharacterList.add(R.string.name_rem_str);
        mCharacterList.add(R.string.name_ryuk_str);
        mCharacterList.add(R.string.name_soichiro_yagami_str);
        mCharacterList.add(R.string.name_touta_matsuda_str);
    }

    /**
     * Maps a character-name ID to a new list whose first element is a heading string, followed by
     * that character's quote IDs in order. There is no default branch, so an unmatched ID returns
     * an empty list. The case labels compile only because the R.string fields are compile-time
     * constants.
     */
    private List<Integer> getQuotesList(int characterNameID) {
        List<Integer> quotesList = new ArrayList<>();

        switch (characterNameID) {
            // Three entries here: one heading and two quotes.
            case R.string.name_english_teacher_str:
                quotesList.add(R.string.english_teacher_name_str);
                quotesList.add(R.string.quote_english_teacher_1_str);
                quotesList.add(R.string.quote_english_teacher_2_str);
                break;
            // The heading is a different string from the key itself.
            case R.string.name_l_lawliet_str:
                quotesList.add(R.string.l_name_str);
                quotesList.add(R.string.quote_l_1_str);
                quotesList.add(R.string.quote_l_2_str);
                quotesList.add(R.string.quote_l_3_str);
                quotesList.add(R.string.quote_l_4_str);
                quotesList.add(R.string.quote_l_5_str);
                quotesList.add(R.string.quote_l_6_str);
                quotesList.add(R.string.quote_l_7_str);
                quotesList.add(R.string.quote_l_8_str);
                quotesList.add(R.string.quote_l_9_str);
                quotesList.add(R.string.quote_l_10_str);
                quotesList.add(R.string.quote_l_11_str);
                quotesList.add(R.string.quote_l_12_str);
                quotesList.add(R.string.quote_l_13_str);
                quotesList.add(R.string.quote_l_14_str);
                quotesList.add(R.string.quote_l_15_str);
                quotesList.add(R.string.quote_l_16_str);
                quotesList.add(R.string.quote_l_17_str);
                quotesList.add(R.string.quote_l_18_str);
                quotesList.add(R.string.quote_l_19_str);
                quotesList.add(R.string.quote_l_20_str);
                quotesList.add(R.string.quote_l_21_str);
                quotesList.add(R.string.quote_l_22_str);
                quotesList.add(R.string.quote_l_23_str);
                quotesList.add(R.string.quote_l_24_str);
                quotesList.add(R.string.quote_l_25_str);
                quotesList.add(R.string.quote_l_26_str);
                quotesList.add(R.string.quote_l_27_str);
                quotesList.add(R.string.quote_l_28_str);
                quotesList.add(R.string.quote_l_29_str);
                quotesList.add(R.string.quote_l_30_str);
                quotesList.add(R.string.quote_l_31_str);
                quotesList.add(R.string.quote_l_32_str);
                quotesList.add(R.string.quote_l_33_str);
                break;
            // For this key, and for light_ryuk_name_str, mics_name_str and near_light_name_str,
            // the heading is the key string itself. The other keys map to a separate name string.
            case R.string.light_l_name_str:
                quotesList.add(R.string.light_l_name_str);
                quotesList.add(R.string.quote_light_l_1_str);
                quotesList.add(R.string.quote_light_l_2_str);
                quotesList.add(R.string.quote_light_l_3_str);
                break;
            // This key yields the same 21 ryuk quotes as name_ryuk_str, giving 22 entries in
            // total; only the heading differs between the two.
            case R.string.light_ryuk_name_str:
                quotesList.add(R.string.light_ryuk_name_str);
                quotesList.add(R.string.quote_ryuk_1_str);
                quotesList.add(R.string.quote_ryuk_2_str);
                quotesList.add(R.string.quote_ryuk_3_str);
                quotesList.add(R.string.quote_ryuk_4_str);
                quotesList.add(R.string.quote_ryuk_5_str);
                quotesList.add(R.string.quote_ryuk_6_str);
                quotesList.add(R.string.quote_ryuk_7_str);
                quotesList.add(R.string.quote_ryuk_8_str);
                quotesList.add(R.string.quote_ryuk_9_str);
                quotesList.add(R.string.quote_ryuk_10_str);
                quotesList.add(R.string.quote_ryuk_11_str);
                quotesList.add(R.string.quote_ryuk_12_str);
                quotesList.add(R.string.quote_ryuk_13_str);
                quotesList.add(R.string.quote_ryuk_14_str);
                quotesList.add(R.string.quote_ryuk_15_str);
                quotesList.add(R.string.quote_ryuk_16_str);
                quotesList.add(R.string.quote_ryuk_17_str);
                quotesList.add(R.string.quote_ryuk_18_str);
                quotesList.add(R.string.quote_ryuk_19_str);
                quotesList.add(R.string.quote_ryuk_20_str);
                quotesList.add(R.string.quote_ryuk_21_str);
                break;
            // One heading plus 28 quotes, giving 29 entries.
            case R.string.name_light_yagami_str:
                quotesList.add(R.string.light_name_str);
                quotesList.add(R.string.quote_light_1_str);
                quotesList.add(R.string.quote_light_2_str);
                quotesList.add(R.string.quote_light_3_str);
                quotesList.add(R.string.quote_light_4_str);
                quotesList.add(R.string.quote_light_5_str);
                quotesList.add(R.string.quote_light_6_str);
                quotesList.add(R.string.quote_light_7_str);
                quotesList.add(R.string.quote_light_8_str);
                quotesList.add(R.string.quote_light_9_str);
                quotesList.add(R.string.quote_light_10_str);
                quotesList.add(R.string.quote_light_11_str);
                quotesList.add(R.string.quote_light_12_str);
                quotesList.add(R.string.quote_light_13_str);
                quotesList.add(R.string.quote_light_14_str);
                quotesList.add(R.string.quote_light_15_str);
                quotesList.add(R.string.quote_light_16_str);
                quotesList.add(R.string.quote_light_17_str);
                quotesList.add(R.string.quote_light_18_str);
                quotesList.add(R.string.quote_light_19_str);
                quotesList.add(R.string.quote_light_20_str);
                quotesList.add(R.string.quote_light_21_str);
                quotesList.add(R.string.quote_light_22_str);
                quotesList.add(R.string.quote_light_23_str);
                quotesList.add(R.string.quote_light_24_str);
                quotesList.add(R.string.quote_light_25_str);
                quotesList.add(R.string.quote_light_26_str);
                quotesList.add(R.string.quote_light_27_str);
                quotesList.add(R.string.quote_light_28_str);
                break;
            case R.string.name_mello_str:
                quotesList.add(R.string.mello_name_str);
                quotesList.add(R.string.quote_mello_1_str);
                quotesList.add(R.string.quote_mello_2_str);
                quotesList.add(R.string.quote_mello_3_str);
                quotesList.add(R.string.quote_mello_4_str);
                quotesList.add(R.string.quote_mello_5_str);
                quotesList.add(R.string.quote_mello_6_str);
                quotesList.add(R.string.quote_mello_7_str);
                quotesList.add(R.string.quote_mello_8_str);
                quotesList.add(R.string.quote_mello_9_str);
                break;
            case R.string.mics_name_str:
                quotesList.add(R.string.mics_name_str);
                quotesList.add(R.string.quote_mics_1_str);
                quotesList.add(R.string.quote_mics_2_str);
                quotesList.add(R.string.quote_mics_3_str);
                quotesList.add(R.string.quote_mics_4_str);
                quotesList.add(R.string.quote_mics_5_str);
                quotesList.add(R.string.quote_mics_6_str);
                break;
            case R.string.name_misa_amane_str:
                quotesList.add(R.string.misa_name_str);
                quotesList.add(R.string.quote_misa_1_str);
                quotesList.add(R.string.quote_misa_2_str);
                quotesList.add(R.string.quote_misa_3_str);
                quotesList.add(R.string.quote_misa_4_str);
                quotesList.add(R.string.quote_misa_5_str);
                quotesList.add(R.string.quote_misa_6_str);
                quotesList.add(R.string.quote_misa_7_str);
                quotesList.add(R.string.quote_misa_8_str);
                quotesList.add(R.string.quote_misa_9_str);
                quotesList.add(R.string.quote_misa_10_str);
                quotesList.add(R.string.quote_misa_11_str);
                quotesList.add(R.string.quote_misa_12_str);
                quotesList.add(R.string.quote_misa_13_str);
                break;
            // The shortest list: one heading and two quotes.
            case R.string.near_light_name_str:
                quotesList.add(R.string.near_light_name_str);
                quotesList.add(R.string.quote_near_light_1_str);
                quotesList.add(R.string.quote_near_light_2_str);
                break;
            case R.string.name_near_str:
                quotesList.add(R.string.near_name_str);
                quotesList.add(R.string.quote_near_1_str);
                quotesList.add(R.string.quote_near_2_str);
                quotesList.add(R.string.quote_near_3_str);
                quotesList.add(R.string.quote_near_4_str);
                quotesList.add(R.string.quote_near_5_str);
                quotesList.add(R.string.quote_near_6_str);
                quotesList.add(R.string.quote_near_7_str);
                quotesList.add(R.string.quote_near_8_str);
                quotesList.add(R.string.quote_near_9_str);
                quotesList.add(R.string.quote_near_10_str);
                quotesList.add(R.string.quote_near_11_str);
                quotesList.add(R.string.quote_near_12_str);
                quotesList.add(R.string.quote_near_13_str);
                quotesList.add(R.string.quote_near_14_str);
                quotesList.add(R.string.quote_near_15_str);
                quotesList.add(R.string.quote_near_16_str);
                quotesList.add(R.string.quote_near_17_str);
                quotesList.add(R.string.quote_near_18_str);
                quotesList.add(R.string.quote_near_19_str);
                quotesList.add(R.string.quote_near_20_str);
                quotesList.add(R.string.quote_near_21_str);
                quotesList.add(R.string.quote_near_22_str);
                quotesList.add(R.string.quote_near_23_str);
                quotesList.add(R.string.quote_near_24_str);
                break;
            case R.string.name_rem_str:
                quotesList.add(R.string.rem_name_str);
                quotesList.add(R.string.quote_rem_1_str);
                quotesList.add(R.string.quote_rem_2_str);
                quotesList.add(R.string.quote_rem_3_str);
                break;
            // The quote IDs are identical to the light_ryuk_name_str case, so editing one set of
            // quotes without the other makes the two grid entries diverge.
            case R.string.name_ryuk_str:
                quotesList.add(R.string.ryuk_name_str);
                quotesList.add(R.string.quote_ryuk_1_str);
                quotesList.add(R.string.quote_ryuk_2_str);
                quotesList.add(R.string.quote_ryuk_3_str);
                quotesList.add(R.string.quote_ryuk_4_str);
                quotesList.add(R.string.quote_ryuk_5_str);
                quotesList.add(R.string.quote_ryuk_6_str);
                quotesList.add(R.string.quote_ryuk_7_str);
                quotesList.add(R.string.quote_ryuk_8_str);
                quotesList.add(R.string.quote_ryuk_9_str);
                quotesList.add(R.string.quote_ryuk_10_str);
                quotesList.add(R.string.quote_ryuk_11_str);
                quotesList.add(R.string.quote_ryuk_12_str);
                quotesList.add(R.string.quote_ryuk_13_str);
                quotesList.add(R.string.quote_ryuk_14_str);
                quotesList.add(R.string.quote_ryuk_15_str);
                quotesList.add(R.string.quote_ryuk_16_str);
                quotesList.add(R.string.quote_ryuk_17_str);
                quotesList.add(R.string.quote_ryuk_18_str);
                quotesList.add(R.string.quote_ryuk_19_str);
                quotesList.add(R.string.quote_ryuk_20_str);
                quotesList.add(R.string.quote_ryuk_21_str);
                break;
            case R.string.name_soichiro_yagami_str:
                quotesList.add(R.string.soichiro_yagami_name_str);
                quotesList.add(R.string.quote_soichiro_yagami_1_str);
                quotesList.add(R.string.quote_soichiro_yagami_2_str);
                quotesList.add(R.string.quote_soichiro_yagami_3_str);
                quotesList.add(R.string.quote_soichiro_yagami_4_str);
                quotesList.add(R.string.quote_soichiro_yagami_5_str);
                quotesList.add(R.string.quote_soichiro_yagami_6_str);
                quotesList.add(R.string.quote_soichiro_yagami_7_str);
                break;
            // One heading plus four quotes.
            case R.string.name_touta_matsuda_str:
                quotesList.add(R.string.touta_matsuda_name_str);
                quotesList.add(R.string.quote_touta_matsuda_1_str);
                quotesList.add(R.string.quote_touta_matsuda_2_str);
                quotesList.add(R.string.quote_touta_matsuda_3_str);
                quotesList.add(R.string.quote_touta_matsuda_4_str);
                break;

        }

        // Each call returns a new list, so the QuoteListAdapter built from it owns its data
        // separately from earlier selections.
        return quotesList;
    }
}
