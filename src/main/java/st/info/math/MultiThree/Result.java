/*
 * Shows the score of a finished multiplication run, read from the "score" and "level" extras, and
 * offers buttons for home, play again and next level. A perfect 10 marks the level as completed
 * through Timescheduler, under the key "MT" followed by the level number. Home first shows an
 * interstitial ad if one has loaded and moves to MainActivity once that ad closes or fails to
 * show; with no ad loaded it moves at once. Play again restarts LevelOne at the same level and
 * next at the following one, while back is ignored.
 */
package st.info.math.MultiThree;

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

public class Result extends AppCompatActivity{
    ImageButton homeBtn,nextBtn,playBtn;
    int levelnumber;
    Intent intent;
    int myscore;
    Typeface normalfont,boldfont;
    TextView statusTxt;
    TextView scoreTxt;
    LinearLayout nextLL;
    /**
     * Null until the interstitial loads, and null again after it fails to load or has been shown;
     * the home button checks this field to decide whether to show an ad.
     */
    InterstitialAd mInterstitialAd;


    Timescheduler levelpref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_result);


        intent = getIntent();
        levelnumber = intent.getIntExtra("level",1);

        levelpref = new Timescheduler(getApplicationContext());


        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(),"fonts/Quicksand-Bold.ttf");
        nextLL = findViewById(R.id.nexellId);
        mTitle.setTypeface(boldfont);
        mTitle.setText("Result");

        statusTxt = findViewById(R.id.statusId);
        scoreTxt = findViewById(R.id.scoreId);
        homeBtn = findViewById(R.id.homeId);
        nextBtn = findViewById(R.id.nextId);
        playBtn = findViewById(R.id.playAgainIdId);

        myscore = intent.getIntExtra("score",0);
        // Shown out of 10 because LevelOne asks ten questions per run.
        scoreTxt.setText(myscore+"/10");

        scoreTxt.setTypeface(boldfont);
        statusTxt.setTypeface(boldfont);




        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Loading is asynchronous, so a tap on home before it completes goes straight to
        // MainActivity.
        InterstitialAd.load(this,getString(R.string.large_ad), adRequest, new InterstitialAdLoadCallback() {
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
                        mInterstitialAd = null;
                        // Navigation home happens here, after the ad is closed, instead of in the
                        // click handler.
                        Intent intent = new Intent(Result.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd = null;
                        // Goes to the same place as a dismissed ad, so a failure to show still
                        // takes the user home.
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

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // With no ad loaded, the home button goes straight to MainActivity.
                mInterstitialAd = null;
            }
        });


        if (levelnumber==12){
            // Hidden only at level 12, so the next button can reach level 12 from level 11 but
            // never a level above it.
            nextLL.setVisibility(View.GONE);
        }


        if (myscore==10){
            statusTxt.setText("Good Job");
            // Only a full score marks the level completed; for example, a perfect run at level 3
            // stores the key "MT3".
            levelpref.setlevelcompleted("MT"+levelnumber,true);

        }
        else {
            statusTxt.setText("Try Again");

        }

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Result.this);
                } else {
                    Intent intent = new Intent(Result.this, MainActivity.class);
                    // CLEAR_TOP brings back an existing MainActivity and closes the screens above
                    // it in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });


        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts a fresh run at the same level and finishes this screen, so Result
                    // does not stay under the new run.
                    Intent intent = new Intent(Result.this, LevelOne.class);
                    intent.putExtra("level", levelnumber);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),"error", Toast.LENGTH_SHORT).show();
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Result.this, LevelOne.class);
                    // levelnumber+1 is at most 12 here, because this row is hidden at level 12.
                    intent.putExtra("level", levelnumber+1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),"error", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        return;
    }

}
