/*
 * Shows the score out of ten from a quiz run, marks the level completed on a perfect score, and
 * offers home, replay and next-level buttons. Level and score arrive as intent extras from
 * LevelOne. A banner ad and an interstitial load on creation; home shows the interstitial when it
 * has loaded, and its dismiss or show-failure callback then opens MainActivity, otherwise home
 * opens it directly.
 */
package st.info.math.Factorial;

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
    int levelnumber, myscore;
    ImageButton homeBtn, nextBtn, playBtn;
    Intent intent;
    TextView statusTxt, scoreTxt;
    Typeface normalfont, boldfont;
    /**
     * Null until the interstitial loads and set back to null after it is dismissed or fails; the
     * home button checks this to choose its path.
     */
    InterstitialAd mInterstitialAd;
    Timescheduler levelpref;
    LinearLayout nextLL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_result);
        intent = getIntent();
        levelnumber = intent.getIntExtra("level", 1);
        levelpref=new Timescheduler(getApplicationContext());
        Toolbar tb = findViewById(R.id.toolbar);
        TextView mytitle = tb.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        nextLL=findViewById(R.id.nexellId);
        mytitle.setTypeface(boldfont);
        mytitle.setText("Result");
        statusTxt = findViewById(R.id.statusId);
        scoreTxt = findViewById(R.id.scoreId);
        homeBtn = findViewById(R.id.homeId);
        nextBtn = findViewById(R.id.nextId);
        playBtn = findViewById(R.id.playAgainIdId);
        myscore = intent.getIntExtra("score", 0);
        // Printed against a fixed 10, the number of questions in a run.
        scoreTxt.setText(myscore + "/10");
        scoreTxt.setTypeface(boldfont);
        statusTxt.setTypeface(boldfont);



        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Loading is asynchronous, so until onAdLoaded runs the home button goes straight to
        // MainActivity.
        InterstitialAd.load(this, getString(R.string.large_ad), adRequest, new InterstitialAdLoadCallback() {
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
                    public void onAdDismissedFullScreenContent() {
                        // Dropping the reference keeps the same ad from being shown again.
                        mInterstitialAd = null;
                        Intent s = new Intent(Result.this, MainActivity.class);
                        // With CLEAR_TOP, an existing MainActivity in the task is brought forward
                        // and the activities above it are closed.
                        s.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(s);
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd = null;
                        Intent s = new Intent(Result.this, MainActivity.class);
                        s.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(s);
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdImpression() {

                    }
                });
            }
        });

        // 12 is the last level with its own case in LevelOne, so the next button is hidden there.
        if (levelnumber==12){
            nextLL.setVisibility(View.GONE);
        }

        // Only a full score marks the level completed, stored under "F" plus the level number,
        // e.g. "F3" for level 3.
        if (myscore == 10) {
            statusTxt.setText("Good Job");
            levelpref.setlevelcompleted("F"+levelnumber,true);
        } else {
            statusTxt.setText("Try Again");
        }
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A loaded ad goes home through its callback above.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Result.this);
                    return;
                }
                Intent s = new Intent(Result.this, MainActivity.class);
                s.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(s);
                finish();
            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Replay starts a new LevelOne on the same level.
                    Intent s = new Intent(Result.this, LevelOne.class);
                    s.putExtra("level", levelnumber);
                    s.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(s);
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
                    Intent s = new Intent(Result.this, LevelOne.class);
                    // Next level is the current level plus one.
                    s.putExtra("level", levelnumber+1);
                    s.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(s);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    @Override
    public void onBackPressed() {
        // Not calling super disables the back button on this screen.
    }
}
