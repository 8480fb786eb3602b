/*
 * Shows the outcome of a comparison run started from LevelOne: the score out of ten taken from the
 * intent and, only for a full score, "Good Job" plus a completion flag stored through
 * Timescheduler under "B" followed by the level number. It loads a banner and an interstitial ad.
 * The home button shows the interstitial if one has loaded; dismissing it, failing to show it, or
 * having none all lead to MainActivity. Play again restarts LevelOne at the same level, next
 * starts the following level, and the back key does nothing.
 */
package st.info.math.Boolean;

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
    Intent intent;
    TextView statusTxt, scoreTxt;
    ImageButton homeBtn, nextBtn,playBtn;
    InterstitialAd mInterstitialAd;
    /**
     * Correct answers passed by LevelOne, or 0 if the extra is missing.
     */
    int myscore;
    Typeface boldfont, normalfont;
    int levelnumber;
    Timescheduler levelpref;
    LinearLayout nextLL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_result);

        intent = getIntent();
        levelnumber = intent.getIntExtra("level", 1);
        levelpref = new Timescheduler(getApplicationContext());
        //Set action bar title
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        nextLL = findViewById(R.id.nexellId);
        tv.setTypeface(boldfont);
        tv.setText("Result");
        statusTxt = findViewById(R.id.statusId);
        scoreTxt = findViewById(R.id.scoreId);
        homeBtn = findViewById(R.id.homeId);
        nextBtn = findViewById(R.id.nextId);
        playBtn = findViewById(R.id.playAgainIdId);
        myscore = intent.getIntExtra("score", 0);
        // The total is fixed at ten, matching the ten questions LevelOne asks.
        scoreTxt.setText(myscore + "/10");
        scoreTxt.setTypeface(boldfont);
        statusTxt.setTypeface(boldfont);
        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Uses the same request as the banner; until onAdLoaded runs, mInterstitialAd stays null
        // and home goes straight to MainActivity.
        InterstitialAd.load(this,getString(R.string.large_ad), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        super.onAdLoaded(interstitialAd);
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd = null;
                                Intent i = new Intent(Result.this, MainActivity.class);

                                // CLEAR_TOP returns to an existing MainActivity in the task and
                                // drops the screens above it.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time.
                                mInterstitialAd = null;
                                Intent i = new Intent(Result.this, MainActivity.class);

                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        super.onAdFailedToLoad(loadAdError);
                        mInterstitialAd = null;
                    }
                });
        // Level 12 is the highest level with its own case in LevelOne, so the next button is
        // hidden there.
        if(levelnumber ==12)
        {
            nextLL.setVisibility(View.GONE);
        }
        // Only a perfect 10 records the level as completed; for example, 9/10 shows Try Again and
        // stores nothing.
        if (myscore == 10) {
            statusTxt.setText("Good Job");
            levelpref.setlevelcompleted("B"+levelnumber, true);

        } else {
            statusTxt.setText("Try Again");
        }
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A loaded ad is shown first, and navigation then happens in its dismiss or
                // failure callback rather than here.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Result.this);
                } else {


                        Intent i = new Intent(Result.this, MainActivity.class);

                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();


                }

            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Restarts the same level; the new LevelOne begins its count and score from
                    // scratch.
                    Intent i = new Intent(Result.this, LevelOne.class);
                    i.putExtra("level",levelnumber);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                }
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Result.this, LevelOne.class);
                    // levelnumber+1 has no upper check here and depends on the next button being
                    // hidden at level 12.
                    i.putExtra("level",levelnumber+1);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Empty and without a call to super, so the back key leaves the user on this screen.
     */
    @Override
    public void onBackPressed() {


    }
}
