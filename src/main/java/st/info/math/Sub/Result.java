/*
 * Shows the score of a finished subtraction run out of ten and offers home, replay and next-level
 * buttons. The level and score come from the launching intent, and a score of exactly 10 marks the
 * level as completed in Timescheduler under the key "S" plus the level number. A banner ad loads
 * at once and an interstitial loads in the background; the home button shows the interstitial if
 * it has loaded, and its dismissal or failure to show leads to MainActivity just as the button
 * does when no ad is ready. Replay and next both relaunch LevelOne, with the same or the next
 * level number.
 */
package st.info.math.Sub;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
    TextView scoreTxt, statusTxt;
    ImageButton homeBtn, playBtn, nextBtn;
    Typeface boldfont, normalfont;
    Intent intent;
    int myscore;
    Timescheduler levelpref;
    int levelnumber;
    /**
     * Null until the interstitial loads, and set back to null on load failure, dismissal or a
     * failed show; the home button checks it to decide whether to show the ad first.
     */
    InterstitialAd mInterstitialAd;
    LinearLayout nextLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_result);
        intent = getIntent();
        levelnumber = intent.getIntExtra("level", 1);
        levelpref = new Timescheduler(getApplicationContext());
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
        // Ten is the fixed total, matching the ten questions LevelOne asks per run.
        String temp = myscore + "/10";
        scoreTxt.setText(temp);


        scoreTxt.setTypeface(boldfont);
        statusTxt.setTypeface(boldfont);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        InterstitialAd.load(this, getString(R.string.large_ad), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        // Stored so the home button can show it; the callback set below moves on
                        // to MainActivity once the ad is closed or cannot be shown.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Intent mainIntent = new Intent(Result.this,
                                        MainActivity.class);
                                // CLEAR_TOP closes the activities above an existing MainActivity
                                // in the task, so the finished quiz screens are not returned to.
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                Result.this.startActivity(mainIntent);
                                Result.this.finish();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;

                                Intent mainIntent = new Intent(Result.this,
                                        MainActivity.class);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                Result.this.startActivity(mainIntent);
                                Result.this.finish();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }

                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                            }
                        });
                    }
                });
        // Level 12 is the last level getRandom defines, so the next button's row is hidden there.
        if(levelnumber==12){
            nextLL.setVisibility(View.GONE);
        }

        // Only a full score marks the level completed; this screen sets the flag to true and never
        // clears it.
        if (myscore == 10) {
            statusTxt.setText("Good Job");
            levelpref.setlevelcompleted("S" + levelnumber, true);
        } else {
            statusTxt.setText("Try Again");

        }

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Result.this);
                } else {
                    Intent mainIntent = new Intent(Result.this,
                            MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Result.this.startActivity(mainIntent);
                    Result.this.finish();
                }
            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relaunches the quiz at the same level; any exception while starting it is caught
                // and shown as a short toast.
                try {
                    Intent mainIntent = new Intent(Result.this,
                            LevelOne.class);
                    mainIntent.putExtra("level", levelnumber);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Result.this.startActivity(mainIntent);
                    Result.this.finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                }
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent mainIntent = new Intent(Result.this,
                            LevelOne.class);
                    // Starts level levelnumber + 1; on level 12 this button's row is hidden, so it
                    // is not offered there.
                    mainIntent.putExtra("level", levelnumber + 1);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Result.this.startActivity(mainIntent);
                    Result.this.finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        return;
    }

}
