/*
 * Shows the outcome of a quiz run: it reads the level and score extras from the launching intent,
 * prints the score out of 10, and marks the level done in Timescheduler under "Mem" plus the level
 * number, but only for a full 10. One ad request loads both a banner and an interstitial. The home
 * button shows the interstitial if it has loaded; the ad's dismiss or failure callback then makes
 * the same jump to MainActivity that the button makes directly when no ad is ready. Replay reopens
 * LevelOne at the same level and next opens it at the following one, each finishing this screen.
 */
package st.info.math.Memorize;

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
    Intent intent;
    int levelnumber;
    int myscore;
    TextView scoreTxt,statusTxt;
    ImageButton homeBtn,nextBtn, playBtn;
    Timescheduler levelpref;
    Typeface normalfont, boldfont;
    LinearLayout nextLL;
    /**
     * Null until the load callback delivers an ad, and set back to null once the ad is dismissed
     * or fails to show, so the home button calls show only on a loaded ad that has not yet been
     * shown.
     */
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_result);
        intent = getIntent();
        // Level defaults to 1 and score to 0 when the extras are absent, so a bare launch shows
        // 0/10 and Try Again.
        levelnumber=intent.getIntExtra("level",1);
        levelpref=new Timescheduler(getApplicationContext());

        Toolbar toolbar= findViewById(R.id.toolbar);
        final TextView mTitle=toolbar.findViewById(R.id.toolbar_title);
        boldfont=Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        nextLL=findViewById(R.id.nexellId);
        mTitle.setTypeface(boldfont);
        mTitle.setText("Result");
        statusTxt=findViewById(R.id.statusId);
        scoreTxt=findViewById(R.id.scoreId);
        homeBtn=findViewById(R.id.homeId);
        nextBtn=findViewById(R.id.nextId);
        playBtn=findViewById(R.id.playAgainIdId);

        myscore=intent.getIntExtra("score",0);
        scoreTxt.setText(myscore+"/10");
        scoreTxt.setTypeface(boldfont);
        statusTxt.setTypeface(boldfont);
        AdView mAdView = findViewById(R.id.adView);
        // This single request serves both the banner and the interstitial load below.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Loading is asynchronous: until onAdLoaded runs, mInterstitialAd stays null and a home
        // tap navigates without an ad.
        InterstitialAd.load(this,getString(R.string.large_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Handle the error
                super.onAdFailedToLoad(adError);
                mInterstitialAd=null;
            }
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                    }
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        mInterstitialAd = null;
                        // This is the same navigation as the home button's no-ad branch, so home
                        // ends at MainActivity once the ad closes.
                        Intent intent= new Intent(Result.this,MainActivity.class);
                        // reuse the existing activity instead of stacking a new one
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                       finish();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        mInterstitialAd = null;
                        // A show failure still completes the home action instead of leaving the
                        // user on this screen.
                        Intent intent= new Intent(Result.this,MainActivity.class);
                        // reuse the existing activity instead of stacking a new one
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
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
        });
        // Level 12 hides the row holding the next button, so no level 13 can be requested from
        // here.
        if (levelnumber==12){
            nextLL.setVisibility(View.GONE);

        }
        // Only a perfect score records completion: 10 on level 3 stores true under "Mem3", while 9
        // leaves the stored flag untouched.
        if (myscore==10){
            statusTxt.setText("Good Job");
            levelpref.setlevelcompleted("Mem"+levelnumber,true);
        } else {
            statusTxt.setText("Try Again");
        }

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Result.this);
                } else {
                    Intent intent= new Intent(Result.this,MainActivity.class);
                    // reuse the existing activity instead of stacking a new one
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }
            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while starting the activity is reported with a short toast, and
                // this screen stays open.
                try {
                    Intent intent = new Intent(Result.this, LevelOne.class);
                    intent.putExtra("level",levelnumber);
                    // reuse the existing activity instead of stacking a new one
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                }
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Result.this, LevelOne.class);
                    // Asks for the following level, for example 5 after level 4; it is reachable
                    // only below level 12, because level 12 hides this button's row.
                    intent.putExtra("level",levelnumber+1);
                    // reuse the existing activity instead of stacking a new one
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on the result screen
    }

}
