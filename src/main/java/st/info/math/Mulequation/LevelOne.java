/*
 * Runs a ten-question quiz of bracketed multiplication problems, (a + b) × c or (a − b) × c, with
 * operand ranges set by the level number from the launching intent. getRandom builds each problem
 * and passes the product to getSol, which puts it and two distractors on the three answer views in
 * random order and returns it as answerHint. A tap compares the tapped text with answerHint and
 * records the outcome through DatabaseHandler. startNew then either shows the next problem after a
 * 400 ms pause and restarts the countdown, or ends the run. The countdown restarts for each
 * question, and if it ever runs out the whole run ends and the score so far goes to Result.
 */
package st.info.math.Mulequation;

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
     * segmentedProgressBar is a single-segment bar that fills over one question's time limit.
     * pbtop gets one more filled segment for each question reached, starting at one for the first.
     */
    SegmentedProgressBar segmentedProgressBar, pbtop;
    CountDownTimer countDownTimer;
    Typeface boldfont, normalfont;
    TextView oneAns, twoAns, threeAns, questionTxt;
    /**
     * mytimefortest is the per-question time limit in milliseconds, read once from Timescheduler.
     * answerHint is the correct product for the question on screen.
     */
    int mytimefortest, answerHint;
    Timescheduler mytimer;
    int levelnumber, i = 0;
    /**
     * Holds the three answers now on the answer views, in the shuffled order they are shown. Each
     * getSol call refills it.
     */
    List<Integer> solution = new ArrayList();
    /**
     * Pause in milliseconds between an answer and the next question or the result screen. During
     * it the tapped answer keeps its green or red colour.
     */
    private final int SPLASH_DISPLAY_LENGTH = 400;
    /**
     * count is the number of the question on screen, from 1 to 10. scoreCount counts correct taps
     * and becomes the score sent to Result.
     */
    int  count = 1, scoreCount = 0;
    Intent intentlevel;
    DatabaseHandler db;
    // True from an answer, or the end of the run, until the next question is on screen: taps
    // meanwhile count for nothing.
    boolean waiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_level_one_muleq);
        intentlevel = getIntent();
        // Defaults to level 1 when the extra is absent. Numbers outside 1 to 12 take the default
        // branch of getRandom.
        levelnumber = intentlevel.getIntExtra("level", 1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);

        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        title.setTypeface(boldfont);
        title.setText("Multiply" + " ( " + "Level " + levelnumber + " )");
        mytimer = new Timescheduler(getApplicationContext());
        mytimefortest = mytimer.getmytime();
        db = new DatabaseHandler(getApplicationContext());
        oneAns = findViewById(R.id.solOne);
        twoAns = findViewById(R.id.solTwo);
        threeAns = findViewById(R.id.solThree);
        questionTxt = findViewById(R.id.questionId);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        pbtop = findViewById(R.id.segmented_progressbar2);
        // The first question is drawn below before any answer, so one segment starts filled.
        pbtop.setCompletedSegments(1);
        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        questionTxt.setTypeface(boldfont);
        oneAns.setTypeface(normalfont);
        twoAns.setTypeface(normalfont);
        threeAns.setTypeface(normalfont);
        getRandom();
        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps during the pause after an answer and after the run has ended, so
                // one question cannot be scored twice.
                if (waiting) return;
                // The answer views only hold text written by getSol with String.valueOf, so the
                // text parses back to the number shown.
                int checkvalue = Integer.parseInt(oneAns.getText().toString());
                // Example: the question (3 + 4)X-2 gives answerHint -14, and tapping the view
                // showing -14 turns it green and adds one to the score.
                if (checkvalue == answerHint) {
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    oneAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }

                // Runs on both outcomes, so a wrong answer also moves on instead of allowing a
                // retry.
                startNew();
            }
        });
        twoAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (waiting) return;
                int checkvalue = Integer.parseInt(twoAns.getText().toString());
                if (checkvalue == answerHint) {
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
                int checkvalue = Integer.parseInt(threeAns.getText().toString());
                if (checkvalue == answerHint) {
                    threeAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    threeAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }

                startNew();
            }
        });
        // One segment per question: the bar fills during a single question's time limit and
        // startNew resets it.
        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));

        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));

        // startNew cancels and restarts this same timer for every question, so mytimefortest
        // limits each question rather than the whole run. Reaching onFinish ends the run at once
        // with the current score.
        countDownTimer = new CountDownTimer(mytimefortest, 1000) {
            public void onTick(long millisUntilFinished) {
                // Each one-second tick passes the full duration to the bar again.
                segmentedProgressBar.playSegment(mytimefortest);
            }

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
     * Random.nextInt(n) gives 0 to n-1, so each offset sets an operand's range. At level 1, num1
     * is 0..5, num2 is 1..10 and num3 is -10..5.
     */
    private void getRandom() {
        Random r = new Random();
        int num1, num2, num3;
        String question;

        switch (levelnumber) {
            case 1:
                // Example: num1 = 3, num2 = 4, num3 = -2 gives (3 + 4) × -2 = -14, shown as (3 +
                // 4)X-2.
                num1 = r.nextInt(6);
                num2 = r.nextInt(10) + 1;
                num3 = r.nextInt(16) - 10;
                answerHint = getSol((num1 + num2) * num3);
                question = "(" + num1 + " + " + num2 + ")X" + num3;
                questionTxt.setText(question);
                break;
            case 2:
                // From level 2 on, operands may be negative, and a negative num2 appears as is.
                // For instance, (5 - -3)X2 has the answer 16.
                num1 = r.nextInt(21) - 10;
                num2 = r.nextInt(21) - 10;
                num3 = r.nextInt(16) - 10;
               answerHint = getSol((num1 - num2) * num3);
                question = "(" + num1 + " - " + num2 + ")X" + num3;
                questionTxt.setText(question);
                break;
            case 3:
                num1 = r.nextInt(10);
                num2 = r.nextInt(14) + 1;
                num3 = r.nextInt(21) - 10;
                answerHint = getSol((num1 + num2) * num3);
                question = "(" + num1 + " + " + num2 + ")X" + num3;
                questionTxt.setText(question);
                break;
            case 4:
                num1 = r.nextInt(31) - 10;
                num2 = r.nextInt(15) + 1;
                num3 = r.nextInt(21) - 10;
                answerHint = getSol((num1 - num2) * num3);
                question = "(" + num1 + "- " + num2 + ")X" + num3;
                questionTxt.setText(question);
                break;
            case 5:
                num1 = r.nextInt(41) - 20;
                num2 = r.nextInt(20) + 1;
                num3 = r.nextInt(26) - 10;
                answerHint = getSol((num1 + num2) * num3);
                question = "(" + num1 + " + " + num2 + ")X" + num3;
                questionTxt.setText(question);
                break;
            case 6:
                num1 = r.nextInt(41) - 20;
                num2 = r.nextInt(15) + 1;
                num3 = r.nextInt(26) - 10;
                answerHint = getSol((num1 - num2) * num3);
                question = "(" + num1 + " - " + num2 + ")X" + num3;
                questionTxt.setText(question);
                break;
            case 7:
                num1 = r.nextInt(31) - 10;
                num2 = r.nextInt(41) - 20;
                num3 = r.nextInt(31) - 10;
                answerHint = getSol((num1 + num2) * num3);
                question = "(" + num1 + " + " + num2 + ")X" + num3;
                questionTxt.setText(question);
                break;
            case 8:
                num1 = r.nextInt(41) - 20;
                num2 = r.nextInt(36) - 20;
                num3 = r.nextInt(31) - 10;
                answerHint = getSol((num1 - num2) * num3);
                question = "(" + num1 + " - " + num2 + ")X" + num3;
                questionTxt.setText(question);
                break;
            case 9:
                num1 = r.nextInt(43) - 20;
                num2 = r.nextInt(20) + 1;
                num3 = r.nextInt(16) - 10;
                answerHint = getSol((num1 + num2) * num3);
                question = "(" + num1 + " + " + num2 + ")X" + num3;
                questionTxt.setText(question);
                break;
            case 10:
                num1 = r.nextInt(31) - 10;
                num2 = r.nextInt(37) - 20;
                num3 = r.nextInt(12) - 10;
                answerHint = getSol((num1 + num2) * num3);
                question = "(" + num1 + " + " + num2 + ")X" + num3;
                questionTxt.setText(question);
                break;
            case 11:
                num1 = r.nextInt(41) - 20;
                num2 = r.nextInt(31) - 20;
                num3 = r.nextInt(12) - 10;
                answerHint = getSol((num1 - num2) * num3);
                question = "(" + num1 + " - " + num2 + ")X" + num3;
                questionTxt.setText(question);
                break;
            case 12:
                num1 = r.nextInt(41) - 20;
                num2 = r.nextInt(39) - 20;
                num3 = r.nextInt(22) - 20;
                answerHint = getSol((num1 - num2) * num3);
                question = "(" + num1 + " - " + num2 + ")X" + num3;
                questionTxt.setText(question);
                break;
            // Any level number outside 1 to 12 uses these ranges.
            default:
                num1 = r.nextInt(25);
                num2 = r.nextInt(24) + 1;
                num3 = r.nextInt(21) - 10;
                answerHint = getSol((num1 + num2) * num3);
                question = "(" + num1 + " + " + num2 + ")X" + num3;
                questionTxt.setText(question);
                break;
        }
    }



    /**
     * Builds the answer choices for sol: the correct value plus two distractors from one of eleven
     * patterns picked at random, shuffled onto the three answer views. It returns sol unchanged,
     * which the caller stores as answerHint.
     */
    private int getSol(int sol) {
        int nums[] = new int[3], k;
        Random r = new Random();
        // k runs from 1 to 11, one pattern each. For example, k = 2 with sol = 20 offers 20, 30
        // and 13.
        k = r.nextInt(11) + 1;
        if (k == 1) {
            nums[0] = sol;
            nums[1] = sol + 1;
            nums[2] = sol - 1;
        } else if (k == 2) {
            nums[0] = sol;
            nums[1] = sol + 10;
            nums[2] = sol - 7;
        } else if (k == 3) {
            nums[0] = sol;
            nums[1] = sol + 5;
            nums[2] = sol - 5;
        } else if (k == 4) {
            nums[0] = sol;
            nums[1] = sol - 10;
            nums[2] = sol + 1;

        } else if (k == 5) {
            nums[0] = sol;
            nums[1] = sol - 3;
            nums[2] = sol + 3;

        } else if (k == 6) {
            nums[0] = sol;
            nums[1] = sol - 3;
            nums[2] = sol + 6;

        } else if (k == 7) {
            nums[0] = sol;
            nums[1] = -sol - 5;
            nums[2] = sol + sol + 4;

        } else if (k == 8) {
            nums[0] = sol;
            nums[1] = sol * 2 + 4;
            nums[2] = -sol - 9;
        } else if (k == 9) {
            nums[0] = sol;
            nums[1] = sol * 2 - 2;
            nums[2] = sol * 2 + 2;

        } else if (k == 10) {
            nums[0] = sol;
            nums[1] = sol * 3 + 1;
            nums[2] = sol * 2 - 8;
        } else if (k == 11) {
            nums[0] = sol;
            nums[1] = sol + 5;
            nums[2] = sol * 2;

        }
        // A pattern that repeats a number falls back to the first one, so the three answers differ.
        if (nums[1] == sol || nums[2] == sol || nums[1] == nums[2]) {
            nums[1] = sol + 1;
            nums[2] = sol - 1;
        }

        // The list is reused across questions, so it is cleared before the new choices go in.
        solution.clear();
        for (int i = 0; i < 3; i++) {
            solution.add(nums[i]);
        }
        // Shuffling keeps the correct answer from always sitting on the first view.
        Collections.shuffle(solution);
        oneAns.setText(String.valueOf(solution.get(0)));
        twoAns.setText(String.valueOf(solution.get(1)));
        threeAns.setText(String.valueOf(solution.get(2)));

        return sol;
    }

    /**
     * While fewer than ten questions have been shown, stops the clock, waits the pause, then shows
     * and times the next question. After the tenth answer it ends the run.
     */
    private void startNew() {
        if (count < 10) {
            count++;
            // Blocks taps until the runnable below has put up the next question.
            waiting = true;
            // Cancelling here keeps the old question's timer from finishing, and so ending the
            // run, during the pause.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A screen left within the pause is finished: its timer stays stopped.
                    if (isFinishing()) return;
                    // Clears the green or red feedback before the next problem appears.
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    threeAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    getRandom();
                    pbtop.incrementCompletedSegments();
                    waiting = false;
                    // Restarting the same timer gives the new question the full mytimefortest
                    // again.
                    countDownTimer.start();
                }
            }, SPLASH_DISPLAY_LENGTH);
        } else {

            // Tenth answer: stopping the clock keeps its onFinish from calling ontestCompleted a
            // second time.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            ontestCompleted();
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen stops the clock and closes the level, so a run is never resumed. A
        // pending next-question runnable then sees isFinishing and does nothing.
        super.onPause();
        countDownTimer.cancel();
        finish();
    }

    /**
     * Counts a correct tap in this run's score and also records it through db.addCorrect.
     */
    private void setScore() {
        scoreCount++;
        db.addCorrect();
    }

    /**
     * A wrong tap is only recorded in the database, and the run's score is not lowered.
     */
    private void setWrongScore() {
        db.addWrong();
    }

    /**
     * Reached from the tenth answer or from the timer running out. It blocks further taps, then
     * after the pause opens Result with the level, the score, the quiz type and this class name,
     * and closes this screen.
     */
    private void ontestCompleted() {
        waiting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LevelOne.this, Result.class);
                intent.putExtra("level", levelnumber);
                intent.putExtra("score", scoreCount);
                intent.putExtra("type", "mul");
                intent.putExtra("classname", "st.info.math.Mulequation.LevelOne");
                startActivity(intent);
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);


    }

}
