/*
 * Runs one timed addition quiz of ten questions for a chosen level, then hands the score to
 * AddResult. onCreate sets up the views and starts a countdown of the per-question time read from
 * Timescheduler. getRandom builds each question and passes the sum to getSol, which fills the
 * three answer buttons with the sum and two shuffled distractors. A tap scores the answer through
 * DatabaseHandler and calls startNew, which after a short pause shows the next question and
 * restarts the countdown, or ends the run after the tenth answer. The countdown running out also
 * ends the run, while pausing the screen closes it without a result.
 */
package st.info.math.Add;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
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
    DatabaseHandler db;
    // True from an answer, or the end of the run, until the next question is on screen: taps
    // meanwhile count for nothing.
    boolean waiting;
    CountDownTimer countDownTimer;

    Typeface normalfont, boldfont;
    Intent intentlevel;
    /**
     * answerHint holds the correct sum of the question on screen, and each tap compares its
     * button's number with it.
     */
    int levelnumber, answerHint;
    /**
     * mytimefortest is the number of milliseconds allowed per question. It is used both as the
     * countdown length and as the duration passed to the progress bar.
     */
    int i = 0, mytimefortest;
    Timescheduler mytimer;
    /**
     * Reused list of the three choices for the current question, cleared and refilled by getSol.
     */
    List<Integer> solution = new ArrayList<Integer>();

    /**
     * Pause in milliseconds after an answer before the next question appears, and before the
     * result screen opens.
     */
    private final int SPLASH_DISPLAY_LENGTH = 400;
    /**
     * segmentedProgressBar has one segment that fills over a question's time. pbtop counts
     * questions: it starts with one completed segment and gains one each time a new question
     * appears.
     */
    SegmentedProgressBar segmentedProgressBar, pbtop;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_score, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_level_one);
        intentlevel = getIntent();
        levelnumber = intentlevel.getIntExtra("level", 1);

        //////setup action bar////////
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        toolbarTitle.setTypeface(boldfont);
        toolbarTitle.setText("Add ( Level " + levelnumber + " )");


        /////setup off test/////////////
        mytimer = new Timescheduler(getApplicationContext());
        mytimefortest = mytimer.getmytime();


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

        db = new DatabaseHandler(getApplicationContext());
        getRandom();
        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (waiting) return;
                // The button text is the integer that getSol wrote, so it parses back to a choice
                // value.
                int answer = Integer.parseInt(oneAns.getText().toString());
                if (answer == answerHint){
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                }else {
                    oneAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                // Runs after either outcome, so a wrong answer also moves on; the green or red
                // background stays until the reset in startNew's delayed step.
                startNew();
            }
        });
        twoAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (waiting) return;
                int answer = Integer.parseInt(twoAns.getText().toString());
                if (answer == answerHint){
                    twoAns.setBackgroundColor(Color.GREEN);
                    setScore();
                }else {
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
                int answer = Integer.parseInt(threeAns.getText().toString());
                if (answer == answerHint){
                    threeAns.setBackgroundColor(Color.GREEN);
                    setScore();
                }else {
                    threeAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });

        segmentedProgressBar.setSegmentCount( 1 );
        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));
        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));
        // One countdown object covers a single question, and startNew cancels and restarts it for
        // each new one. Its onFinish does not advance to the next question; it ends the whole run,
        // so a question left unanswered finishes the test with the score so far.
        countDownTimer = new CountDownTimer( mytimefortest, 1000/*Time Interval*/) {
            public void onTick(long diff) {
                // Called about once a second; the bar animation is driven by the full question
                // time, not by the remaining diff.
                segmentedProgressBar.playSegment(mytimefortest);
            }
            public void onFinish() {
                ontestCompleted();
            }
        }.start();
    }

    /**
     * count is the number of the question on screen, starting at 1; scoreCount counts correct
     * answers and becomes the score AddResult shows.
     */
    int count = 1, scoreCount = 0;
    private void getRandom(){
        Random random = new Random();
        int random1, random2;
        // Each level draws two addends from its own ranges, and some ranges reach negative values
        // because nextInt(n) - k gives -k to n-1-k. For example, at level 2 the first addend runs
        // from -10 to 10 and the second from -10 to 20, so sums run from -20 to 30. Levels outside
        // 1 to 12 use the default ranges.
        switch (levelnumber){
            case 1:
                random1 = random.nextInt(15);
                random2 = random.nextInt(10) + 1;
                // getSol fills the answer buttons and returns the sum unchanged, so answerHint is
                // just random1 + random2.
                answerHint = getSol(random1 + random2);
                String qus = random1 + " + " + random2;
                questionTxt.setText(qus);
                break;
            case 2:
                random1 = random.nextInt(21) - 10;
                random2 = random.nextInt(31) - 10;
                answerHint = getSol(random1 + random2);
                String qus2 = random1 + " + " + random2;
                questionTxt.setText(qus2);
                break;
            case 3:
                random1 = random.nextInt(30);
                random2 = random.nextInt(24) + 1;
                answerHint = getSol(random1 + random2);
                String qus3 = random1 + " + " + random2;
                questionTxt.setText(qus3);
                break;

            case 4:
                random1 = random.nextInt(31) - 10;
                random2 = random.nextInt(50) + 1;
                answerHint = getSol(random1 + random2);
                String qus4 = random1 + " + " + random2;
                questionTxt.setText(qus4);
                break;

            case 5:
                random1 = random.nextInt(61) - 20;
                random2 = random.nextInt(50) + 1;
                answerHint = getSol(random1 + random2);
                String qus5 = random1 + " + " + random2;
                questionTxt.setText(qus5);
                break;

            case 6:
                random1 = random.nextInt(71) - 30;
                random2 = random.nextInt(50) + 1;
                answerHint = getSol(random1 + random2);
                String qus6 = random1 + " + " + random2;
                questionTxt.setText(qus6);
                break;
            case 7:
                random1 = random.nextInt(61) - 10;
                random2 = random.nextInt(81) - 40;
                answerHint = getSol(random1 + random2);
                String qus7 = random1 + " + " + random2;
                questionTxt.setText(qus7);
                break;
            case 8:
                random1 = random.nextInt(71) - 20;
                random2 = random.nextInt(91) - 50;
                answerHint = getSol(random1 + random2);
                String qus8 = random1 + " + " + random2;
                questionTxt.setText(qus8);
                break;
            case 9:
                random1 = random.nextInt(86) - 60;
                random2 = random.nextInt(50) + 1;
                answerHint = getSol(random1 + random2);
                String qus9 = random1 + " + " + random2;
                questionTxt.setText(qus9);
                break;

            case 10:
                random1 = random.nextInt(31) - 10;
                random2 = random.nextInt(121) - 70;
                answerHint = getSol(random1 + random2);
                String qus10 = random1 + " + " + random2;
                questionTxt.setText(qus10);
                break;
            case 11:
                random1 = random.nextInt(151) - 80;
                random2 = random.nextInt(36) - 25;
                answerHint = getSol(random1 + random2);
                String qus11 = random1 + " + " + random2;
                questionTxt.setText(qus11);
                break;
            case 12:
                random1 = random.nextInt(146) - 85;
                random2 = random.nextInt(39) - 20;
                answerHint = getSol(random1 + random2);
                String qus12 = random1 + " + " + random2;
                questionTxt.setText(qus12);
                break;

            default:
                random1 = random.nextInt(25);
                random2 = random.nextInt(24) + 1;
                answerHint = getSol(random1 + random2);
                String qus1 = random1 + " + " + random2;
                questionTxt.setText(qus1);
                break;
        }

    }
    /**
     * Picks one of eleven distractor patterns at random and places the correct value o, with two
     * wrong ones t and h, on the buttons in shuffled order. For example, value 12 with pattern 2
     * gives 12, 22 and 5. The return value is the input itself, so callers use it as the correct
     * answer.
     */
    private int getSol(int value){

        int o=0,t=0, h=0;
        Random random = new Random();
        // nextInt(11) + 1 yields 1 to 11, and each of those values has a branch below, so o, t and
        // h are always assigned from value.
        int sol = random.nextInt(11) + 1;

        if (sol == 1){
            o=value;
            t=value+1;
            h=value-1;
        }
        else if (sol == 2){
            o=value;
            t=value+10;
            h=value-7;
        }
        else if (sol == 3){
            o=value;
            t=value+5;
            h=value-5;
        }
        else if (sol == 4){
            o=value;
            t=value-10;
            h=value+1;
        }
        else if (sol == 5){
            o=value;
            t=value-3;
            h=value+3;
        }
        else if (sol == 6){
            o=value;
            t=value-3;
            h=value+6;
        }
        else if (sol == 7){
            o=value;
            t=-value-1;
            h=value+value+1;
        }
        else if (sol == 8){
            o=value;
            t=value*2+1;
            h=-value+10;
        }
        else if (sol == 9){
            o=value;
            t=value*2-2;
            h=value*2+2;
        }
        else if (sol == 10){
            o=value;
            t=value*3-3;
            h=value*2+2;
        }
        else if (sol == 11){
            o=value;
            t=value+5;
            h=value*2;
        }
        // A pattern that repeats a number falls back to the first one, so the three answers differ.
        if (t == o || h == o || t == h) {
            // For example, value 5 with pattern 8 gives t = 11 and h = 5, which equals o, so the
            // choices become 5, 6 and 4.
            t = value + 1;
            h = value - 1;
        }

        solution.clear();
        solution.add(o);
        solution.add(t);
        solution.add(h);
        // Shuffling keeps the correct answer from always sitting on the first button.
        Collections.shuffle(solution);
        oneAns.setText(solution.get(0).toString());
        twoAns.setText(solution.get(1).toString());
        threeAns.setText(solution.get(2).toString());
        return value;
    }
    /**
     * Moves on from an answered question. For questions 1 to 9 it stops the countdown, locks taps
     * and schedules the next question after the pause; after the tenth answer it ends the run at
     * once.
     */
    private void startNew(){

        if (count < 10){
            count += 1;
            waiting = true;
            // Cancelling here stops the timer from finishing during the pause, which would
            // otherwise end the run.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            new Handler().postDelayed(new Runnable(){
                public void run(){
                    // A screen left within the pause is finished: its timer stays stopped.
                    if (isFinishing()) return;
                    // Clears the green or red answer colour left from the previous tap.
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    threeAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    getRandom();
                    pbtop.incrementCompletedSegments();
                    waiting = false;
                    // Calling start on the same timer begins a full countdown again for the new
                    // question.
                    countDownTimer.start();
                }
            }, SPLASH_DISPLAY_LENGTH);

        }else {
            // After the tenth answer the timer is stopped first, so its onFinish cannot trigger a
            // second completion.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            ontestCompleted();
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen, including when AddResult opens, cancels the countdown and finishes
        // this activity, so a run cannot be resumed.
        super.onPause();
        countDownTimer.cancel();
        finish();
    }
    private void setScore(){
        // Called once per correct tap. Alongside the database call, scoreCount keeps this run's
        // own tally for the result screen.
        scoreCount +=1;
        db.addCorrect();
    }
    private void setWrongScore(){
        db.addWrong();
    }
    /**
     * Reached either from startNew after the tenth answer or from the countdown's onFinish.
     * Setting waiting blocks taps during the pause before AddResult opens.
     */
    private void ontestCompleted(){
        waiting = true;
        new Handler().postDelayed(new Runnable(){
            public void run(){
                Intent gamealert = new Intent(LevelOne.this, AddResult.class);
                // Along with the level and score it sends, the intent also carries a type and this
                // class's name.
                gamealert.putExtra("level", levelnumber);
                gamealert.putExtra("score", scoreCount);
                gamealert.putExtra("type", "add");
                gamealert.putExtra("classname", "st.info.math.Add.LevelOne");
                startActivity(gamealert);
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
