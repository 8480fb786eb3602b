/*
 * Displays how a Multiply run ended and sends the player on. onCreate takes the level and score
 * extras from the quiz screen and shows the score over ten. Only when all ten answers were right
 * does it store the level as completed through Timescheduler under "M" plus the level number. A
 * banner and an interstitial are requested as the screen opens. If the interstitial has loaded,
 * the Home button shows it and navigates home from its dismiss or show-failure callback; otherwise
 * it navigates home directly. Play again and Next reopen this package's LevelOne at the same or
 * the next level.
 */
package st.info.math.Mul;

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

    Typeface boldfont;
    Typeface normalfont;
    Intent intent;

    TextView scoreTxt,statusTxt;
    ImageButton homeBtn,playBtn,nextBtn;
    LinearLayout nextLL;
    /**
     * Defaults to 1 without a "level" extra, though LevelOne in this package always sends one.
     */
    int levelnumber;
    Timescheduler levelpref;

    /**
     * Sent by LevelOne as its count of correct answers, 0 to 10.
     */
    int myscore;
    /**
     * Set only by onAdLoaded and cleared when the ad closes or cannot show; a null value sends
     * Home straight to the main screen.
     */
    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_result);

        intent = getIntent();
        levelnumber = intent.getIntExtra("level",1);
        levelpref = new Timescheduler(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        nextLL = findViewById(R.id.nexellId);
        toolbar_title.setTypeface(boldfont);
        toolbar_title.setText("Result");

        statusTxt = findViewById(R.id.statusId);
        scoreTxt = findViewById(R.id.scoreId);
        homeBtn = findViewById(R.id.homeId);
        nextBtn = findViewById(R.id.nextId);
        playBtn = findViewById(R.id.playAgainIdId);
        myscore = intent.getIntExtra("score",0);
        scoreTxt.setText(myscore+"/10");
        scoreTxt.setTypeface(boldfont);
        statusTxt.setTypeface(boldfont);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Both ads share one request. The interstitial arrives later through the callback,
        // possibly after the player has already tapped Home.
        InterstitialAd.load(this, getString(R.string.large_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
                // Navigation home is repeated in the dismiss and failure callbacks because showing
                // the ad replaces the direct path; without it the player would stay here after
                // closing the ad.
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
                        Intent intent = new Intent(Result.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when ad fails to show.
                        mInterstitialAd = null;
                        Intent intent = new Intent(Result.this, MainActivity.class);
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

        // The Next row disappears only at level 12; at lower levels it shows even after a failed
        // run.
        if (levelnumber==12){//max number of level
            nextLL.setVisibility(View.GONE);
        }
        if (myscore==10){
            statusTxt.setText("Good Job");
            // The key is "M" plus the level, e.g. "M3". A score below 10 writes nothing, so any
            // completion stored before stays as it was.
            levelpref.setlevelcompleted("M"+levelnumber,true);

        }else {
            statusTxt.setText("Try Again");
        }

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Result.this);

                } else {
                    Intent intent = new Intent(Result.this, MainActivity.class);
                    intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Result.this,LevelOne.class);
                    // Same level again. If the launch throws, finish() is skipped and an "error"
                    // toast appears.
                    intent.putExtra("level",levelnumber);
                    intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                }
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Result.this,LevelOne.class);
                    // Requests the level after this one, e.g. 8 after 7.
                    intent.putExtra("level",levelnumber+1);
                    intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Back is swallowed, which leaves the three buttons as the only exits.
     */
    @Override
    public void onBackPressed() {
        //preventing back button
    }
}
