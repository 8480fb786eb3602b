/*
 * Shows the outcome of one ten-question addition run from the level and score that LevelOne passes
 * in, and offers three ways out. A full 10 marks the level completed in Timescheduler under the
 * key "A" plus the level number; anything less only shows a retry message. A banner and an
 * interstitial ad are requested in onCreate. The home button shows the interstitial if it has
 * loaded, and the ad callbacks then make the same move to MainActivity that the button makes when
 * no ad is ready. Play again and next restart LevelOne with the same level or the following one.
 */
package st.info.math.Add;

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

public class AddResult extends AppCompatActivity {
    Intent intent;

    TextView statusTxt, scoreTxt;
    int levelnumber, myscore;
    ImageButton homeBtn, nextBtn, playBtn;
    Timescheduler levelpref;
    LinearLayout nextLL;
    Typeface normalfont, boldfont;
    /**
     * Stays null until the load callback delivers an ad, and is set back to null on load failure,
     * dismissal or show failure, so the home button can show a loaded ad at most once.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_add_result);
        intent = getIntent();
        // Defaults to 1 when the extra is missing; the value feeds the completion key, the check
        // that hides the next button, and both restart intents.
        levelnumber = intent.getIntExtra("level", 1);
        levelpref = new Timescheduler(getApplicationContext());
        //////setup action bar////////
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
        // Number of correct answers out of ten questions, or 0 if absent; shown as, for example,
        // 7/10.
        myscore = intent.getIntExtra("score", 0);
        scoreTxt.setText(myscore + "/10");

        scoreTxt.setTypeface(boldfont);
        statusTxt.setTypeface(boldfont);

        AdView mAdView = findViewById(R.id.adView);
        // The same request object serves both the banner and the interstitial load below.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Loading is asynchronous, so until onAdLoaded runs the home button takes the direct path
        // to MainActivity.
        InterstitialAd.load(this, this.getString(R.string.large_ad), adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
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
                            // Dismissing the ad completes the home navigation that the button
                            // started. CLEAR_TOP brings an existing MainActivity forward and
                            // removes the screens above it.
                            Intent gamealert = new Intent(AddResult.this, MainActivity.class);
                            gamealert.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(gamealert);
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            mInterstitialAd = null;
                            // Without this the user would stay on the result screen after tapping
                            // home, because the button's own navigation runs only when no ad is
                            // loaded.
                            Intent gamealert = new Intent(AddResult.this, MainActivity.class);
                            gamealert.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(gamealert);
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

        // Level 12 is the highest level that getRandom has its own case for, so the row holding
        // the next button is hidden there.
        if (levelnumber==12){
            nextLL.setVisibility(View.GONE);
        }

        if (myscore == 10){
            statusTxt.setText("Good Job");
            // Only a full score records completion; for example, level 3 with 10/10 stores key A3
            // as true. A lower score writes nothing, so an earlier completion is left as it was.
            levelpref.setlevelcompleted( "A" + levelnumber, true);

        }else{
            statusTxt.setText("Try Again");
        }

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A loaded ad is shown first, and navigation then happens in its dismiss or
                // show-failure callback rather than here.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(AddResult.this);
                } else {
                    Intent gamealert = new Intent(AddResult.this, MainActivity.class);
                    gamealert.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(gamealert);
                    finish();
                }
            }
        });

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Replays the same level; LevelOne reads the level extra in its onCreate.
                    Intent i = new Intent(AddResult.this, LevelOne.class);
                    i.putExtra("level", levelnumber);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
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
                    Intent i = new Intent(AddResult.this, LevelOne.class);
                    // Starts the following level whatever the score was, for example 4 after 3.
                    i.putExtra("level", levelnumber + 1);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }
    /**
     * Back presses are swallowed, so the screen is left only through its buttons or the ad
     * callbacks.
     */
    @Override
    public void onBackPressed() {

    }
}
