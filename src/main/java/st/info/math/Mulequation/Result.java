/*
 * Shows the score of a finished multiplication run and lets the player go home, replay the level
 * or move to the next one. The level and score come from the intent, and a score of 10 marks the
 * level completed in Timescheduler under the key "Me" plus the level number. A banner ad is
 * requested and an interstitial is loaded in the background. The home button shows the
 * interstitial when it has loaded and goes to MainActivity once it is dismissed or fails to show,
 * or at once if none loaded. Replay and next both start LevelOne with a level number and close
 * this screen.
 */
package st.info.math.Mulequation;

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
    ImageButton homeBtn,playBtn,nextBtn;
    TextView scoreTxt,statusTxt;
    Typeface boldfont, normalfont;
    Intent intent;
    Timescheduler levelpref;
    int levelnumber, myscore;
    LinearLayout nextLL;
    /**
     * Null until the interstitial has loaded, and null again after it fails to load, is dismissed
     * or fails to show. The home button tests it to decide whether to show an ad first.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_result);
        intent=getIntent();
        levelnumber=intent.getIntExtra("level",1);
        levelpref  = new Timescheduler(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        nextLL=findViewById(R.id.nexellId);
        title.setTypeface(boldfont);
        title.setText("Result");
        statusTxt=findViewById(R.id.statusId);
        scoreTxt=findViewById(R.id.scoreId);
        homeBtn=findViewById(R.id.homeId);
        nextBtn=findViewById(R.id.nextId);
        playBtn=findViewById(R.id.playAgainIdId);
        myscore=intent.getIntExtra("score",0);
        // A run always has ten questions, so the score is shown out of 10, for example 7/10.
        scoreTxt.setText(myscore+"/10");
        scoreTxt.setTypeface(boldfont);
        statusTxt.setTypeface(boldfont);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Loading is asynchronous, so a tap on home before it completes goes straight to
        // MainActivity without an ad.
        InterstitialAd.load(this,getString(R.string.large_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                    }
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Going home happens here rather than in the click handler, so the player
                        // reaches MainActivity only after closing the ad.
                        mInterstitialAd = null;
                        Intent intent =new  Intent(Result.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show still takes the player home, so the home tap is not lost.
                        mInterstitialAd = null;
                        Intent intent =new  Intent(Result.this, MainActivity.class);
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
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mInterstitialAd = null;
            }
        });
        // Level 12 is the last level, so no next level is offered.
        if(levelnumber==12)
        {
            nextLL.setVisibility(View.GONE);
        }

        // Only a full score marks the level completed. For example, level 3 with 10/10 stores true
        // under the key Me3.
        if(myscore==10)
        {   statusTxt.setText("Good Job");
            String param="Me"+levelnumber;
            levelpref.setlevelcompleted(param,true);
        }else
        {
            statusTxt.setText("Try Again");
        }
        // Uses the same route home as the ad callbacks above: MainActivity with CLEAR_TOP, then
        // this screen finishes.
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Result.this);
                } else {
                    Intent intent =new  Intent(Result.this, MainActivity.class);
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
                    Intent intent =new  Intent(Result.this, LevelOne.class);
                    // Replays with the same level number this result was shown for.
                    intent.putExtra("level",levelnumber);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }catch (Exception err)
                {
                    Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                }
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int levelnumbr;
                try {
                    Intent intent =new  Intent(Result.this, LevelOne.class);
                    // Example: from level 4 this starts LevelOne at level 5.
                    levelnumbr=levelnumber+1;
                    intent.putExtra("level",levelnumbr);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }catch (Exception err)
                {
                    Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                }
            }
        });



    }

    @Override
    public void onBackPressed() {
       // To disable the back button
    }
}
