/*
 * Runs a timed quiz of ten multiplication questions for the level given in the "level" extra, then
 * hands the score to Result. getRandom builds each question from level-specific ranges and calls
 * getSol, which fills the three answer buttons and returns the correct product into answerHint. A
 * tap compares the tapped button's number with answerHint, records the outcome through setScore or
 * setWrongScore, and calls startNew, which either shows the next question after a short pause or
 * ends the run. All of these paths share the waiting flag, the count of questions and the one
 * CountDownTimer, which restarts with each question.
 */
package st.info.math.Factorial;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import st.info.math.Pojo.DatabaseHandler;
import st.info.math.R;
import st.info.math.Timescheduler;

public class LevelOne extends AppCompatActivity {
    /**
     * Chooses the case in getRandom and is passed back to Result so replay and next level know
     * where the run was.
     */
    int levelnumber;
    Intent intentlevel;
    TextView oneAns, twoAns, threeAns, questionTxt;
    SegmentedProgressBar segmentedProgressBar, pbtop;
    CountDownTimer countDownTimer;
    /**
     * mytimefortest is the time in milliseconds allowed for each question; answerHint is the
     * correct product of the question now on screen.
     */
    int mytimefortest, answerHint;
    Timescheduler mytimer;
    Typeface normalfont, boldfont;
    int i = 0;
    /**
     * Holds the three candidate answers of the current question; getSol clears and refills it each
     * time.
     */
    List<Integer> solution = new ArrayList<>();
    /**
     * Pause in milliseconds between an answer and the next question, and before Result opens.
     */
    private final int SPLASH_DISPLAY_LENGTH = 400;
    /**
     * Number of the question on screen, starting at 1 for the first; an answer given while it is
     * 10 ends the run.
     */
    int count = 1;
    /**
     * Correct answers in this run, so at most 10; this is the score Result shows.
     */
    int scoreCount = 0;
    DatabaseHandler db;
    // True from an answer, or the end of the run, until the next question is on screen: taps
    // meanwhile count for nothing.
    boolean waiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_one);
        intentlevel = getIntent();
        // A missing extra starts level 1.
        levelnumber = intentlevel.getIntExtra("level", 1);
        Toolbar tb = findViewById(R.id.toolbar);
        TextView mytitle = tb.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        mytitle.setTypeface(boldfont);
        mytitle.setText("Factorial ( Level " + levelnumber + " )");
        mytimer = new Timescheduler(getApplicationContext());
        // The returned value is used as the per-question duration in milliseconds for the timer
        // below.
        mytimefortest = mytimer.getmytime();
        db=new DatabaseHandler(getApplicationContext());
        oneAns = findViewById(R.id.solOne);
        twoAns = findViewById(R.id.solTwo);
        threeAns = findViewById(R.id.solThree);
        questionTxt = findViewById(R.id.questionId);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        pbtop = findViewById(R.id.segmented_progressbar2);
        // The top bar starts with one segment filled for the first question, and each new question
        // fills one more.
        pbtop.setCompletedSegments(1);
        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        questionTxt.setTypeface(boldfont);
        oneAns.setTypeface(normalfont);
        twoAns.setTypeface(normalfont);
        threeAns.setTypeface(normalfont);
        // Must run after the views are found, since it writes the question and the three button
        // texts.
        getRandom();
        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (waiting) return;
                // The button text was set from an int by getSol, so it parses back to a number for
                // the comparison.
                if (Integer.parseInt(oneAns.getText().toString()) == answerHint) {
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    oneAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                // Runs for right and wrong answers alike, so each accepted tap moves the run on by
                // exactly one question.
                startNew();

            }
        });

        twoAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (waiting) return;
                if (Integer.parseInt(twoAns.getText().toString()) == answerHint) {
                    twoAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    twoAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });

        threeAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (waiting) return;
                if (Integer.parseInt(threeAns.getText().toString()) == answerHint) {
                    threeAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    threeAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        // A single segment that represents the time left for the current question.
        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));
        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));
        // One timer bounds every question: startNew cancels it on an answer and start() restarts
        // the full duration; if it runs out, the whole run ends, not only that question.
        countDownTimer = new CountDownTimer(mytimefortest, 1000) {
            @Override
            public void onTick(long l) {
                segmentedProgressBar.playSegment(mytimefortest);

            }

            @Override
            public void onFinish() {
                ontestCompleted();
            }
        }.start();
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_score, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * nextInt(n) yields 0 to n-1, so each level's offsets set the factor ranges; for example level
     * 4 uses nextInt(31) - 10 for -10..20 and nextInt(15) + 1 for 1..15.
     */
    private void getRandom() {
        Random random = new Random();
        switch (levelnumber) {
            case 1: {
                // Level 1 multiplies 0..5 by 1..10, so answers lie between 0 and 50.
                int num1 = random.nextInt(6);
                int num2 = random.nextInt(10) + 1;
                answerHint = getSol(num1 * num2);
                String txt = num1 + " X " + num2;
                questionTxt.setText(txt);
            }
            break;

            case 2: {
                // Both factors run from -10 to 10, so negative products and zero appear, e.g. "-7
                // X 3" with answer -21.
                int num1 = random.nextInt(21) - 10;
                int num2 = random.nextInt(21) - 10;
                answerHint = getSol(num1 * num2);
                String txt = num1 + " X " + num2;
                questionTxt.setText(txt);
            }
            break;
            case 3: {
                int num1 = random.nextInt(10);
                int num2 = random.nextInt(14) + 1;
                answerHint = getSol(num1 * num2);
                String txt = num1 + " X " + num2;
                questionTxt.setText(txt);
            }
            break;
            case 4: {
                int num1 = random.nextInt(31) - 10;
                int num2 = random.nextInt(15) + 1;
                answerHint = getSol(num1 * num2);
                String txt = num1 + " X " + num2;
                questionTxt.setText(txt);
            }
            break;
             case 5: {
                int num1 = random.nextInt(41) - 20;
                int num2 = random.nextInt(20) + 1;
                answerHint = getSol(num1 * num2);
                String txt = num1 + " X " + num2;
                questionTxt.setText(txt);
            }
            break;
            case 6: {
                int num1 = random.nextInt(41) - 20;
                int num2 = random.nextInt(15) + 1;
                answerHint = getSol(num1 * num2);
                String txt = num1 + " X " + num2;
                questionTxt.setText(txt);
            }
            break;
            case 7: {
                int num1 = random.nextInt(31) - 10;
                int num2 = random.nextInt(41) - 20;
                answerHint = getSol(num1 * num2);
                String txt = num1 + " X " + num2;
                questionTxt.setText(txt);
            }
            break;

            case 8: {
                int num1 = random.nextInt(41) - 20;
                int num2 = random.nextInt(36) - 20;
                answerHint = getSol(num1 * num2);
                String txt = num1 + " X " + num2;
                questionTxt.setText(txt);
            }
            break;

            case 9: {
                int num1 = random.nextInt(43) - 20;
                int num2 = random.nextInt(10) + 1;
                answerHint = getSol(num1 * num2);
                String txt = num1 + " X " + num2;
                questionTxt.setText(txt);
            }
            break;

            case 10: {
                int num1 = random.nextInt(31) - 10;
                int num2 = random.nextInt(37) - 20;
                answerHint = getSol(num1 * num2);
                String txt = num1 + " X " + num2;
                questionTxt.setText(txt);
            }
            break;

            case 11: {
                int num1 = random.nextInt(41) - 20;
                int num2 = random.nextInt(31) - 20;
                answerHint = getSol(num1 * num2);
                String txt = num1 + " X " + num2;
                questionTxt.setText(txt);
            }
            break;

            case 12: {
                int num1 = random.nextInt(41) - 20;
                int num2 = random.nextInt(39) - 20;
                answerHint = getSol(num1 * num2);
                String txt = num1 + " X " + num2;
                questionTxt.setText(txt);
            }
            break;
            // Any level outside 1 to 12 multiplies 0..24 by 1..24.
            default: {
                int num1 = random.nextInt(25);
                int num2 = random.nextInt(25 - 1) + 1;
                answerHint = getSol(num1 * num2);
                String txt = num1 + " X " + num2;
                questionTxt.setText(txt);
            }
        }

    }

    // Puts the correct answer and two wrong ones on the buttons in random order and returns the correct one.
    private int getSol(int ans) {
        int tmp[] = new int[3];
        Random rand = new Random();
        // nextInt(11) + 1 gives 1 to 11, one value per branch below, so all three slots are always
        // filled.
        int wrongSolCase = rand.nextInt(11) + 1;
        if (wrongSolCase == 1) {
            tmp[0] = ans;
            tmp[1] = ans + 1;
            tmp[2] = ans - 1;
        } else if (wrongSolCase == 2) {
            tmp[0] = ans;
            tmp[1] = ans + 10;
            tmp[2] = ans - 7;
        } else if (wrongSolCase == 3) {
            tmp[0] = ans;
            tmp[1] = ans + 5;
            tmp[2] = ans - 5;
        } else if (wrongSolCase == 4) {
            tmp[0] = ans;
            tmp[1] = ans - 10;
            tmp[2] = ans + 1;
        } else if (wrongSolCase == 5) {
            tmp[0] = ans;
            tmp[1] = ans - 3;
            tmp[2] = ans + 3;
        }else if (wrongSolCase == 6) {
            tmp[0] = ans;
            tmp[1] = ans - 3;
            tmp[2] = ans +6;
        }else if (wrongSolCase == 7) {
            // Mirrored and doubled wrong answers; with ans 12 this pattern gives -17 and 28.
            tmp[0] = ans;
            tmp[1] = -ans-5;
            tmp[2] = (ans+ans)+4;
        }else if (wrongSolCase == 8) {
            tmp[0] = ans;
            tmp[1] = (ans*2)+4;
            tmp[2] = -ans-9;
        }else if (wrongSolCase == 9) {
            tmp[0] = ans;
            tmp[1] = ans*2-2;
            tmp[2] = ans*2+2;
        }else if (wrongSolCase == 10) {
            tmp[0] = ans;
            tmp[1] = ans*3+1;
            tmp[2] = ans*2-8;
        } else if (wrongSolCase == 11) {
            tmp[0] = ans;
            tmp[1] = ans + 5;
            tmp[2] = ans * 2;
        }
        // A pattern that repeats a number falls back to the first one, so the three answers differ.
        if (tmp[1] == ans || tmp[2] == ans || tmp[1] == tmp[2]) {
            // For example pattern 10 with ans 8 gives 25 and 8, which repeats ans, and with ans -9
            // gives -26 twice; either way the choices become ans + 1 and ans - 1.
            tmp[1] = ans + 1;
            tmp[2] = ans - 1;
        }
        solution.clear();
        for (int i = 0; i < 3; i++) {
            solution.add(tmp[i]);
        }
        // tmp[0] always holds the correct answer, so shuffling is what varies which button is
        // right.
        Collections.shuffle(solution);
        oneAns.setText(solution.get(0).toString());
        twoAns.setText(solution.get(1).toString());
        threeAns.setText(solution.get(2).toString());
        // Returns ans unchanged; the button texts are the side effect, and the caller keeps the
        // value in answerHint.
        return ans;
    }

    private void startNew() {
        // Answers to questions 1 to 9 take this branch and show another question; the tenth answer
        // falls to the else branch.
        if (count < 10) {
            count++;
            waiting = true;
            // Cancelling stops the old question's onFinish from ending the run during the pause.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A screen left within the pause is finished: its timer stays stopped.
                    if (isFinishing()) return;
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    threeAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    getRandom();
                    pbtop.incrementCompletedSegments();
                    waiting = false;
                    // start() begins the full duration again for the new question.
                    countDownTimer.start();
                }
            }, SPLASH_DISPLAY_LENGTH);

        } else {

            // The timer is stopped before completion so its onFinish cannot trigger a second
            // transition to Result.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            ontestCompleted();
        }


    }

    /**
     * Leaving the screen stops the timer and finishes the activity, so a run is never resumed; the
     * isFinishing check in startNew relies on this.
     */
    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.cancel();
        finish();

    }

    /**
     * Counts locally for the score sent to Result and also records the correct answer through the
     * database handler.
     */
    private void setScore() {
        scoreCount++;
        db.addCorrect();
    }
    private void setWrongScore(){
        db.addWrong();
    }
    /**
     * Reached when a question's timer runs out or after the tenth answer; waiting blocks taps
     * during the pause, and finish removes the quiz so back does not return to it.
     */
    private void ontestCompleted() {
        waiting = true;
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LevelOne.this, Result.class);
                intent.putExtra("level", levelnumber);
                intent.putExtra("score", scoreCount);
                // Result reads only the level and score extras; "type" and "classname" travel
                // along with them.
                intent.putExtra("type", "mul");
                intent.putExtra("classname", "st.info.math.Factorial.LevelOne");
                startActivity(intent);
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);


    }
}
