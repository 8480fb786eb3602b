/*
 * Runs a timed run of ten division questions at the level given in the "level" extra, then hands
 * the score to Result. getRandom builds each dividend as divisor times a whole quotient, so every
 * question divides evenly, and getSol lays that quotient and two wrong choices on the three answer
 * views in shuffled order. A tap is checked against answerHint, scored, and passed to startNew,
 * which pauses, draws the next question and restarts the one CountDownTimer. That timer is shared
 * by all questions: if it runs out on any of them, the whole run ends with the score so far, as it
 * does after the tenth answer.
 */
package st.info.math.Div;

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
     * pbtop starts at one completed segment and gains one per new question, so it tracks questions
     * shown; segmentedProgressBar is reset on each answer.
     */
    SegmentedProgressBar segmentedProgressBar, pbtop;
    TextView oneAns, twoAns, threeAns;
    CountDownTimer countDownTimer;
    /**
     * mytimefortest is the timer length in milliseconds, read from Timescheduler; answerHint holds
     * the correct quotient of the question on screen.
     */
    int mytimefortest, i = 0, answerHint;
    Timescheduler mytimer;
    int levelnumber;
    /**
     * Reused for every question: getSol clears it and refills it with the three choices before
     * shuffling.
     */
    List<Integer> solution = new ArrayList<>();
    TextView questionTxt;
    Typeface boldfont, normalfont;
    /**
     * Pause in milliseconds after an answer, and before Result opens, that keeps the green or red
     * mark visible.
     */
    private final int SPLASH_DISPLAY_LENGTH = 400;
    Intent intentlevel;
    /**
     * count is the number of the question on screen, starting at 1 for the one onCreate draws;
     * scoreCount counts correct taps and goes to Result as the score.
     */
    int count = 1, scoreCount = 0;
    DatabaseHandler db;
    // True from an answer, or the end of the run, until the next question is on screen: taps
    // meanwhile count for nothing.
    boolean waiting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_one);
        intentlevel = getIntent();
        // Defaults to 1 without the extra; any value outside 1 to 12 falls to the default case of
        // getRandom.
        levelnumber = intentlevel.getIntExtra("level", 1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        toolbarTitle.setTypeface(boldfont);
        toolbarTitle.setText("Division ( Level " + levelnumber + " )");

        mytimer = new Timescheduler(getApplicationContext());
        mytimefortest = mytimer.getmytime();
        db = new DatabaseHandler(getApplicationContext());
        oneAns = findViewById(R.id.solOne);
        twoAns = findViewById(R.id.solTwo);
        threeAns = findViewById(R.id.solThree);
        questionTxt = findViewById(R.id.questionId);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        pbtop = findViewById(R.id.segmented_progressbar2);
        pbtop.setCompletedSegments(1);

        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        questionTxt.setTypeface(boldfont);
        oneAns.setTypeface(normalfont);
        twoAns.setTypeface(normalfont);
        threeAns.setTypeface(normalfont);

        // Must come after the findViewById calls above, since getSol writes the choices into the
        // three answer views.
        getRandom();


        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps during the pause, so one question can't be scored twice or skipped
                // past.
                if (waiting) return;
                // The tapped view's own text, which getSol set from an int, is parsed back and
                // compared, so the shuffled position of the correct answer doesn't matter.
                if (Integer.parseInt(oneAns.getText().toString()) == answerHint) {
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    oneAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                // Runs after right and wrong answers alike; the colour set above stays until the
                // pause ends and the next question resets it.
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


        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));
        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));

        // The 1000 ms interval makes onTick run about once a second; the same timer is cancelled
        // on each answer and started again for the next question, and start gives it its full
        // length again.
        countDownTimer = new CountDownTimer(mytimefortest, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick passes the full test length, not the time left.
                segmentedProgressBar.playSegment(mytimefortest);
            }

            @Override
            public void onFinish() {
                // Time ran out on the current question: the run ends here with the score so far,
                // even before the tenth question.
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
     * Each case picks a divisor, replaces a zero divisor with 1 to 20, multiplies it by a
     * quotient, and in levels 2 to 12 negates the dividend when a draw from 0 to 4 gives 1. As the
     * dividend is a multiple of the divisor, the int division handed to getSol is exact. Level 2
     * example: divisor -3 and quotient 4 give -12; negated to 12, the question reads "12 ÷ -3" and
     * 12 / -3 gives -4.
     */
    private void getRandom() {
        int firstNumber;
        Random random = new Random();
        switch (levelnumber) {
            case 1:
                // Level 1: divisor 1 to 6, quotient 0 to 4, never negated; divisor 3 and quotient
                // 4 give "12 ÷ 3" with answer 4.
                firstNumber = random.nextInt(6) + 1;
                int newFirstnumber = random.nextInt(5);
                int final_ans = firstNumber * newFirstnumber;
                answerHint = getSol((final_ans / firstNumber));

                String finalQuestion = final_ans + " ÷ " + firstNumber;

                questionTxt.setText(finalQuestion);
                break;
            case 2:
                // Divisor from -3 to 6; a zero is replaced because int division by zero would
                // throw ArithmeticException below.
                firstNumber = random.nextInt(10) - 3;
                if (firstNumber == 0) {
                    firstNumber = random.nextInt(20) + 1;
                }
                int newFirstnumber2 = random.nextInt(10);
                int final_ans2 = firstNumber * newFirstnumber2;
                int s = random.nextInt(5);
                // nextInt(5) gives 0 to 4, so about one question in five has a negated dividend
                // and a quotient of the opposite sign.
                if (s == 1) {
                    final_ans2 = -final_ans2;
                }
                answerHint = getSol((final_ans2 / firstNumber));


                String finalQuestion2 = final_ans2 + " ÷ " + firstNumber;
                questionTxt.setText(finalQuestion2);
                break;
            case 3:
                firstNumber = random.nextInt(14) - 4;
                if (firstNumber == 0) {
                    firstNumber = random.nextInt(20) + 1;
                }
                int newFirstnumber3 = random.nextInt(10);
                int final_ans3 = firstNumber * newFirstnumber3;
                int s3 = random.nextInt(5);
                if (s3 == 1) {
                    final_ans3 = -final_ans3;
                }
                answerHint = getSol((final_ans3 / firstNumber));


                String finalQuestion3 = final_ans3 + " ÷ " + firstNumber;
                questionTxt.setText(finalQuestion3);
                break;
            case 4:
                // Later levels widen the divisor range and change the quotient bound; level 4
                // takes divisors -8 to 13 and quotients 0 to 16.
                firstNumber = random.nextInt(22) - 8;
                if (firstNumber == 0) {
                    firstNumber = random.nextInt(20) + 1;
                }
                int newFirstnumber4 = random.nextInt(17);
                int final_ans4 = firstNumber * newFirstnumber4;
                int s4 = random.nextInt(5);
                if (s4 == 1) {
                    final_ans4 = -final_ans4;
                }
                answerHint = getSol((final_ans4 / firstNumber));

                String finalQuestion4 = final_ans4 + " ÷ " + firstNumber;
                questionTxt.setText(finalQuestion4);
                break;
            case 5:
                firstNumber = random.nextInt(25) - 12;
                if (firstNumber == 0) {
                    firstNumber = random.nextInt(20) + 1;
                }
                int newFirstnumber5 = random.nextInt(12);
                int final_ans5 = firstNumber * newFirstnumber5;
                int s5 = random.nextInt(5);
                if (s5 == 1) {
                    final_ans5 = -final_ans5;
                }
                answerHint = getSol((final_ans5 / firstNumber));

                String finalQuestion5 = final_ans5 + " ÷ " + firstNumber;
                questionTxt.setText(finalQuestion5);
                break;
            case 6:
                firstNumber = random.nextInt(22) - 6;
                if (firstNumber == 0) {
                    firstNumber = random.nextInt(20) + 1;
                }
                int newFirstnumber6 = random.nextInt(10);
                int final_ans6 = firstNumber * newFirstnumber6;
                int s6 = random.nextInt(5);
                if (s6 == 1) {
                    final_ans6 = -final_ans6;
                }
                answerHint = getSol((final_ans6 / firstNumber));

                String finalQuestion6 = final_ans6 + " ÷ " + firstNumber;
                questionTxt.setText(finalQuestion6);
                break;
            case 7:
                firstNumber = random.nextInt(31) - 15;
                if (firstNumber == 0) {
                    firstNumber = random.nextInt(20) + 1;
                }
                int newFirstnumber7 = random.nextInt(6);
                int final_ans7 = firstNumber * newFirstnumber7;
                int s7 = random.nextInt(5);
                if (s7 == 1) {
                    final_ans7 = -final_ans7;
                }
                answerHint = getSol((final_ans7 / firstNumber));

                String finalQuestion7 = final_ans7 + " ÷ " + firstNumber;
                questionTxt.setText(finalQuestion7);
                break;
            case 8:
                firstNumber = random.nextInt(34) - 17;
                if (firstNumber == 0) {
                    firstNumber = random.nextInt(20) + 1;
                }
                int newFirstnumber8 = random.nextInt(7);
                int final_ans8 = firstNumber * newFirstnumber8;
                int s8 = random.nextInt(5);
                if (s8 == 1) {
                    final_ans8 = -final_ans8;
                }
                answerHint = getSol((final_ans8 / firstNumber));

                String finalQuestion8 = final_ans8 + " ÷ " + firstNumber;
                questionTxt.setText(finalQuestion8);
                break;
            case 9:
                firstNumber = random.nextInt(43) - 25;
                if (firstNumber == 0) {
                    firstNumber = random.nextInt(20) + 1;
                }
                int newFirstnumber9 = random.nextInt(8);
                int final_ans9 = firstNumber * newFirstnumber9;
                int s9 = random.nextInt(5);
                if (s9 == 1) {
                    final_ans9 = -final_ans9;
                }
                answerHint = getSol((final_ans9 / firstNumber));

                String finalQuestion9 = final_ans9 + " ÷ " + firstNumber;
                questionTxt.setText(finalQuestion9);
                break;
            case 10:
                firstNumber = random.nextInt(46) - 27;
                if (firstNumber == 0) {
                    firstNumber = random.nextInt(20) + 1;
                }
                int newFirstnumber10 = random.nextInt(17);
                int final_ans10 = firstNumber * newFirstnumber10;
                int s10 = random.nextInt(5);
                if (s10 == 1) {
                    final_ans10 = -final_ans10;
                }
                answerHint = getSol((final_ans10 / firstNumber));

                String finalQuestion10 = final_ans10 + " ÷ " + firstNumber;
                questionTxt.setText(finalQuestion10);
                break;
            case 11:
                firstNumber = random.nextInt(53) - 26;
                if (firstNumber == 0) {
                    firstNumber = random.nextInt(20) + 1;
                }
                int newFirstnumber11 = random.nextInt(10);
                int final_ans11 = firstNumber * newFirstnumber11;
                int s11 = random.nextInt(5);
                if (s11 == 1) {
                    final_ans11 = -final_ans11;
                }
                answerHint = getSol((final_ans11 / firstNumber));

                String finalQuestion11 = final_ans11 + " ÷ " + firstNumber;
                questionTxt.setText(finalQuestion11);
                break;
            case 12:
                // Level 12 takes divisors -35 to 28 and quotients 0 to 24, so a dividend can reach
                // 35 × 24 = 840 in size.
                firstNumber = random.nextInt(64) - 35;
                if (firstNumber == 0) {
                    firstNumber = random.nextInt(20) + 1;
                }
                int newFirstnumber12 = random.nextInt(25);
                int final_ans12 = firstNumber * newFirstnumber12;
                int s12 = random.nextInt(5);
                if (s12 == 1) {
                    final_ans12 = -final_ans12;
                }
                answerHint = getSol((final_ans12 / firstNumber));

                String finalQuestion12 = final_ans12 + " ÷ " + firstNumber;
                questionTxt.setText(finalQuestion12);
                break;
            default:
                // Any level outside 1 to 12: divisor 1 to 10, quotient 0 to 9, never negated.
                firstNumber = random.nextInt(10) + 1;
                int newFirstNumber = random.nextInt(10);
                int final_ans15 = firstNumber * newFirstNumber;
                answerHint = getSol((final_ans15 / firstNumber));

                String finalQuestion15 = final_ans15 + " ÷ " + firstNumber;
                questionTxt.setText(finalQuestion15);
                break;
        }

    }

    /**
     * Puts three distinct choices on the answer views and returns the correct quotient unchanged,
     * which the caller stores in answerHint; one of eleven fixed patterns, picked at random,
     * derives the two wrong choices from the correct one.
     */
    private int getSol(int correct_sol) {
        int[] solutions = new int[3];
        Random random = new Random();
        // 1 to 11, one per branch below, so exactly one branch runs each time.
        int random_sol_select = random.nextInt(11) + 1;

        if (random_sol_select == 1) {
            solutions[0] = correct_sol;
            solutions[1] = solutions[0] + 1;
            solutions[2] = solutions[0] - 1;
        } else if (random_sol_select == 2) {
            solutions[0] = correct_sol;
            solutions[1] = solutions[0] + 10;
            solutions[2] = solutions[0] - 7;
        } else if (random_sol_select == 3) {
            solutions[0] = correct_sol;
            solutions[1] = solutions[0] + 5;
            solutions[2] = solutions[0] - 5;
        } else if (random_sol_select == 4) {
            solutions[0] = correct_sol;
            solutions[1] = solutions[0] - 10;
            solutions[2] = solutions[0] + 1;
        } else if (random_sol_select == 5) {
            solutions[0] = correct_sol;
            solutions[1] = solutions[0] - 3;
            solutions[2] = solutions[0] + 3;
        } else if (random_sol_select == 6) {
            solutions[0] = correct_sol;
            solutions[1] = solutions[0] - 3;
            solutions[2] = solutions[0] + 6;
        } else if (random_sol_select == 7) {
            solutions[0] = correct_sol;
            // With a correct answer of -1 both wrong choices come out 0, a repeat the check below
            // catches.
            solutions[1] = -solutions[0] - 1;
            solutions[2] = solutions[0] + solutions[0] + 2;
        } else if (random_sol_select == 8) {
            solutions[0] = correct_sol;
            solutions[1] = (solutions[0] * 2) + 2;
            // With a correct answer of 0, -0 equals 0, another repeat caught below.
            solutions[2] = -solutions[0];
        } else if (random_sol_select == 9) {
            solutions[0] = correct_sol;
            solutions[1] = (solutions[0] * 2) - 2;
            solutions[2] = (solutions[0] * 2) + 2;
        } else if (random_sol_select == 10) {
            solutions[0] = correct_sol;
            solutions[1] = solutions[0] * 3 + 1;
            solutions[2] = solutions[0] * 2 - 1;
        } else if (random_sol_select == 11) {
            solutions[0] = correct_sol;
            solutions[1] = solutions[0] + 5;
            solutions[2] = solutions[0] * 2 - 1;
        }
        // A pattern that repeats a number falls back to the first one, so the three answers differ.
        if (solutions[1] == correct_sol || solutions[2] == correct_sol
                || solutions[1] == solutions[2]) {
            // Example: pattern 8 on 0 gives 2 and 0; here they become 1 and -1, which can never
            // match the correct answer or each other.
            solutions[1] = correct_sol + 1;
            solutions[2] = correct_sol - 1;
        }


        // The shuffled order decides which view shows the correct answer.
        solution.clear();
        for (int i = 0; i < 3; i++) {
            solution.add(solutions[i]);
        }

        Collections.shuffle(solution);
        oneAns.setText(solution.get(0).toString());
        twoAns.setText(solution.get(1).toString());
        threeAns.setText(solution.get(2).toString());

        return correct_sol;
    }

    /**
     * Moves on after an answer: before the tenth it stops the timer and, after the pause, draws
     * the next question; on the tenth it ends the run.
     */
    private void startNew() {

        // count is 1 for the first question, so answers at counts 1 to 9 go on and the answer at
        // count 10 ends the run, ten questions in all.
        if (count < 10) {
            count++;
            waiting = true;
            // Stopped at once so the old question's time can't run out during the pause and end
            // the run.
            countDownTimer.cancel();
            segmentedProgressBar.reset();

            // Handler() binds to the calling thread's looper, here the main thread, so run can
            // touch the views.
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
                    waiting = false;
                    // waiting is cleared only once the new choices are on screen, and start gives
                    // the new question the full time.
                    countDownTimer.start();
                }
            }, SPLASH_DISPLAY_LENGTH);

        } else {
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            // The last answer's colour stays; ontestCompleted's own pause shows it before Result
            // opens.
            ontestCompleted();
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen by any means stops the timer and ends the run; no Result opens and
        // the run is not resumed.
        super.onPause();
        countDownTimer.cancel();
        finish();
    }

    /**
     * scoreCount feeds the Result screen, while db.addCorrect and db.addWrong report each answer
     * to DatabaseHandler.
     */
    private void setScore() {
        scoreCount++;
        db.addCorrect();
    }

    private void setWrongScore() {
        db.addWrong();
    }

    /**
     * Reached from the tenth answer and from a timeout; waiting is never cleared again, so taps in
     * the final pause are ignored before Result gets the level and the score.
     */
    private void ontestCompleted() {
        waiting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LevelOne.this, Result.class);
                intent.putExtra("level", levelnumber);
                intent.putExtra("score", scoreCount);
                intent.putExtra("type", "divv");
                intent.putExtra("classname", "st.info.math.Div.LevelOne");
                startActivity(intent);
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);

    }


    private int getnewRandom() {
        return i;
    }

}
