/*
 * Runs one timed subtraction quiz of ten questions for the level number passed in the launching
 * intent, then hands the score to Result. getRandom builds each question from level-specific
 * operand ranges and calls getSol, which fills the three answer views in shuffled order and
 * returns the correct value into answerHint. Each answer tap records a right or wrong result in
 * DatabaseHandler and calls startNew, which either shows the next question after a short pause or
 * ends the run. A single countdown, restarted for each question, ends the whole run through
 * ontestCompleted when it runs out, and the shared waiting flag and count keep taps from landing
 * between questions.
 */
package st.info.math.Sub;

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

    TextView oneAns, twoAns, threeAns, questionTxt;
    /**
     * Correct result of the question on screen, set from getSol's return value; each tap compares
     * the tapped view's number against it.
     */
    int answerHint;
    /**
     * Read from the intent extra "level", defaulting to 1; selects the operand ranges in getRandom
     * and is passed on to Result.
     */
    int levelnumber;
    Typeface boldfont, normalfont;
    Intent intentlevel;
    int i = 0;
    /**
     * The three options of the current question in shown order; each getSol call clears and
     * refills it before shuffling.
     */
    List<Integer> solution = new ArrayList<>();
    Timescheduler mytimer;
    SegmentedProgressBar pbtop;
    SegmentedProgressBar segmentedProgressBar;
    CountDownTimer countDownTimer;
    /**
     * Delay in milliseconds both before the next question appears and before Result opens.
     */
    private final int SPLASH_DISPLAY_LENGTH = 400;
    /**
     * Number of the question now shown, from 1 to 10; startNew ends the run when an answer comes
     * in while it is 10, so one run has ten questions.
     */
    int count = 1;
    DatabaseHandler db;
    // True from an answer, or the end of the run, until the next question is on screen: taps
    // meanwhile count for nothing.
    boolean waiting;
    /**
     * Time allowed per question in milliseconds, read once from Timescheduler; the same countdown
     * length is reused for every question.
     */
    int mytimefortest;
    /**
     * Correct answers this run, the only score handed to Result; wrong answers lower nothing and
     * are recorded only in the database.
     */
    int scoreCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_one);
        intentlevel = getIntent();
        levelnumber = intentlevel.getIntExtra("level", 1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        tv.setTypeface(boldfont);
        tv.setText("Subtract ( Level " + levelnumber + " )");
        mytimer = new Timescheduler(getApplicationContext());
        mytimefortest = mytimer.getmytime();


        oneAns = findViewById(R.id.solOne);
        twoAns = findViewById(R.id.solTwo);
        threeAns = findViewById(R.id.solThree);
        questionTxt = findViewById(R.id.questionId);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        pbtop = findViewById(R.id.segmented_progressbar2);

        // The top bar counts questions shown: it starts at one for the first question and startNew
        // adds one for each later question.
        pbtop.setCompletedSegments(1);

        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");

        questionTxt.setTypeface(boldfont);
        oneAns.setTypeface(normalfont);
        twoAns.setTypeface(normalfont);
        threeAns.setTypeface(normalfont);


        db = new DatabaseHandler(getApplicationContext());

        // Builds the first question so answerHint and the three answer texts are set before any
        // tap or timer tick.
        getRandom();

        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while waiting is set, so a second tap during the pause cannot
                // score twice or advance count again. The text always parses, since getSol writes
                // it from an Integer, and the three values differ, so only one view can match
                // answerHint.
                if (waiting) return;
                if (Integer.parseInt(oneAns.getText().toString()) == answerHint) {
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    oneAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                // Runs after either outcome: a wrong answer also moves on to the next question.
                startNew();

            }
        });
        twoAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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

        // A single segment stands for the time left on the current question; startNew resets it
        // when an answer comes in.
        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));
        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));
        // Counts down mytimefortest ms with one-second ticks, each tick handing the full
        // per-question time to the bar. Running out ends the whole run, not just the question, so
        // the score covers only the questions answered so far.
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


        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_score, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Picks two operands for the current level, shows them as "f1 - f2", and stores the difference
     * as the answer via getSol. Each bound comes from nextInt(n) + k, giving k to k+n-1: level 1
     * draws f1 from 0 to 14 and f2 from 1 to 10, so 7 and 3 show "7 - 3" with answer 4. Any level
     * number outside 1 to 12 uses the default ranges.
     */
    private void getRandom() {
        Random mygen = new Random();
        int f1, f2;

        switch (levelnumber) {
            case 1:
                f1 = mygen.nextInt(15);
                f2 = mygen.nextInt(10) + 1;
                answerHint = getSol(f1 - f2);
                String question = f1 + " - " + f2;
                questionTxt.setText(question);
                break;
            case 2:
                // From level 2 on, operands can be negative and are shown with their sign, so f1 =
                // 3 and f2 = -5 appear as "3 - -5" with answer 8.
                f1 = mygen.nextInt(21) - 10;
                f2 = mygen.nextInt(31) - 10;
                answerHint = getSol(f1 - f2);
                String question1 = f1 + " - " + f2;
                questionTxt.setText(question1);
                break;
            case 3:
                f1 = mygen.nextInt(30);
                f2 = mygen.nextInt(24) + 1;
                answerHint = getSol(f1 - f2);
                String question2 = f1 + " - " + f2;
                questionTxt.setText(question2);
                break;
            case 4:
                f1 = mygen.nextInt(31) - 10;
                f2 = mygen.nextInt(50) + 1;
                answerHint = getSol(f1 - f2);
                String question3 = f1 + " - " + f2;
                questionTxt.setText(question3);
                break;
            case 5:
                f1 = mygen.nextInt(61) - 20;
                f2 = mygen.nextInt(50) + 1;
                answerHint = getSol(f1 - f2);
                String question4 = f1 + " - " + f2;
                questionTxt.setText(question4);
                break;
            case 6:
                f1 = mygen.nextInt(71) - 30;
                f2 = mygen.nextInt(50) + 1;
                answerHint = getSol(f1 - f2);
                String question5 = f1 + " - " + f2;
                questionTxt.setText(question5);
                break;
            case 7:
                f1 = mygen.nextInt(61) - 10;
                f2 = mygen.nextInt(31) + 20;
                answerHint = getSol(f1 - f2);
                String question6 = f1 + " - " + f2;
                questionTxt.setText(question6);
                break;
            case 8:
                f1 = mygen.nextInt(71) - 20;
                f2 = mygen.nextInt(91) - 50;
                answerHint = getSol(f1 - f2);
                String question7 = f1 + " - " + f2;
                questionTxt.setText(question7);
                break;
            case 9:
                f1 = mygen.nextInt(86) - 60;
                f2 = mygen.nextInt(50) + 1;
                answerHint = getSol(f1 - f2);
                String question8 = f1 + " - " + f2;
                questionTxt.setText(question8);
                break;
            case 10:
                f1 = mygen.nextInt(31) - 10;
                f2 = mygen.nextInt(21) + 50;
                answerHint = getSol(f1 - f2);
                String question9 = f1 + " - " + f2;
                questionTxt.setText(question9);
                break;
            case 11:
                f1 = mygen.nextInt(151) - 80;
                f2 = mygen.nextInt(36) - 25;
                answerHint = getSol(f1 - f2);
                String question10 = f1 + " - " + f2;
                questionTxt.setText(question10);
                break;
            case 12:
                f1 = mygen.nextInt(146) - 85;
                f2 = mygen.nextInt(39) - 20;
                answerHint = getSol(f1 - f2);
                String question11 = f1 + " - " + f2;
                questionTxt.setText(question11);
                break;
            default:
                f1 = mygen.nextInt(25);
                f2 = mygen.nextInt(24) + 1;
                answerHint = getSol(f1 - f2);
                String question12 = f1 + " - " + f2;
                questionTxt.setText(question12);
                break;
        }
    }

    /**
     * Fills the three answer views with the correct value and two distractors, then returns the
     * correct value unchanged for answerHint. One of eleven patterns, chosen by position from 1 to
     * 11, derives the distractors: with correctsol 4 and position 9 the options are 4, 6 and 10
     * before shuffling.
     */
    private int getSol(int correctsol) {
        int options[] = {0, 0, 0};

        Random mygen = new Random();
        int position = mygen.nextInt(11) + 1;
        if (position == 1) {
            options[0] = correctsol;
            options[1] = correctsol + 1;
            options[2] = correctsol - 1;
        } else if (position == 2) {
            options[0] = correctsol;
            options[1] = correctsol + 10;
            options[2] = correctsol - 7;
        } else if (position == 3) {
            options[0] = correctsol;
            options[1] = correctsol + 5;
            options[2] = correctsol - 5;
        } else if (position == 4) {
            options[0] = correctsol;
            options[1] = correctsol - 10;
            options[2] = correctsol + 1;
        } else if (position == 5) {
            options[0] = correctsol;
            options[1] = correctsol - 3;
            options[2] = correctsol + 3;
        } else if (position == 6) {
            options[0] = correctsol;
            options[1] = correctsol - 3;
            options[2] = correctsol + 6;
        } else if (position == 7) {
            options[0] = correctsol;
            options[1] = -(correctsol) + 7;
            options[2] = correctsol + correctsol - 4;

        } else if (position == 8) {
            options[0] = correctsol;
            options[1] = (correctsol * 2) - 8;
            options[2] = -(correctsol) - 3;
        } else if (position == 9) {
            options[0] = correctsol;
            options[1] = (correctsol * 2) - 2;
            options[2] = (correctsol * 2) + 2;
        } else if (position == 10) {
            options[0] = correctsol;
            options[1] = (correctsol * 3) - 1;
            options[2] = (correctsol * 2) + 1;
        } else if (position == 11) {
            options[0] = correctsol;
            options[1] = correctsol + 5;
            options[2] = correctsol * 2;
        }
        // A pattern that repeats a number falls back to the first one, so the three answers differ.
        if (options[1] == correctsol || options[2] == correctsol || options[1] == options[2]) {
            // For instance, correctsol 4 with position 7 gives 4, 3, 4; the repeat sends it here
            // and the options become 4, 5 and 3.
            options[1] = correctsol + 1;
            options[2] = correctsol - 1;
        }
        solution.clear();
        for (int i = 0; i < 3; i++) {
            solution.add(options[i]);
        }
        // Shuffling lets the correct value land on any of the three views; the tap handlers
        // compare by value, so which view holds it does not matter.
        Collections.shuffle(solution);
        oneAns.setText(solution.get(0).toString());
        twoAns.setText(solution.get(1).toString());
        threeAns.setText(solution.get(2).toString());

        return correctsol;
    }


    /**
     * Advances the run after an answer. Below ten questions it stops the countdown, sets waiting,
     * and after SPLASH_DISPLAY_LENGTH ms resets the colours, builds the next question and restarts
     * the timer; at ten it stops the timer and hands over to ontestCompleted.
     */
    private void startNew() {
        if (count < 10) {
            count += 1;
            waiting = true;
            // Cancelling first keeps the old countdown from firing onFinish during the pause and
            // ending the run.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A screen left within the pause is finished: its timer stays stopped.
                    if (isFinishing()) return;
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    threeAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    getRandom();
                    pbtop.incrementCompletedSegments();
                    // Cleared only once the new question and answers are on screen, so taps during
                    // the pause are dropped.
                    waiting = false;
                    // start() after cancel begins a fresh countdown of the full mytimefortest ms,
                    // so each question gets the whole time.
                    countDownTimer.start();

                }
            }, SPLASH_DISPLAY_LENGTH);
        } else {
            countDownTimer.cancel();
            segmentedProgressBar.reset();

            ontestCompleted();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.cancel();
        finish();
    }

    /**
     * Counts a correct answer both in scoreCount for this run and in the database tally.
     */
    private void setScore() {
        scoreCount += 1;
        db.addCorrect();
    }

    private void setWrongScore() {

        db.addWrong();
    }

    /**
     * Ends the run: sets waiting so later taps are ignored, then after the same short delay opens
     * Result with the level, the score and the "type" and "classname" extras, and closes this
     * screen. Reached both from startNew after the tenth answer and from the countdown running
     * out.
     */
    private void ontestCompleted() {
        waiting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(LevelOne.this,
                        Result.class);
                mainIntent.putExtra("level", levelnumber);
                mainIntent.putExtra("score", scoreCount);
                mainIntent.putExtra("type", "sub");
                mainIntent.putExtra("classname","st.info.math.Sub.LevelOne");
                LevelOne.this.startActivity(mainIntent);
                LevelOne.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
