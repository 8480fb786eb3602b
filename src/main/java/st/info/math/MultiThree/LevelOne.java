/*
 * Runs a timed ten-question quiz of three-factor multiplication for the level given in the "level"
 * extra, then hands the score to Result. getRandom builds each question and stores its product in
 * answerHint, and getSol fills the three buttons with that product and two distinct distractors in
 * shuffled order. A tap checks the button's number against answerHint, records the outcome through
 * DatabaseHandler, and calls startNew, which pauses briefly, shows the next question and restarts
 * the countdown; after the tenth answer it calls ontestCompleted instead. The countdown restarts
 * for every question, and if it runs out the whole run ends with the score so far. Pausing the
 * activity stops the timer and closes the screen.
 */
package st.info.math.MultiThree;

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
    TextView questionTxt,oneAns,twoAns,threeAns;
    /**
     * Product of the question on screen; a tap counts as correct only when its button's number
     * equals this value.
     */
    int answerHint;
    Typeface normalfont,boldfont;
    int levelnumber;
    Intent intentlevel;
    SegmentedProgressBar segmentedProgressBar,pbtop;

    int i = 0;
    /**
     * Reused for every question: cleared and refilled with the right answer and two distractors,
     * then shuffled to set the button order.
     */
    List<Integer> solution = new ArrayList<>();
    /**
     * Pause in milliseconds, used both between an answer and the next question and before Result
     * opens.
     */
    private final int SPLASH_DISPLAY_LENGTH = 400;
    /**
     * Number of the question on screen, from 1 to 10; startNew ends the run once an answer arrives
     * while it is 10.
     */
    int count = 1;
    CountDownTimer countDownTimer;
    DatabaseHandler db;
    // True from an answer, or the end of the run, until the next question is on screen: taps
    // meanwhile count for nothing.
    boolean waiting;
    /**
     * Correct answers in this run, sent to Result as the score out of 10.
     */
    int scoreCount = 0;

    Timescheduler mytimer;
    /**
     * Passed to CountDownTimer as its duration in milliseconds; each question gets this same span.
     */
    int mytimefortest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_one2);

        intentlevel = getIntent();

        // A missing extra falls back to level 1; any number outside 1 to 12 uses the default
        // ranges in getRandom.
        levelnumber = intentlevel.getIntExtra("level",1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(),"fonts/Quicksand-Bold.ttf");
        mTitle.setTypeface(boldfont);
        mTitle.setText("Multiply ( Level "+levelnumber+" )");

        mytimer =new Timescheduler(getApplicationContext());
        mytimefortest = mytimer.getmytime();


        db = new DatabaseHandler(getApplicationContext());

        oneAns = findViewById(R.id.solOne);
        twoAns = findViewById(R.id.solTwo);
        threeAns = findViewById(R.id.solThree);

        questionTxt = findViewById(R.id.questionId);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        pbtop = findViewById(R.id.segmented_progressbar2);
        // The top bar counts the questions shown: the first is marked here and startNew adds one
        // for each later question.
        pbtop.setCompletedSegments(1);

        normalfont = Typeface.createFromAsset(getAssets(),"fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(),"fonts/Quicksand-Bold.ttf");


        questionTxt.setTypeface(boldfont);
        oneAns.setTypeface(normalfont);
        twoAns.setTypeface(normalfont);
        threeAns.setTypeface(normalfont);


        // Fills answerHint and the three button texts before any tap or timer tick can read them.
        getRandom();


        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (waiting) return;
                // Button texts are always integers written by getSol, negative ones included, so
                // the parse succeeds; because getSol keeps the three numbers distinct, exactly one
                // button matches.
                int ans = Integer.parseInt(oneAns.getText().toString());
                if (ans == answerHint){
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                }
                else {
                    oneAns.setBackgroundColor(Color.RED);
                    setWrongScore();

                }
                // Runs for right and wrong answers alike, so every answer moves on; the colour
                // stays visible during the pause in startNew.
                startNew();
            }
        });

        twoAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (waiting) return;
                // Same check as the first button, against the same answerHint.
                int ans = Integer.parseInt(twoAns.getText().toString());

                if (ans == answerHint){
                    twoAns.setBackgroundColor(Color.GREEN);
                    setScore();
                }
                else {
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
                int ans = Integer.parseInt(threeAns.getText().toString());

                if (ans == answerHint){
                    threeAns.setBackgroundColor(Color.GREEN);
                    setScore();
                }
                else {
                    threeAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });


        // Only one segment; the tick handler asks it to play over the full question time.
        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));
        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));

        // Ticks once a second, and this one timer object serves every question: startNew cancels
        // it and starts it again, and each start counts from the full duration.
        countDownTimer = new CountDownTimer(mytimefortest, 1000) {

            public void onTick(long millisUntilFinished) {
                segmentedProgressBar.playSegment(mytimefortest);
            }

            public void onFinish() {
                // Running out of time on any question ends the whole run, not only that question;
                // Result receives the score reached so far.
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
     * Draws three factors from the current level's ranges, stores their product in answerHint,
     * lets getSol fill the buttons, and shows the factors as text. nextInt(n) gives 0 to n-1, so
     * nextInt(21)-10 spans -10 to 10. For example, at level 1 the draw x1=3, x2=7, x3=1 shows "3 X
     * 7 X 1" with answer 21; because x3 there is only 0 or 1, about half of the level 1 questions
     * have the answer 0.
     */
    private void getRandom(){
        Random rand = new Random();
        int x1,x2,x3;
        switch (levelnumber){
            case 1:
                x1 = rand.nextInt(6);x2 = rand.nextInt(10)+1;x3 = rand.nextInt(2);
                answerHint = x1*x2*x3;
                getSol(answerHint);
                questionTxt.setText(x1+" X "+x2+" X "+x3);
                break;
            case 2:
                // Factors can be negative from level 2 on; the cases multiply the factors in
                // different orders, but the product is the same.
                x1 = rand.nextInt(21)-10;x2 = rand.nextInt(21)-10;x3 = rand.nextInt(3);
                answerHint = x1*x3*x2;
                getSol(answerHint);
                questionTxt.setText(x1+" X "+x2+" X "+x3);
                break;
            case 3:
                x1 = rand.nextInt(10);x2 = rand.nextInt(14)+1;x3 = rand.nextInt(4);
                answerHint = x3*x1*x2;
                getSol(answerHint);
                questionTxt.setText(x1+" X "+x2+" X "+x3);
                break;
            case 4:
                x1 = rand.nextInt(31)-10;x2 = rand.nextInt(15)+1;x3 = rand.nextInt(6);
                answerHint = x3*x2*x1;
                getSol(answerHint);
                questionTxt.setText(x1+" X "+x2+" X "+x3);
                break;
            case 5:
                x1 = rand.nextInt(41)-20;x2 = rand.nextInt(20)+1;x3 = rand.nextInt(6);
                answerHint = x3*x1*x2;
                getSol(answerHint);
                questionTxt.setText(x1+" X "+x2+" X "+x3);
                break;
            case 6:
                x1 = rand.nextInt(41)-20;x2 = rand.nextInt(15)+1;x3 = rand.nextInt(5)+1;
                answerHint = x3*x2*x1;
                getSol(answerHint);
                questionTxt.setText(x1+" X "+x2+" X "+x3);
                break;
            case 7:
                x1 = rand.nextInt(31)-10;x2 = rand.nextInt(41)-20;x3 = rand.nextInt(4)+1;
                answerHint = x1*x2*x3;
                getSol(answerHint);
                questionTxt.setText(x1+" X "+x2+" X "+x3);
                break;

            case 8:
                x1 = rand.nextInt(41)-20;x2 = rand.nextInt(36)-20;x3 = rand.nextInt(4)+1;
                answerHint = x1*x2*x3;
                getSol(answerHint);
                questionTxt.setText(x1+" X "+x2+" X "+x3);
                break;

            case 9:
                x1 = rand.nextInt(43)-20;x2 = rand.nextInt(10)+1;x3 = rand.nextInt(5)+1;
                answerHint = x1*x3*x2;
                getSol(answerHint);
                questionTxt.setText(x1+" X "+x2+" X "+x3);
                break;

            case 10:
                x1 = rand.nextInt(31)-10;x2 = rand.nextInt(37)-20;x3 = rand.nextInt(5)+1;
                answerHint = x1*x2*x3;
                getSol(answerHint);
                questionTxt.setText(x1+" X "+x2+" X "+x3);
                break;

            case 11:
                x1 = rand.nextInt(41)-20;x2 = rand.nextInt(31)-20;x3 = rand.nextInt(5)+1;
                answerHint = x3*x2*x1;
                getSol(answerHint);
                questionTxt.setText(x1+" X "+x2+" X "+x3);
                break;

            case 12:
                x1 = rand.nextInt(41)-20;x2 = rand.nextInt(39)-20;x3 = rand.nextInt(5)+1;
                answerHint = x1*x3*x2;
                getSol(answerHint);
                questionTxt.setText(x1+" X "+x2+" X "+x3);
                break;


            // Levels outside 1 to 12 use this wider, non-negative range, with a largest product of
            // 24 X 24 X 5 = 2880.
            default:
                x1 = rand.nextInt(25);x2 = rand.nextInt(24)+1;x3 = rand.nextInt(6);
                answerHint = x1*x2*x3;
                getSol(answerHint);
                questionTxt.setText(x1+" X "+x2+" X "+x3);
        }
    }


    /**
     * Builds two wrong answers from one of eleven patterns picked at random, each an offset or
     * multiple of ans. For example, pattern 3 with ans 21 gives 26 and 16. The three numbers go
     * into solution, are shuffled, and are written to the buttons in that order; ans is returned
     * unchanged.
     */
    private int getSol(int ans) {
        int[] s = new int[3];
        int a,arr;
        Random random = new Random();
        arr = random.nextInt(11);
        // nextInt(11) gives 0 to 10, so a runs from 1 to 11 and exactly one branch below always
        // runs, each with equal chance.
        a = arr + 1;
        if (a==1){
            s[0] = ans;s[1] = ans+1;s[2] = ans-1;
        }
        else if (a==2){
            s[0] = ans;s[1] = ans+10;s[2] = ans-7;
        }
        else if (a==3){
            s[0] = ans;s[1] = ans+5;s[2] = ans-5;
        }
        else if (a==4){
            s[0] = ans;s[1] = ans-10;s[2] = ans+1;
        }
        else if (a==5){
            s[0] = ans;s[1] = ans-3;s[2] = ans+3;
        }
        else if (a==6){
            s[0] = ans;s[1] = ans-3;s[2] = ans+6;
        }
        else if (a==7){
            // Negated and doubled forms give distractors of the opposite sign or a larger size
            // than ans.
            int z = -ans;
            s[0] = ans;s[1] = z-5;s[2] = ans+ans+4;
        }
        else if (a==8){
            int x = ans*2;
            int y = -ans;
            s[0] = ans;s[1] = x+4;s[2] = y-9;
        }
        else if (a==9){
            int x = ans*2;
            s[0] = ans;s[1] = x-2;s[2] = x+2;
        }
        else if (a==10){
            int x=ans+ans+ans+1;
            s[0] = ans;s[1] = x;s[2] = (ans*2)-8;
        }
        else if (a==11){
            s[0] = ans;s[1] = ans+5;s[2] = ans * 2;
        }
        // A pattern that repeats a number falls back to the first one, so the three answers differ.
        if (s[1] == ans || s[2] == ans || s[1] == s[2]) {
            // For example, ans 8 with pattern 10 gives 25 and 8, and ans -9 with the same pattern
            // gives -26 twice; these fall back to 9 and 7, or -8 and -10. The fallback values
            // always differ from ans and from each other.
            s[1] = ans + 1;
            s[2] = ans - 1;
        }
        solution.clear();
        for (int i = 0; i<3 ;i++) solution.add(s[i]);

        // s[0] is always the correct answer, so the shuffle is what varies which button holds it.
        Collections.shuffle(solution);
        oneAns.setText(solution.get(0)+"");
        twoAns.setText(solution.get(1)+"");
        threeAns.setText(solution.get(2)+"");

        return ans;
    }


    /**
     * Moves to the next question after a short pause, or ends the run after the tenth answer.
     * count starts at 1 and rises once per answer, so answers 1 to 9 take the first branch and the
     * tenth takes the else.
     */
    private void startNew(){
        if (count < 10) {
            count ++;
            waiting = true;
            // Stopped during the pause so that onFinish cannot end the run while the next question
            // is not yet shown.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // A screen left within the pause is finished: its timer stays stopped.
                    if (isFinishing()) return;
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    threeAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    // The new question is built first, so answerHint and the button texts match
                    // before taps are allowed again below.
                    getRandom();
                    pbtop.incrementCompletedSegments();
                    waiting = false;
                    // start() counts from the full duration again, so each question gets the whole
                    // time.
                    countDownTimer.start();
                }
            }, SPLASH_DISPLAY_LENGTH);

        } else {
            // Stopped here so that onFinish cannot call ontestCompleted a second time.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            ontestCompleted();
        }

    }

    /**
     * Leaving the screen in any way stops the timer and closes the quiz, so a run that has not
     * reached ontestCompleted opens no Result.
     */
    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.cancel();
        finish();
    }

    /**
     * A right answer counts in both this run's score and the database total; a wrong answer
     * reaches only the database.
     */
    private void setScore(){
        scoreCount++;
        db.addCorrect();
    }

    private void setWrongScore(){
        db.addWrong();
    }


    /**
     * Blocks further taps, then after the same short pause opens Result with the level, the score
     * and the quiz type, and closes this screen.
     */
    private void ontestCompleted(){
        waiting = true;
        new Handler().postDelayed(new Runnable() {
            public void run() {

                Intent intent = new Intent(LevelOne.this,Result.class);
                intent.putExtra("level",levelnumber);
                intent.putExtra("score",scoreCount);
                intent.putExtra("type","mul");
                intent.putExtra("classname","st.info.math.MultiThree.LevelOne");
                startActivity(intent);
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);

    }


}
