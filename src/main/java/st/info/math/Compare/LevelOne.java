/*
 * Runs a timed ten-question drill in which the player decides whether A is greater than, less than
 * or equal to B, with number ranges and operators picked by the "level" extra. getRandom builds
 * each question and, through getSol, shuffles the three relation labels onto the answer views and
 * records the right one in answerHint. A tap scores the answer against answerHint, then startNew
 * either schedules the next question after a 400 ms pause or ends the run; the waiting flag blocks
 * taps during those pauses. A countdown restarted for every question ends the whole run when it
 * expires, and ontestCompleted passes the level and score to Result.
 */
package st.info.math.Compare;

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
    TextView questionTxt, questionTwoTxt, oneAns, twoAns, threeAns;
    /**
     * Level from the launching intent, default 1; it selects the case in getRandom, and any value
     * outside 1 to 12 falls to the default ranges there.
     */
    int levelnumber;
    /**
     * segmentedProgressBar shows the time left on the current question; pbtop counts questions and
     * starts with one segment done for the first question.
     */
    int i=0;SegmentedProgressBar segmentedProgressBar,pbtop;
    Typeface boldfont, normalfont;
    CountDownTimer countDownTimer;
    /**
     * Reused for every question: cleared and refilled with the three labels before each shuffle.
     */
    List<String> solution = new ArrayList<>();
    Intent intentlevel;
    /**
     * Label of the correct relation for the question on screen; a tap counts as right only when
     * the tapped view's text equals it exactly.
     */
    String answerHint;
    /**
     * Pause in milliseconds before the next question appears and before the result screen opens,
     * so the green or red mark stays visible meanwhile.
     */
    private final int SPLASH_DISPLAY_LENGTH = 400;
    DatabaseHandler db;
    // True from an answer, or the end of the run, until the next question is on screen: taps
    // meanwhile count for nothing.
    boolean waiting;
    Timescheduler mytimer;
    /**
     * Length in milliseconds of each question's countdown, read once from Timescheduler in
     * onCreate.
     */
    int mytimefortest ;
    /**
     * count is the number of the question on screen, 1 to 10; scoreCount is the correct answers so
     * far, so it is at most 10, which Result shows out of 10.
     */
    int count = 1, scoreCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_one_compare);
        intentlevel = getIntent();
        levelnumber = intentlevel.getIntExtra("level", 1);
        final Toolbar toolbar = findViewById(R.id.toolbar);

        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        mTitle.setTypeface(boldfont);
        mTitle.setText("Compare ( Level " + levelnumber +" )");
        mytimer = new Timescheduler(getApplicationContext());
        mytimefortest = mytimer.getmytime();
        db = new DatabaseHandler(getApplicationContext());
        oneAns = findViewById(R.id.solOne);
        twoAns = findViewById(R.id.solTwo);
        threeAns = findViewById(R.id.solThree);


        questionTxt = findViewById(R.id.questiononeId);
        questionTwoTxt = findViewById(R.id.questiontwoId);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        pbtop = findViewById(R.id.segmented_progressbar2);
        pbtop.setCompletedSegments(1);

        //set fonts

        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");

        questionTxt.setTypeface(boldfont);
        questionTwoTxt.setTypeface(boldfont);

        oneAns.setTypeface(normalfont);
        twoAns.setTypeface(normalfont);
        threeAns.setTypeface(normalfont);

        // Must come after the three answer views are found, because getSol writes the shuffled
        // labels into them.
        getRandom();


        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while the next question or the result screen is pending, so one
                // question cannot be scored twice.
                if (waiting) return;
                // Compares by text because the labels move among the three views each question;
                // exactly one view holds answerHint.
                if(oneAns.getText().toString().equals(answerHint)){
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                }
                else{
                    oneAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                // Runs after either branch, so a wrong answer also advances; the colour stays
                // until the delayed reset in startNew.
                startNew();
            }
        });
        twoAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (waiting) return;
                if(twoAns.getText().toString().equals(answerHint)){
                    twoAns.setBackgroundColor(Color.GREEN);
                    setScore();
                }
                else{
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
                if(threeAns.getText().toString().equals(answerHint)){
                    threeAns.setBackgroundColor(Color.GREEN);
                    setScore();
                }
                else{
                    threeAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });

        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(this.getResources().getColor(R.color.colorPrimary));
        pbtop.setFillColor(this.getResources().getColor(R.color.colorAccent));
        // Total time mytimefortest ms with one-second ticks; startNew cancels and restarts this
        // same object, and start() runs the full duration again, so the limit applies to each
        // question.
        countDownTimer = new CountDownTimer(mytimefortest, 1000){
            public void onTick(long millisUntilFinished) {
                // animate the time bar over the whole test time
                segmentedProgressBar.playSegment(mytimefortest);
            }
            public void onFinish() {
                // time is up: show the result
                ontestCompleted();
            }
        }.start();
    }

    //main menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_score, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu item is handled here; every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }



    /**
     * Draws operands for the current level, sets answerHint from the values actually compared
     * (after any +, - or X shown on screen) and writes A and B as the displayed expressions.
     * nextInt(n) gives 0 to n-1, so nextInt(n)-k ranges from -k to n-1-k.
     */
    private void getRandom() {
        Random r = new Random();
        int a=0,b=0,ax=0,bx=0;

        switch (levelnumber){
            case 1:
                //(0 - 9) & (1 - 10)
                a = r.nextInt(10);
                b = r.nextInt(10)+1;
                answerHint = getSol(a,b);
                questionTxt.setText("A: "+a);
                questionTwoTxt.setText("B: "+b);
                break;
            case 2:
                //(-20 - 15)
                a = r.nextInt(36)-20;
                // b runs from -2 to 20; the -20 to 15 range noted above is a's.
                b = r.nextInt(23) - 2;
                answerHint = getSol(a,b);
                questionTxt.setText("A: "+a);
                questionTwoTxt.setText("B: "+b);
                break;
            case 3:
                // a and b each run from -15 to 10.
                a = r.nextInt(26)-15;
                b = r.nextInt(26)-15;
                answerHint = getSol(a,b);
                questionTxt.setText("A: "+a);
                questionTwoTxt.setText("B: "+b);
                break;
            case 4:
                ax = r.nextInt(20);//0-19
                a = r.nextInt(31)-10;//(-10-20)
                b = r.nextInt(50)+1;//(1-50)
                // The sum is compared: for a = 7 and ax = 5, A is 12, so with b = 12 the answer is
                // "A = B".
                answerHint = getSol(a+ax,b);
                questionTxt.setText("A: "+a+"+"+ax);
                questionTwoTxt.setText("B: "+b);
                break;
            case 5:
                ax = r.nextInt(40);//0-39
                a = r.nextInt(61)-20;//(-20-40)
                b = r.nextInt(50)+1;//(1-50)
                answerHint = getSol(a+ax,b);
                questionTxt.setText("A: "+a+"+"+ax);
                questionTwoTxt.setText("B: "+b);
                break;
            case 6:
                ax = r.nextInt(5);//(0-4)
                a = r.nextInt(11)+30;//(30 - 40)
                b = r.nextInt(11)+30;//(30-40)
                // A is a minus ax, 26 to 40, against b from 30 to 40; for a = 31, ax = 4, b = 30
                // the hint is "A < B".
                answerHint = getSol(a-ax,b);
                questionTxt.setText("A: "+a+"-"+ax);
                questionTwoTxt.setText("B: "+b);
                break;
            case 7:
                ax = r.nextInt(3);//0-2
                a = r.nextInt(11)-30;//(-30 to -20)
                b = r.nextInt(11)-30;//(-30 to -20)
                answerHint = getSol(a-ax,b);
                questionTxt.setText("A: "+a+"-"+ax);
                questionTwoTxt.setText("B: "+b);
                break;
            case 8:
                ax = r.nextInt(3);//0-2
                bx = r.nextInt(3);//0-2
                a = r.nextInt(11)-5;//(-5-5)
                b = r.nextInt(11)-5;//(-5-5)
                // Products are compared, and a zero multiplier makes that side 0: a = -3, ax = 2,
                // b = 4, bx = 0 compares -6 with 0 and gives "A < B".
                answerHint = getSol(a*ax,b*bx);
                questionTxt.setText("A: "+a+"X"+ax);
                questionTwoTxt.setText("B: "+b+"X"+bx);
                break;
            case 9:
                ax = r.nextInt(5);//0-4
                bx = r.nextInt(5);//0-4
                a = r.nextInt(11)-5;//(-5-5)
                b = r.nextInt(11)-5;//(-5-5)
                answerHint = getSol(a*ax,b*bx);
                questionTxt.setText("A: "+a+"X"+ax);
                questionTwoTxt.setText("B: "+b+"X"+bx);
                break;
            case 10:
                ax = r.nextInt(3);//0-2
                bx = r.nextInt(3);//0-2
                a = r.nextInt(16)-10;//(-10-5)
                b = r.nextInt(16)-10;//(-10-5)
                // A is a plus ax and B is b minus bx, matching the + and - shown.
                answerHint = getSol(a+ax,b-bx);
                questionTxt.setText("A: "+a+"+"+ax);
                questionTwoTxt.setText("B: "+b+"-"+bx);
                break;
            case 11:
                ax = r.nextInt(8);//0-7
                bx = r.nextInt(8);//0-7
                a = r.nextInt(16)-10;//(-10-5)
                b = r.nextInt(51)-10;//( -10-40)
                // A is the product a*ax, from -70 to 35; B is b minus bx, from -17 to 40.
                answerHint = getSol(a*ax,b-bx);
                questionTxt.setText("A: "+a+"X"+ax);
                questionTwoTxt.setText("B: "+b+"-"+bx);
                break;
            case 12:
                ax = r.nextInt(15);//0-14
                bx = r.nextInt(15);//0-14
                a = r.nextInt(41)-15;//(-15-25)
                b = r.nextInt(46)-10;//( -10-35)
                // A is a minus ax, from -29 to 25; B is b plus bx, from -10 to 49.
                answerHint = getSol(a-ax,b+bx);
                questionTxt.setText("A: "+a+"-"+ax);
                questionTwoTxt.setText("B: "+b+"+"+bx);
                break;
            default:
                // Levels outside 1 to 12 compare plain a from 0 to 24 with b from 1 to 24.
                a = r.nextInt(25);
                b = r.nextInt(24)+1;
                answerHint = getSol(a,b);
                questionTxt.setText("A: "+a);
                questionTwoTxt.setText("B: "+b);
                break;
        }

    }

    /**
     * Returns the relation label for a against b and also stores it in answerHint, then shuffles
     * the three fixed labels onto the answer views, so one view always shows the right label and
     * its place changes from question to question.
     */
    private String getSol(int a, int b) {
        if(a>b)
            answerHint = "A > B";
        else
            if(a<b)
                answerHint = "A < B";
            else
                answerHint = "A = B";

        // These strings must stay identical to the ones assigned above, since the tap handlers
        // match with equals.
        String s[] = {"A > B","A < B","A = B"};
        solution.clear();
        for(int i=0;i<3;i++){
            solution.add(s[i]);
        }
        Collections.shuffle(solution);
        oneAns.setText(solution.get(0).toString());
        twoAns.setText(solution.get(1).toString());
        threeAns.setText(solution.get(2).toString());
        return answerHint;
    }

    /**
     * Called after every answered question. Questions 1 to 9 advance count and show the next one
     * after the pause; the answer to question 10 ends the run, so a run has at most ten questions.
     */
    private void startNew() {
        if(count <10){
            count += 1;
            // Set before the delay so taps during the pause are ignored; cleared only once the new
            // question is drawn.
            waiting = true;
            // Stopping the countdown here keeps it from ending the run during the pause.
            countDownTimer.cancel();
            segmentedProgressBar.reset();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A screen left within the pause is finished: its timer stays stopped.
                    if (isFinishing()) return;
                    // Clears the green or red mark left by the previous answer.
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    threeAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    getRandom();
                    pbtop.incrementCompletedSegments();
                    waiting = false;
                    // Restarts the countdown from its full length for the new question.
                    countDownTimer.start();
                }
            }, SPLASH_DISPLAY_LENGTH);
        }
        else{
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
     * Counts a correct answer both in this run's score and through DatabaseHandler.
     */
    private void setScore() {
        scoreCount += 1;
        db.addCorrect();
    }
    /**
     * Wrong answers add nothing to scoreCount; only the database call is made.
     */
    private void setWrongScore() {
        db.addWrong();
    }

    // Opening the result screen
    private void ontestCompleted() {
        // Reached from a timeout or from the tenth answer; blocks further taps while the result
        // screen is pending.
        waiting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //intent for result
                Intent i = new Intent(LevelOne.this,Result.class);

                // Result reads level and score; its play and next buttons relaunch this activity
                // with a level.
                i.putExtra("level",levelnumber);
                i.putExtra("score",scoreCount);
                i.putExtra("type","compare");
                i.putExtra("classname","st.info.math.Compare.LevelOne");
                startActivity(i);
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
