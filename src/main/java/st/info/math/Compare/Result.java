/*
 * Shows the score of a finished compare run out of 10 and lets the player go home, replay the
 * level or move to the next one. A score of 10 marks the level completed in Timescheduler under
 * the key "C" plus the level number, and the next row is hidden at level 12. A banner ad is
 * requested on entry and an interstitial is loaded alongside; the home button shows the
 * interstitial when it has loaded and reaches MainActivity once it is dismissed or fails to show,
 * or goes there directly when no ad is ready.
 */
package st.info.math.Compare;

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

    /**
     * Both come from the extras sent by LevelOne, defaulting to 1 and 0.
     */
    int levelnumber,myscore;
    TextView statusTxt,scoreTxt;
    Timescheduler levelpref;
    Typeface normalfont,boldfont;
    ImageButton homeBtn,nextBtn,playBtn;
    Intent intent;
    LinearLayout nextLL;
    /**
     * Null until the interstitial loads, and null again after a failed load or once it is
     * dismissed or fails to show; the home button checks it.
     */
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_result);
        intent = getIntent();
        levelnumber = intent.getIntExtra("level",1);

        levelpref = new Timescheduler(getApplicationContext());
        final Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        nextLL = findViewById(R.id.nexellId);
        mTitle.setTypeface(boldfont);
        mTitle.setText("Result");
        statusTxt = findViewById(R.id.statusId);
        scoreTxt = findViewById(R.id.scoreId);
        homeBtn = findViewById(R.id.homeId);
        nextBtn = findViewById(R.id.nextId);
        playBtn = findViewById(R.id.playAgainIdId);
        myscore = intent.getIntExtra("score",0);
        scoreTxt.setText(myscore+"/10");
        scoreTxt.setTypeface(boldfont);
        statusTxt.setTypeface(boldfont);
        //for ad
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Loads asynchronously; until onAdLoaded runs, a home tap goes straight to MainActivity.
        InterstitialAd.load(this,getString(R.string.large_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        mInterstitialAd = null;
                        // Leaves for MainActivity only after the ad closes, so a home tap that
                        // showed the ad finishes the screen here rather than in the click handler.
                        Intent i = new Intent(Result.this,MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                        // MainActivity in the task instead of stacking another one on top.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        mInterstitialAd = null;
                        // Same exit as dismissal, so a failed show still takes the player home.
                        Intent i = new Intent(Result.this,MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                    }

                    @Override
                    public void onAdClicked() {
                        // Called when ad is clicked.
                    }
                });
            }
        });


        // Level 12 is treated as the last, so no next button is offered.
        if(levelnumber ==12)
            nextLL.setVisibility(View.GONE);

        // Only a perfect run is stored as completed; a score of 9 shows "Try Again" and saves
        // nothing.
        if(myscore == 10) {
            statusTxt.setText("Good Job");
            levelpref.setlevelcompleted("C"+levelnumber,true);
        } else
            statusTxt.setText("Try Again");

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Result.this);
                } else {
                    Intent i = new Intent(Result.this,MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }

            }
        });

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Replays the same level; any exception while starting the activity shows a
                    // short error toast instead.
                    Intent i = new Intent(Result.this,LevelOne.class);
                    i.putExtra("level",levelnumber);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
                catch (Exception e){
                    Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent i = new Intent(Result.this, LevelOne.class);
                    // Sends the level plus one, for example 4 after level 3.
                    i.putExtra("level", levelnumber+1);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
                catch (Exception e){
                    Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

    }

}
