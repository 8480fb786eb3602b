/*
 * Runs a timed ten-question arithmetic quiz for the level given in the intent extra. getRandom
 * picks two operands from level-specific ranges and an operation, randomQuestionMethod builds the
 * question text and correct value, and getSol fills the three option views with that value and two
 * distractors in shuffled order. A tap records the answer through DatabaseHandler, then startNew
 * pauses and shows the next question, or after the tenth hands off to ontestCompleted, which opens
 * Result with the level and score. A CountDownTimer limits each question and ends the whole run on
 * expiry, and the shared waiting flag blocks taps during every pause.
 */
package st.info.math.Mix;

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
    Intent intentlevel;
    /**
     * count is the number of the question on screen, 1 to 10; scoreCount counts correct taps and
     * becomes the score extra.
     */
    int count = 1, scoreCount = 0;
    TextView oneAns, twoAns, threeAns, questionTxt;
    /**
     * answerHint holds the correct value of the current question; mytimefortest is the
     * per-question time, which the timer reads as milliseconds.
     */
    int answerHint, levelnumber, mytimefortest;
    int i = 0;
    /**
     * Operation code picked by getRandom; randomQuestionMethod treats any value other than 1 to 4
     * as addition.
     */
    int randomQuestion;
    DatabaseHandler db;
    // True from an answer, or the end of the run, until the next question is on screen: taps
    // meanwhile count for nothing.
    boolean waiting;
    CountDownTimer countDownTimer;
    /**
     * The three options of the current question, in display order after shuffling.
     */
    List<Integer> solution = new ArrayList<>();
    Timescheduler mytimer;
    SegmentedProgressBar segmentedProgressBar, pbtop;
    /**
     * Pause in milliseconds after each answer and before leaving for the result screen, during
     * which the green or red mark stays visible.
     */
    private final int SPLASH_DISPLAY_LENGTH = 400;
    Typeface normalfont, boldfont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_one);
        intentlevel = getIntent();
        levelnumber = intentlevel.getIntExtra("level", 1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        final TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        mTitle.setTypeface(boldfont);
        mTitle.setText("Mix ( Level " + levelnumber + " )");

        mytimer = new Timescheduler(getApplicationContext());
        mytimefortest = mytimer.getmytime();

        db = new DatabaseHandler(getApplicationContext());
        oneAns = findViewById(R.id.solOne);
        twoAns = findViewById(R.id.solTwo);
        threeAns = findViewById(R.id.solThree);
        questionTxt = findViewById(R.id.questionId);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        pbtop = findViewById(R.id.segmented_progressbar2);
        // The top bar tracks progress: it starts with one completed segment for the first question
        // and gains one per later question in startNew, reaching ten.
        pbtop.setCompletedSegments(1);
        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        questionTxt.setTypeface(boldfont);
        oneAns.setTypeface(normalfont);
        twoAns.setTypeface(normalfont);
        threeAns.setTypeface(normalfont);
        // The first question is drawn before the listeners and timer exist; getSol needs only the
        // option views found above.
        getRandom();
        // All three listeners follow one path: ignore taps while waiting, compare the tapped
        // number with answerHint, colour the view green or red, record the result, then advance.
        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (waiting) return;
                // Options are always integers set by getSol, so parsing succeeds.
                if (Integer.parseInt(oneAns.getText().toString()) == answerHint) {
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    oneAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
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
        // One segment fills over the question time, giving a per-question countdown bar separate
        // from the progress bar on top.
        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));

        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));
        // Ticks every second for mytimefortest ms; startNew cancels and restarts this same
        // instance for each question, so every question gets the full time.
        countDownTimer = new CountDownTimer(mytimefortest, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                segmentedProgressBar.playSegment(mytimefortest);
            }

            @Override
            public void onFinish() {
                // Expiry ends the entire run rather than moving to the next question, so the score
                // counts only questions answered so far.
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
     * Chooses operands and an operation for the current level; for example, level 2 draws
     * randomOne from -10 to 10 and randomTwo from -10 to 20. Levels 6, 11, 12 and unlisted levels
     * draw the operation from 1 to 3 and so never divide; the others draw 1 to 5, where 5 falls to
     * addition.
     */
    private void getRandom(){
        Random r = new Random();
        switch (levelnumber) {
            case 1: {
                // nextInt(15) yields 0 to 14 for the first operand.
                int randomOne = r.nextInt(5 + 10);
                int randomTwo = r.nextInt(10) + 1;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion,randomOne,randomTwo);
                }
                break;
            case 5: {
                int randomOne = r.nextInt(30 + 1) - 20;
                int randomTwo = r.nextInt(20) + 1;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion,randomOne,randomTwo);
                }
                break;
            case 6: {
                int randomOne = r.nextInt(50 + 1) - 30;
                int randomTwo = r.nextInt(20) + 1;
                randomQuestion = r.nextInt(3) + 1;
                randomQuestionMethod(randomQuestion,randomOne,randomTwo);
                }
                break;
            case 2: {
                int randomOne = r.nextInt(20 + 1) - 10;
                int randomTwo = r.nextInt(30 + 1) - 10;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion,randomOne,randomTwo);
                }
                break;
            case 3: {
                int randomOne = r.nextInt(30);
                int randomTwo = r.nextInt(24) + 1;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion,randomOne,randomTwo);
                }
                break;
            case 4: {
                int randomOne = r.nextInt(30 + 1) - 10;
                int randomTwo = r.nextInt(20) + 1;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion,randomOne,randomTwo);
                }
                break;

            case 7: {
                int randomOne = r.nextInt(30 + 1) - 10;
                int randomTwo = r.nextInt(50 + 1) - 20;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion,randomOne,randomTwo);
                }
                break;
            case 8: {
                int randomOne = r.nextInt(50 + 1) - 20;
                int randomTwo = r.nextInt(30 + 1) - 10;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion,randomOne,randomTwo);
                }
                break;
            case 9: {
                // Level 9 has the widest first operand, -60 to 25, with a divisor or second
                // operand from 1 to 30.
                int randomOne = r.nextInt(85 + 1) - 60;
                int randomTwo = r.nextInt(30) + 1;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion,randomOne,randomTwo);
                }
                break;
            case 10: {
                int randomOne = r.nextInt(30 + 1) - 10;
                int randomTwo = r.nextInt(70 + 1) - 40;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion,randomOne,randomTwo);
                }
                break;
            case 11: {
                int randomOne = r.nextInt(30 + 1) - 10;
                int randomTwo = r.nextInt(35 + 1) - 25;
                randomQuestion = r.nextInt(3) + 1;
                randomQuestionMethod(randomQuestion,randomOne,randomTwo);
                }
                break;
            case 12: {
                int randomOne = r.nextInt(45 + 1) - 25;
                int randomTwo = r.nextInt(38 + 1) - 20;
                randomQuestion = r.nextInt(3) + 1;
                randomQuestionMethod(randomQuestion,randomOne,randomTwo);
                }
                break;
            default: {
                // Levels outside 1 to 12 use 0 to 24 and 1 to 24, with no division.
                int randomOne = r.nextInt(24 + 1);
                int randomTwo = r.nextInt(24) + 1;
                randomQuestion = r.nextInt(3) + 1;
                randomQuestionMethod(randomQuestion,randomOne,randomTwo);
                }
                break;

        }
    }
    /**
     * Builds the three options for a known answer: one of eleven patterns places two distractors
     * near it, either fixed offsets such as ±1 and ±5 or linear forms like 2·answer−2. The local
     * randomQuestion picks the pattern and hides the field of the same name, leaving the
     * question's operation untouched. The answer is returned unchanged, so the caller can store it
     * while the views are filled.
     */
    private int getSol(int answer){
        int o, t, tt;
        int[] arr=new int[3];
        Random r = new Random();
        // nextInt(11)+1 yields 1 to 11, one value per branch below, so arr is always filled.
        int randomQuestion = r.nextInt(10 + 1) + 1;
        if (randomQuestion == 1){
            o=(answer);
            t=(answer+1);
            tt=(answer-1);
            arr[0]=o;
            arr[1]=t;
            arr[2]=tt;
        } else if (randomQuestion==2) {
            o=(answer);
            t=(answer+10);
            tt=(answer-7);
            arr[0]=o;
            arr[1]=t;
            arr[2]=tt;
        } else if (randomQuestion==3) {
            o=(answer);
            t=(answer+5);
            tt=(answer-5);
            arr[0]=o;
            arr[1]=t;
            arr[2]=tt;
        } else if (randomQuestion == 4){
            o=(answer);
            t=(answer - 10);
            tt=(answer+1);
            arr[0]=o;
            arr[1]=t;
            arr[2]=tt;
        } else if (randomQuestion == 5){
            o=(answer);
            t=(answer - 3);
            tt=(answer+3);
            arr[0]=o;
            arr[1]=t;
            arr[2]=tt;
        } else if (randomQuestion == 6){
            o=(answer);
            t=(answer - 3);
            tt=(answer+6);
            arr[0]=o;
            arr[1]=t;
            arr[2]=tt;
        } else if (randomQuestion == 7){
            o=(answer);
            // With answer 3 this gives 3, a repeat that the check below replaces.
            t=(-answer+6);
            tt=(answer+answer-2);
            arr[0]=o;
            arr[1]=t;
            arr[2]=tt;
        } else if (randomQuestion == 8){
            o=(answer);
            t=(answer*2 + 2);
            tt=(-answer - 9);
            arr[0]=o;
            arr[1]=t;
            arr[2]=tt;
        } else if (randomQuestion == 9){
            o=(answer);
            t=(2*answer - 2);
            tt=(2*answer+2);
            arr[0]=o;
            arr[1]=t;
            arr[2]=tt;
        } else if (randomQuestion == 10){
            o=(answer);
            // For answer 5 both distractors are 12, another case the check below replaces.
            t=(3 * answer - 3);
            tt=( 2*answer+2);
            arr[0]=o;
            arr[1]=t;
            arr[2]=tt;
        } else if (randomQuestion == 11){
            o=(answer);
            t=(answer+5);
            tt=(2*answer);
            arr[0]=o;
            arr[1]=t;
            arr[2]=tt;
        }
        // A pattern that repeats a number falls back to the first one, so the three answers differ.
        if (arr[1] == answer || arr[2] == answer || arr[1] == arr[2]) {
            // For example, answer 2 under pattern 9 gives 2, 2, 6, which becomes 2, 3, 1.
            arr[1] = answer + 1;
            arr[2] = answer - 1;
        }
        solution.clear();
        for (int p = 0; p < 3; p++) {
            solution.add(arr[p]);
        }
        // Shuffling randomises which view holds the correct value; the listeners compare by value,
        // not position.
        Collections.shuffle(solution);
        oneAns.setText(solution.get(0).toString());
        twoAns.setText(solution.get(1).toString());
        threeAns.setText(solution.get(2).toString());
        return answer;
    }

    /**
     * Advances after an answer: while fewer than ten questions are done, it blocks taps and stops
     * and clears the question timer. After the pause it resets the option colours, draws a new
     * question, bumps the progress bar and restarts the timer. waiting is cleared only once the
     * new question is on screen, so a tap during the pause cannot score twice.
     */
    private void startNew() {
        // count reaches 10 after the ninth answer: count 9 becomes 10 and shows question 10, and
        // the next answer takes the else branch and ends the run.
        if (count < 10){
            count++;
            waiting = true;
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // A screen left within the pause is finished: its timer stays stopped.
                    if (isFinishing()) return;

                    // This method will be executed once the delay is over

                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    threeAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    getRandom();
                    pbtop.incrementCompletedSegments();
                    waiting = false;
                    countDownTimer.start();

                }
            }, SPLASH_DISPLAY_LENGTH);

        } else {
            // Cancelling here keeps the timer's onFinish from calling ontestCompleted a second
            // time.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            ontestCompleted();
        }
    }

    /**
     * Leaving the screen stops the timer and finishes the activity, so a run cannot be resumed
     * after returning.
     */
    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.cancel();
        finish();
    }
    /**
     * A correct answer raises the local score and a stored correct counter; a wrong one raises
     * only the stored wrong counter.
     */
    private void setScore(){
        scoreCount++;
        db.addCorrect();
    }
    private void setWrongScore(){
        db.addWrong();

    }
    /**
     * Reached from the tenth answer or from timer expiry: it blocks further taps, then after the
     * pause opens Result with the level, score, a type tag and this class name, and finishes this
     * quiz.
     */
    private void ontestCompleted(){
        waiting = true;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the delay is over
                Intent i = new Intent(LevelOne.this, Result.class);
                i.putExtra("level", levelnumber);
                i.putExtra("score", scoreCount);
                i.putExtra("type","mix");
                i.putExtra("classname","st.info.math.Mix.LevelOne");
                startActivity(i);
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    private void randomQuestionMethod(int randomQueston,int randomOne, int randomTwo ){
        // questions || 1- >addition ; 2 -> subtraction; 3->multiplication; 4 -> division


        switch (randomQueston) {
            case 1:
                // Addition
                answerHint = getSol(randomOne + randomTwo);
                String addQuestion = randomOne + " + " + randomTwo;
                questionTxt.setText(addQuestion);
                break;
            case 2:
                // Subtraction
                answerHint = getSol(randomOne - randomTwo);
                String suQuestion = randomOne + " - " + randomTwo;
                questionTxt.setText(suQuestion);
                break;
            case 3:
                // Multiplication
                answerHint = getSol(randomOne * randomTwo);
                String mulQuestion = randomOne + " X " + randomTwo;
                questionTxt.setText(mulQuestion);
                break;
            case 4:
                // Division
                Random rand = new Random();
                // A zero divisor is replaced by a value from 1 to 20.
                if (randomTwo == 0) {
                    randomTwo = rand.nextInt(20) + 1;
                }
                // The dividend is a multiple of the divisor, so integer division is exact: divisor
                // 4 and draw 7 give 28 ÷ 4 with answer 7. randomOne is not used in this branch.
                int divForRandomOne = rand.nextInt(10) * randomTwo;
                int divForRandomCheck = rand.nextInt(5);
                // A draw of 1 out of 0 to 4 negates the dividend, so about one division question
                // in five has a negative dividend.
                if (divForRandomCheck == 1) {
                    divForRandomOne = -divForRandomOne;
                }
                answerHint = getSol(divForRandomOne / randomTwo);
                String divQuestion = divForRandomOne + " ÷ " + randomTwo;
                questionTxt.setText(divQuestion);
                break;
            // Reached by code 5 from the levels that draw operations 1 to 5.
            default:
                // Addition
                answerHint = getSol(randomOne + randomTwo);
                String defaultQuestion = randomOne + " + " + randomTwo;
                questionTxt.setText(defaultQuestion);
                break;
        }
    }

}
