/*
 * Shows the score of a finished division run and lets the player go home, replay the level or move
 * to the next one. It reads the level and score extras sent by LevelOne, marks the level done
 * through Timescheduler only for a perfect 10, and loads a banner ad and an interstitial ad. The
 * home button shows the interstitial when one has loaded and goes to MainActivity once it closes
 * or fails to show; otherwise it goes there at once.
 */
package st.info.math.Div;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import st.info.math.MainActivity;
import st.info.math.R;
import st.info.math.Timescheduler;

public class Result extends AppCompatActivity {
    TextView statusTxt;
    TextView scoreTxt;
    ImageButton homeBtn, nextBtn, playBtn;
    LinearLayout nextLL;
    int myscore, levelnumber;
    Typeface boldfont, normalfont;
    Intent intent;
    Timescheduler levelpref;
    /**
     * Null until the interstitial loads, and set back to null on load failure, dismissal or show
     * failure, so a loaded ad is shown at most once.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_result);
        intent = getIntent();
        levelnumber = intent.getIntExtra("level", 1);
        levelpref = new Timescheduler(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        nextLL = findViewById(R.id.nexellId);
        toolbarTitle.setTypeface(boldfont);


        toolbarTitle.setText("Result");


        statusTxt = findViewById(R.id.statusId);
        scoreTxt = findViewById(R.id.scoreId);
        homeBtn = findViewById(R.id.homeId);
        nextBtn = findViewById(R.id.nextId);
        playBtn = findViewById(R.id.playAgainIdId);

        myscore = intent.getIntExtra("score", 0);

        // The 10 matches the ten questions of a LevelOne run.
        scoreTxt.setText(myscore + "/10");
        scoreTxt.setTypeface(boldfont);
        statusTxt.setTypeface(boldfont);


        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Loading is asynchronous: a home tap before onAdLoaded finds mInterstitialAd still null
        // and goes home directly.
        InterstitialAd.load(Result.this, getString(R.string.large_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The home tap's navigation happens here, after the ad;
                        // FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and
                        // drops the screens above it.
                        mInterstitialAd = null;
                        Intent intent = new Intent(Result.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show still leads home, so the home tap is not lost.
                        mInterstitialAd = null;
                        Intent intent = new Intent(Result.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdImpression() {

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                });

            }
        });


        // Level 12 is treated as the last: the nexellId row is hidden.
        if (levelnumber == 12) {
            nextLL.setVisibility(View.GONE);
        }
        if (myscore == 10) {
            statusTxt.setText("Good Job");
            // The key is "D" plus the level, such as "D3" for level 3; a lower score writes
            // nothing, leaving any earlier completion in place.
            levelpref.setlevelcompleted("D" + levelnumber, true);
        } else {
            statusTxt.setText("Try Again");
        }


        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Result.this);
                } else {
                    Intent intent = new Intent(Result.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Reopens LevelOne at the same level; finish drops this Result from the back stack.
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Result.this, LevelOne.class);
                    intent.putExtra("level", levelnumber);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                }

            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Result.this, LevelOne.class);
                    // The next level is the current one plus one; from level 11 this opens level
                    // 12.
                    intent.putExtra("level", levelnumber + 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Back does nothing on this screen; it is left through its buttons.
     */
    @Override
    public void onBackPressed() {

    }
}
