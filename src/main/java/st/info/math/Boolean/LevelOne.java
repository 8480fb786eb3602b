/*
 * Runs a timed ten-question true-or-false drill in which each question shows two integer
 * expressions and a comparison symbol, and the player taps the button whose label matches whether
 * the comparison holds. getRandom draws numbers whose ranges depend on the level passed in the
 * launching intent, then getsymbol picks the symbol and stores the expected label in answerHint.
 * Each tap is scored through setScore or setWrongScore and then calls startNew, which either shows
 * the next question after a short pause or ends the run. A countdown restarted for every question
 * ends the whole run if it expires, and ontestCompleted then hands the level and score to Result.
 */
package st.info.math.Boolean;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
    TextView questionTxt, questionTwoTxt, symbolTxt;
    Button trueBtn, falseBtn;
    int i = 0;
    List<String> solution = new ArrayList<>();
    Typeface normalfont, boldfont;
    /**
     * Pause in milliseconds between an answer and the next question, and between the end of the
     * run and the result screen.
     */
    private final int SPLASH_DISPLAY_LENGTH = 400;
    /**
     * Label the correct button must carry, "True" or "False" as set by getsymbol; a tap is
     * compared with the tapped button's text.
     */
    String answerHint;
    int levelnumber;
    Intent intentlevel;
    /**
     * Number of the question on screen, starting at 1; startNew ends the run once it reaches 10,
     * so a run has ten questions.
     */
    int count = 1;
    /**
     * Correct answers in this run, passed to Result as the score.
     */
    int scoreCount = 0;
    Timescheduler mytimer;
    /**
     * Time allowed per question in milliseconds, read once from Timescheduler in onCreate and used
     * as the countdown length.
     */
    int mytimefortest;
    /**
     * Question-count bar: it starts with one segment done and gains one as each new question
     * appears.
     */
    SegmentedProgressBar pbtop;
    /**
     * One timer reused for every question: startNew cancels it and later starts it again from the
     * full time.
     */
    CountDownTimer countDownTimer;
    DatabaseHandler db;
    // True from an answer, or the end of the run, until the next question is on screen: taps
    // meanwhile count for nothing.
    boolean waiting;
    /**
     * Bar showing the time running for the current question.
     */
    SegmentedProgressBar segmentedProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_one_boolean);
        intentlevel = getIntent();
        // The level decides the number ranges in getRandom; a missing extra falls back to level 1.
        levelnumber = intentlevel.getIntExtra("level", 1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");

        tv.setTypeface(boldfont);
        tv.setText("True or False ( Level " + levelnumber + " )");
        mytimer = new Timescheduler(getApplicationContext());
        mytimefortest = mytimer.getmytime();
        db = new DatabaseHandler(getApplicationContext());
        trueBtn = findViewById(R.id.solOne);
        falseBtn = findViewById(R.id.solTwo);

        questionTxt = findViewById(R.id.questiononeId);
        questionTwoTxt = findViewById(R.id.questiontwoId);
        symbolTxt = findViewById(R.id.symbolId);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        pbtop = findViewById(R.id.segmented_progressbar2);
        // The first question counts as shown before any answer is given.
        pbtop.setCompletedSegments(1);
        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        questionTxt.setTypeface(boldfont);
        questionTwoTxt.setTypeface(boldfont);
        symbolTxt.setTypeface(boldfont);


        trueBtn.setTypeface(normalfont);
        falseBtn.setTypeface(normalfont);
        // The first question is drawn before the timer exists; the timer is created and started at
        // the end of onCreate.
        getRandom();

        trueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps during the pause after an answer, so a question cannot be scored
                // twice or skip ahead.
                if (waiting) return;

                // The answer is right when this button's label equals answerHint; the green or red
                // fill stays until startNew's delayed step resets the colours.
                if (trueBtn.getText().toString().equals(answerHint)) {
                    trueBtn.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    trueBtn.setBackgroundColor(Color.RED);
                    setWrongScore();


                }


                // Moves on whether the answer was right or wrong.
                startNew();

            }
        });


        falseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard and scoring as the other button, applied to this button's own label.
                if (waiting) return;

                if (falseBtn.getText().toString().equals(answerHint)) {
                    falseBtn.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    falseBtn.setBackgroundColor(Color.RED);
                    setWrongScore();


                }
                startNew();

            }
        });

        //setting timer
        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));
        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));

        // Ticks every second for mytimefortest milliseconds; the same object is cancelled and
        // restarted for each question.
        countDownTimer = new CountDownTimer(mytimefortest, 1000) {

            public void onTick(long millisUntilFinished) {

                // Each tick passes the full question time to the bar's segment, not the time left.
                segmentedProgressBar.playSegment(mytimefortest);

            }

            public void onFinish() {
                // Running out of time ends the whole run with the score so far, not just the
                // current question.
                ontestCompleted();

            }

        }.start();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_score, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // No item is handled here; every selection goes to the default handling.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Draws a fresh question for the current level: two operands, each a plain number or a small
     * sum, difference or product, go by value to getsymbol and in written form to the two text
     * views. rand.nextInt(n) gives 0 to n-1, so nextInt((hi - lo) + 1) + lo spans lo to hi
     * inclusive.
     */
    private void getRandom() {
        Random rand = new Random();
        switch (levelnumber) {
            case 1:
                // Level 1: the left number is 0 to 9, the right one 1 to 10.
                int addOne = rand.nextInt((9 - 0) + 1);
                int addTwo = rand.nextInt((10 - 1) + 1) + 1;
                getsymbol(addOne, addTwo);
                questionTxt.setText("" + addOne);
                questionTwoTxt.setText("" + addTwo);
                break;
            case 2:
                // Level 2: the left number is -20 to 15, the right one -2 to 20.
                int addFirst = rand.nextInt((15 - (-20)) + 1) + (-20);
                int addFirstNum = rand.nextInt((20 - (-2)) + 1) + (-2);

                getsymbol(addFirst, addFirstNum);
                questionTxt.setText("" + addFirst);
                questionTwoTxt.setText("" + addFirstNum);
                break;
            case 3:
                // Level 3: both numbers are -15 to 10.
                int addFirst1 = rand.nextInt((10 - (-15)) + 1) + (-15);
                int addFirstNum1 = rand.nextInt((10 - (-15)) + 1) + (-15);

                getsymbol(addFirst1, addFirstNum1);
                questionTxt.setText("" + addFirst1);
                questionTwoTxt.setText("" + addFirstNum1);
                break;
            case 4:
                // Level 4: the left side is written as a sum of a number in -10 to 20 and one in 0
                // to 19, and its value is compared with 1 to 50.
                int addFirst11 = rand.nextInt((19 - 0) + 1) + 0;
                int addFirstNum11 = rand.nextInt((20 - (-10)) + 1) + (-10);
                int addFirst2 = rand.nextInt((49 - 0) + 1) + 1;

                // Example: 12 and 7 are shown as "12+7", and 19 is compared with the right number.
                int firstOne11 = addFirstNum11 + addFirst11;

                getsymbol(firstOne11, addFirst2);
                questionTxt.setText(addFirstNum11 + "+" + addFirst11);
                questionTwoTxt.setText("" + addFirst2);
                break;
            case 5:
                // Level 5: the same shape as level 4 with wider ranges: -20 to 40 plus 0 to 39,
                // against 1 to 50.
                int addFirst111 = rand.nextInt((39 - 0) + 1) + 0;
                int addFirstNum111 = rand.nextInt((40 - (-20)) + 1) + (-20);
                int addFirst22 = rand.nextInt((49 - 0) + 1) + 1;

                int firstOne111 = addFirstNum111 + addFirst111;

                getsymbol(firstOne111, addFirst22);
                questionTxt.setText(addFirstNum111 + "+" + addFirst111);
                questionTwoTxt.setText("" + addFirst22);
                break;
            case 6:
                // Level 6: a number in 30 to 40 minus 0 to 4, against 30 to 40. For example, 35
                // and 3 are shown as "35-3", so 32 is compared with, say, 31, and ">" would make
                // the answer True.
                int addFirst1111 = rand.nextInt((4 - 0) + 1) + 0;
                int addFirstNum1111 = rand.nextInt((40 - 30) + 1) + 30;
                int addFirst222 = rand.nextInt((40 - 30) + 1) + 30;

                int firstOne1111 = addFirstNum1111 - addFirst1111;

                getsymbol(firstOne1111, addFirst222);
                questionTxt.setText(addFirstNum1111 + "-" + addFirst1111);
                questionTwoTxt.setText("" + addFirst222);
                break;
            case 7:
                // Level 7: a number in -30 to -20 minus 0 to 2, against -30 to -20.
                int addFirst11111 = rand.nextInt((2 - 0) + 1) + 0;
                int addFirstNum11111 = rand.nextInt((-20 - (-30)) + 1) + (-30);
                int addFirst2222 = rand.nextInt((-20 - (-30)) + 1) + (-30);

                int firstOne11111 = addFirstNum11111 - addFirst11111;

                getsymbol(firstOne11111, addFirst2222);
                questionTxt.setText(addFirstNum11111 + "-" + addFirst11111);
                questionTwoTxt.setText("" + addFirst2222);
                break;
            case 8:
                // Level 8: each side is a number in -5 to 5 times 0 to 2, written number first;
                // for example, -3 and 2 are shown as "-3X2" and compare as -6.
                int addFirst111111 = rand.nextInt((2 - 0) + 1) + 0;
                int addFirst222222 = rand.nextInt((2 - 0) + 1) + 0;
                int addFirstNum111111 = rand.nextInt((5 - (-5)) + 1) + (-5);
                int addFirstNum2222 = rand.nextInt((5 - (-5)) + 1) + (-5);

                int firstOne111111 = addFirstNum111111 * addFirst111111;
                int firstTwo111111 = addFirstNum2222 * addFirst222222;

                getsymbol(firstOne111111, firstTwo111111);
                questionTxt.setText(addFirstNum111111 + "X" + addFirst111111);
                questionTwoTxt.setText(addFirstNum2222 + "X" + addFirst222222);
                break;
            case 9:
                // Level 9: like level 8, but the multipliers run 0 to 4.
                int addFirst11111111 = rand.nextInt((4 - 0) + 1) + 0;
                int addFirst22222222 = rand.nextInt((4 - 0) + 1) + 0;

                int addFirstNum11111111 = rand.nextInt((5 - (-5)) + 1) + (-5);
                int addFirstNum22222222 = rand.nextInt((5 - (-5)) + 1) + (-5);

                int firstOne11111111 = addFirstNum11111111 * addFirst11111111;
                int firstTwo11111111 = addFirstNum22222222 * addFirst22222222;

                getsymbol(firstOne11111111, firstTwo11111111);
                questionTxt.setText(addFirstNum11111111 + "X" + addFirst11111111);
                questionTwoTxt.setText(addFirstNum22222222 + "X" + addFirst22222222);
                break;
            case 10:
                // Level 10: a number in -10 to 5 plus 0 to 2 on the left, and one in -10 to 5
                // minus 0 to 2 on the right.
                int addFirst1111111 = rand.nextInt((2 - 0) + 1) + 0;
                int addFirst2222222 = rand.nextInt((2 - 0) + 1) + 0;
                int addFirstNum1111111 = rand.nextInt((5 - (-10)) + 1) + (-10);
                int addFirstNum22222 = rand.nextInt((5 - (-10)) + 1) + (-10);

                int firstOne1111111 = addFirstNum1111111 + addFirst1111111;
                int firstTwo1111111 = addFirstNum22222 - addFirst2222222;

                getsymbol(firstOne1111111, firstTwo1111111);
                questionTxt.setText(addFirstNum1111111 + "+" + addFirst1111111);
                questionTwoTxt.setText(addFirstNum22222 + "-" + addFirst2222222);
                break;
            case 11:
                // Level 11: a number in -10 to 5 times 0 to 7 on the left, and a number in -10 to
                // 40 minus 0 to 7 on the right.
                int addFirst11111111111 = rand.nextInt((7 - 0) + 1) + 0;
                int addFirst2222222222 = rand.nextInt((7 - 0) + 1) + 0;


                int addFirstNum11111111111 = rand.nextInt((5 - (-10)) + 1) + (-10);
                int addFirstNum222222222 = rand.nextInt((40 - (-10)) + 1) + (-10);

                int firstOne11111111111 = addFirstNum11111111111 * addFirst11111111111;
                int firstTwo11111111111 = addFirstNum222222222 - addFirst2222222222;

                getsymbol(firstOne11111111111, firstTwo11111111111);
                questionTxt.setText(addFirstNum11111111111 + "X" + addFirst11111111111);
                questionTwoTxt.setText(addFirstNum222222222 + "-" + addFirst2222222222);
                break;
            case 12:
                // Level 12: a number in -15 to 25 minus 0 to 14 on the left, and a number in -10
                // to 35 plus 0 to 14 on the right.
                int addFirst111111111111 = rand.nextInt((14 - 0) + 1) + 0;
                int addFirst22222222222 = rand.nextInt((14 - 0) + 1) + 0;


                int addFirstNum111111111111 = rand.nextInt((25 - (-15)) + 1) + (-15);
                int addFirstNum2222222222 = rand.nextInt((35 - (-10)) + 1) + (-10);

                int firstOne111111111111 = addFirstNum111111111111 - addFirst111111111111;
                int firstTwo111111111111 = addFirstNum2222222222 + addFirst22222222222;

                getsymbol(firstOne111111111111, firstTwo111111111111);
                questionTxt.setText(addFirstNum111111111111 + "-" + addFirst111111111111);
                questionTwoTxt.setText(addFirstNum2222222222 + "+" + addFirst22222222222);
                break;
            default:
                // Any other level: the left number is 0 to 24, and the right one is 1 to 24 after
                // adding one to a draw of 0 to 23.
                int addOne1 = rand.nextInt((24 - 0) + 1);
                int addTwo2 = rand.nextInt((23 - 0) + 1);
                int quesTwo2 = addTwo2 + 1;
                getsymbol(addOne1, quesTwo2);
                questionTxt.setText("" + addOne1);
                questionTwoTxt.setText("" + quesTwo2);
                break;

        }

    }

    private String getSol(int firstOne1, int firstTwo1) {

        if (firstOne1 > firstTwo1) {
            answerHint = "A > B";
        } else if (firstOne1 < firstTwo1) {
            answerHint = "A < B";
        } else {
            answerHint = "A = B";
        }

        String[] solutionStr = {"A > B", "A < B", "A = B"};

        solution.clear();

        for (int i = 0; i < 3; i++) {
            solution.add(solutionStr[i]);
        }
        Collections.shuffle(solution);
        trueBtn.setText(solution.get(0).toString());
        falseBtn.setText(solution.get(1).toString());

        return answerHint;
    }

    /**
     * Advances after an answer: the first nine answers lead to another question and the tenth ends
     * the run. The timer and time bar stop at once, and waiting blocks taps until the delayed step
     * has reset both button colours, drawn the next question, moved the question bar and restarted
     * the timer.
     */
    private void startNew() {

        // count runs from 1 to 10; answering question 9 raises count to 10 and shows question 10,
        // and answering question 10 takes the else branch.
        if (count < 10) {
            count++;
            waiting = true;
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            new Handler().postDelayed(new Runnable() {


                @Override
                public void run() {
                    // A screen left within the pause is finished: its timer stays stopped.
                    if (isFinishing()) return;

                    trueBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    falseBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    getRandom();
                    pbtop.incrementCompletedSegments();

                    waiting = false;
                    // start on a cancelled CountDownTimer counts down from the full mytimefortest
                    // again.
                    countDownTimer.start();

                }
            }, SPLASH_DISPLAY_LENGTH);
        } else {
            // Cancelling first stops the timer's onFinish from calling ontestCompleted a second
            // time.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            ontestCompleted();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the timer and finishes the activity, so a run cannot be
        // resumed; the delayed step in startNew then sees isFinishing and does nothing.
        countDownTimer.cancel();
        finish();
    }

    private void setScore() {
        // A correct answer counts both in this run's score and through DatabaseHandler; a wrong
        // one goes only to DatabaseHandler.
        scoreCount++;
        db.addCorrect();
    }

    private void setWrongScore() {
        db.addWrong();
    }

    /**
     * Reached from the tenth answer or from the timer running out. It blocks further taps, then
     * after the same pause opens Result with the level, the score, a "compare" type and this
     * class's name, and finishes this screen.
     */
    private void ontestCompleted() {
        waiting = true;

        new Handler().postDelayed(new Runnable() {


            @Override
            public void run() {
                Intent intent = new Intent(LevelOne.this, Result.class);
                intent.putExtra("level", levelnumber);
                intent.putExtra("score", scoreCount);
                intent.putExtra("type", "compare");
                intent.putExtra("classname", "st.info.math.Boolean.LevelOne");
                startActivity(intent);
                finish();

            }
        }, SPLASH_DISPLAY_LENGTH);

    }

    /**
     * Picks one of six cases, each showing a comparison symbol and setting answerHint to "True"
     * when the first value stands in that relation to the second, else "False". Cases 0 and 5 both
     * use "=", so equality is asked two times in six and each other symbol once in six.
     */
    private void getsymbol(int firstOne1, int firstTwo1) {
        Random rand = new Random();
        int addOne1 = rand.nextInt((5 - 0) + 1);
        switch (addOne1) {
            case 0:
                symbolTxt.setText("=");
                if (firstOne1 == firstTwo1) {
                    answerHint = "True";
                } else {
                    answerHint = "False";
                }

                break;
            case 1:
                symbolTxt.setText(">");

                if (firstOne1 > firstTwo1) {
                    answerHint = "True";
                } else {
                    answerHint = "False";
                }

                break;
            case 2:
                symbolTxt.setText("<");

                if (firstOne1 < firstTwo1) {
                    answerHint = "True";
                } else {
                    answerHint = "False";
                }
                break;
            case 3:
                symbolTxt.setText(">=");

                // For example, equal values 5 and 5 give True here but False under ">".
                if (firstOne1 >= firstTwo1) {
                    answerHint = "True";
                } else {
                    answerHint = "False";
                }

                break;
            case 4:
                symbolTxt.setText("<=");

                if (firstOne1 <= firstTwo1) {
                    answerHint = "True";
                } else {
                    answerHint = "False";
                }
                break;
            case 5:
                symbolTxt.setText("=");
                if (firstOne1 == firstTwo1) {
                    answerHint = "True";
                } else {
                    answerHint = "False";
                }

                break;
        }
    }
}
