/*
 * Shows the score of a finished power quiz out of 10 and lets the player go home, replay the level
 * or go on to the next one. A score of 10 stores the level as completed under "P" plus its number
 * through Timescheduler. A banner ad loads at once and an interstitial loads in the background.
 * The home button shows the interstitial if it has arrived; going home then happens after the ad
 * is dismissed or fails to show, or straight away when there is no ad. Back presses are ignored,
 * so the buttons are the way out.
 */
package st.info.math.Power;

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
    Typeface normalfont,boldfont;
    TextView statusTxt;
    TextView scoreTxt;
    ImageButton homeBtn;
    ImageButton nextBtn;
    ImageButton playBtn;
    Intent intent;
    /**
     * levelnumber defaults to 1 and myscore to 0 when the extras are missing.
     */
    int levelnumber,myscore;

    LinearLayout nextLL;

    Timescheduler levelpref;

    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_result);
        intent=getIntent();
        levelnumber=intent.getIntExtra("level",1);
        levelpref=new Timescheduler(getApplicationContext());

        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView mTitle = mToolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        nextLL=findViewById(R.id.nexellId);
        mTitle.setTypeface(boldfont);
        mTitle.setText("Result");

        statusTxt=findViewById(R.id.statusId);
        scoreTxt=findViewById(R.id.scoreId);
        homeBtn=findViewById(R.id.homeId);
        nextBtn=findViewById(R.id.nextId);
        playBtn=findViewById(R.id.playAgainIdId);

        myscore=intent.getIntExtra("score",0);//score

        // Ten is the number of questions a LevelOne run asks.
        scoreTxt.setText(myscore+"/10");//score textview

        scoreTxt.setTypeface(boldfont);
        statusTxt.setTypeface(boldfont);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        // Loading is asynchronous: until onAdLoaded runs, mInterstitialAd stays null and the home
        // button goes straight to MainActivity; a failed load keeps it null.
        InterstitialAd.load(Result.this,getString(R.string.large_ad), adRequest, new InterstitialAdLoadCallback() {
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
                        // Called when a click is recorded for an ad.

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        mInterstitialAd = null;
                        // Once the ad is shown, going home happens here rather than in the button,
                        // in the same way as the no-ad path.
                        Intent intent=new Intent(Result.this,MainActivity.class);
                        // With CLEAR_TOP, an existing MainActivity in the task is brought forward
                        // and the screens above it are removed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        mInterstitialAd = null;
                        Intent intent=new Intent(Result.this,MainActivity.class);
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


        // Level 12 is the last, so the next-level row is hidden and nextBtn cannot ask for level
        // 13.
        if(levelnumber==12){
            nextLL.setVisibility(View.GONE);
        }

        if(myscore==10){
            //success
            statusTxt.setText("Good Job");
            // Only a perfect 10 writes the flag, for example under key "P3" for level 3; a lower
            // score leaves any stored flag as it is.
            levelpref.setlevelcompleted("P"+levelnumber,true);

        }else {
            //Try Again
            statusTxt.setText("Try Again");
        }

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show starts the full-screen ad; the callback set in onAdLoaded does the
                // navigation.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Result.this);
                } else {
                    Intent intent=new Intent(Result.this,MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }
            }
        });

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Replays the same level; the new LevelOne reads the "level" extra.
                    Intent myintent=new Intent(Result.this,LevelOne.class);
                    myintent.putExtra("level",levelnumber);
                    myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myintent);
                    finish();
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                }

            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent myintent=new Intent(Result.this,LevelOne.class);
                    // Opens the following level, for example level 4 after level 3.
                    myintent.putExtra("level",levelnumber+1);
                    myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myintent);
                    finish();
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does nothing here, so the home, replay and next buttons are the only ways to leave.
        return;
    }
}
