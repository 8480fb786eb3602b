/*
 * Runs a ten-question quiz on powers for the level passed in the "level" extra. getRandom builds
 * each question from level-specific ranges, and getSol fills the three answer views with shuffled
 * choices, one of them right. A tap colours its view, records the result in the database and calls
 * startNew, which pauses 400 ms and shows the next question, or ends the run after the tenth. A
 * countdown timer restarted for each question ends the whole run when it runs out, and
 * ontestCompleted then opens Result with the level and score. The shared waiting flag blocks taps
 * between questions and after the end.
 */
package st.info.math.Power;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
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
    TextView oneAns,twoAns,threeAns,questionTxt;
    /**
     * answerHint holds the right value of the question on screen, set from getSol's return inside
     * getRandom.
     */
    int answerHint,levelnumber;
    SegmentedProgressBar segmentedProgressBar;
    SegmentedProgressBar pbtop;
    Typeface normalfont,boldfont;
    Intent intentlevel;
    Timescheduler mytimer;
    int index=0;
    /**
     * Length handed to CountDownTimer, so it is read as milliseconds; each question gets the full
     * amount.
     */
    int mytimefortest;
    DatabaseHandler db;
    // True from an answer, or the end of the run, until the next question is on screen: taps
    // meanwhile count for nothing.
    boolean waiting;
    /**
     * The three choices in display order after shuffling: index 0 goes to oneAns, 1 to twoAns and
     * 2 to threeAns.
     */
    List<Integer> solution=new ArrayList<Integer>();
    CountDownTimer countDownTimer;
    /**
     * Pause in milliseconds before the next question and before the result screen opens.
     */
    private final int SPLASH_DISPLAY_LENGTH = 400;
    /**
     * Number of the question on screen; it starts at 1 because onCreate shows the first question,
     * and startNew moves on only while it is below 10.
     */
    int count = 1;
    /**
     * Correct answers in this run only, sent to Result; the database tallies keep growing across
     * runs.
     */
    int scoreCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_one);

        intentlevel=getIntent();
        // Without the extra the level is 1; a number outside 1 to 12 falls to the default case of
        // getRandom, which asks a level 1 question.
        levelnumber=intentlevel.getIntExtra("level",1);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView mTitle = mToolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        mTitle.setTypeface(boldfont);
        mTitle.setText("Power Of ( Level "+ levelnumber+" )");

        mytimer=new Timescheduler(getApplicationContext());
        mytimefortest=mytimer.getmytime();
        db=new DatabaseHandler(getApplicationContext());

        oneAns=findViewById(R.id.solOne);
        twoAns=findViewById(R.id.solTwo);
        threeAns=findViewById(R.id.solThree);
        questionTxt=findViewById(R.id.questionId);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        pbtop = findViewById(R.id.segmented_progressbar2);
        // The top bar counts questions shown: one segment for the first, and one more for each
        // question startNew brings up.
        pbtop.setCompletedSegments(1);
        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        questionTxt.setTypeface(boldfont);
        oneAns.setTypeface(normalfont);
        twoAns.setTypeface(normalfont);
        threeAns.setTypeface(normalfont);


        // Must follow the findViewById calls, since getSol writes the choices into the answer
        // views.
        getRandom();

        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (waiting) return;
                // The shown text is parsed back and compared with answerHint; getSol keeps the
                // three choices distinct, so exactly one view can match.
                if (Integer.parseInt(oneAns.getText().toString()) == answerHint) {
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    oneAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                // Runs for right and wrong answers alike, so every answered question moves the run
                // on.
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

        // A single segment that the timer fills over the question's time.
        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);
        // colorPrimary
        segmentedProgressBar.setFillColor((getResources().getColor(R.color.colorPrimary)));
        //  colorAccent
        pbtop.setFillColor((getResources().getColor(R.color.colorAccent)));


        // Started here for the first question; startNew cancels it during the pause and restarts
        // it, so each question gets mytimefortest. When it runs out, onFinish ends the whole run,
        // not just the question, and questions left unanswered count as neither right nor wrong.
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
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    // builds a question for the current level
    private void getRandom() {
        // Picks a base and an exponent from the level's ranges, evaluates them with Math.pow cast
        // to int, and passes the value to getSol, which fills the choices and returns it for
        // answerHint. The exponent is at least 1 in every case, and the largest result in size is
        // (-14)^4 = 38416 in levels 7 and 10, well inside int.
        int val1, val2;
        Random rd = new Random();
        switch (levelnumber) {
            case 1:
                // nextInt(11) - 5 gives -5 to 5 and the exponent is 1 to 3, so -3 and 3 ask for
                // -27.
                val1 = rd.nextInt(11) - 5;
                val2=rd.nextInt(3)+1;
                answerHint=getSol((int) Math.pow(val1, val2));
                questionTxt.setText(Html.fromHtml(val1 + "<sup>" + val2+"</sup>"));
                break;

            case 2:
                val1 = rd.nextInt(15) - 7;
                val2=rd.nextInt(4)+1;
                answerHint=getSol((int) Math.pow(val1, val2));
                questionTxt.setText(Html.fromHtml(val1 + "<sup>" + val2+"</sup>"));
                break;

            case 3:
                val1 = rd.nextInt(21) - 10;
                val2=rd.nextInt(4)+1;
                answerHint=getSol((int) Math.pow(val1, val2));
                questionTxt.setText(Html.fromHtml(val1 + "<sup>" + val2+"</sup>"));
                break;

            case 4:
                val1 = rd.nextInt(10);
                val2=rd.nextInt(4)+1;
                // val1 can be below val2, so the base goes negative: 2 and 3 show ( 2-3 )^3 with
                // the answer -1.
                answerHint=getSol((int) Math.pow((val1-val2), val2));
                questionTxt.setText(Html.fromHtml("( " + val1 + "-" + val2 + " )<sup>" + val2+"</sup>"));
                break;

            case 5:
                val1 = rd.nextInt(8);
                val2=rd.nextInt(4)+1;
                answerHint=getSol((int) Math.pow((val1+val2), val2));
                questionTxt.setText(Html.fromHtml("( " + val1 + "+" + val2 + " )<sup>" + val2+"</sup>"));
                break;

            case 6:
                val1 = rd.nextInt(3);
                val2=rd.nextInt(4)+1;
                // val1 is 0 to 2, so a 0 makes the base and the answer 0; 2 and 4 give 8^4 = 4096.
                answerHint=getSol((int) Math.pow((val1*val2), val2));
                questionTxt.setText(Html.fromHtml("( " + val1 + "X" + val2 + " )<sup>" + val2+"</sup>"));
                break;

            case 7:
                val1 = rd.nextInt(21)-10;
                val2=rd.nextInt(4)+1;
                answerHint=getSol((int) Math.pow((val1-val2), val2));
                questionTxt.setText(Html.fromHtml("( " + val1 + "-" + val2 + " )<sup>" + val2+"</sup>"));
                break;

            case 8:
                val1 = rd.nextInt(13)-6;
                val2=rd.nextInt(3)+1;
                answerHint=getSol((int) Math.pow((val1*val2), val2));
                questionTxt.setText(Html.fromHtml("( " + val1 + "X" + val2 + " )<sup>" + val2+"</sup>"));
                break;

            case 9:
                val1 = rd.nextInt(13)-4;
                val2=rd.nextInt(3)+1;
                answerHint=getSol((int) Math.pow((val1*val2), val2));
                questionTxt.setText(Html.fromHtml("( " + val1 + "X" + val2 + " )<sup>" + val2+"</sup>"));
                break;

            case 10:
                val1 = rd.nextInt(26)-10;
                val2=rd.nextInt(4)+1;
                answerHint=getSol((int) Math.pow((val1-val2), val2));
                questionTxt.setText(Html.fromHtml("( " + val1 + "-" + val2 + " )<sup>" + val2+"</sup>"));
                break;

            case 11:
                val1 = rd.nextInt(16)-10;
                val2=rd.nextInt(4)+1;
                answerHint=getSol((int) Math.pow((val1+val2), val2));
                questionTxt.setText(Html.fromHtml("( " + val1 + "+" + val2 + " )<sup>" + val2+"</sup>"));
                break;

            case 12:
                val1 = rd.nextInt(16)-10;
                val2=rd.nextInt(3)+1;
                answerHint=getSol((int) Math.pow((val1*val2), val2));
                questionTxt.setText(Html.fromHtml("( " + val1 + "X" + val2 + " )<sup>" + val2+"</sup>"));
                break;

            // Levels other than 1 to 12 get the level 1 question.
            default:
                val1 = rd.nextInt(11) - 5;
                val2=rd.nextInt(3)+1;
                answerHint=getSol((int) Math.pow(val1, val2));
                questionTxt.setText(Html.fromHtml(val1 + "<sup>" + val2+"</sup>"));
        }

    }

    //get possible answers
    private int getSol(int myanser){
        // Picks one of eleven distractor patterns. Slot 0 always holds the right answer, and the
        // shuffle hides its position. A pattern can repeat the answer: with answer 0, pattern 11
        // gives 0, 5, 0, and the check below falls back to pattern 1.
        int mycase= new Random().nextInt(11)+1;
        int[] wrongAns=new int[3];

        if(mycase==1){
            wrongAns[0] = myanser;
            wrongAns[1] = myanser+1;
            wrongAns[2] = (myanser-1);
        }else if(mycase==2){
            wrongAns[0] = myanser;
            wrongAns[1] = myanser+10;
            wrongAns[2] = (myanser-7);
        }else if(mycase==3){
            wrongAns[0] = myanser;
            wrongAns[1] = myanser+5;
            wrongAns[2] = (myanser-5);
        }else if(mycase==4){
            wrongAns[0] = myanser;
            wrongAns[1] = myanser-10;
            wrongAns[2] = (myanser+1);
        }else if(mycase==5){
            wrongAns[0] = myanser;
            wrongAns[1] = (myanser-3);
            wrongAns[2] = (myanser+3);
        }else if(mycase==6){
            wrongAns[0] = myanser;
            wrongAns[1] = (myanser-3);
            wrongAns[2] = (myanser+6);
        }else if(mycase==7){
            wrongAns[0] = myanser;
            wrongAns[1] = (-myanser-1);
            wrongAns[2] = (myanser+myanser+1);
        }else if(mycase==8){
            wrongAns[0] = myanser;
            wrongAns[1] = (myanser*2+1);
            wrongAns[2] = (-myanser+10);
        }else if(mycase==9){
            wrongAns[0] = myanser;
            wrongAns[1] = (myanser*2-2);
            wrongAns[2] = (myanser*2+2);
        }else if(mycase==10){
            wrongAns[0] = myanser;
            wrongAns[1] = (myanser*3-3);
            wrongAns[2] = (myanser*2+2);
        }else if(mycase==11){
            wrongAns[0] = myanser;
            wrongAns[1] = (myanser+5);
            wrongAns[2] = (myanser*2);
        }
        // A pattern that repeats a number falls back to the first one, so the three answers differ.
        if (wrongAns[1] == myanser || wrongAns[2] == myanser || wrongAns[1] == wrongAns[2]) {
            // Answer 2 under pattern 9 gives 2, 2, 6; the repeat lands here and the choices become
            // 2, 3, 1, which always differ.
            wrongAns[1] = myanser + 1;
            wrongAns[2] = myanser - 1;
        }

        // Cleared first so the list holds only this question's three choices before the shuffle.
        solution.clear();
        for(int i=0;i<3;i++){
            solution.add(wrongAns[i]);
        }
        // Shuffling moves the right answer, which sat first, to a random view.
        Collections.shuffle(solution);
        oneAns.setText(solution.get(0).toString());
        twoAns.setText(solution.get(1).toString());
        threeAns.setText(solution.get(2).toString());

        // The answer comes back unchanged, so getRandom stores it in answerHint in the same step
        // that fills the views.
        return myanser;
    }

    //another question

    private void startNew(){
        // After the tenth answer count is already 10, so the else branch ends the run.
        if (count < 10) {
            count++;
            // Taps are blocked and the timer stopped before the pause, so neither a second tap nor
            // the timer can act on the old question.
            waiting = true;
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            // The 400 ms pause leaves the green or red colour of the tapped view on screen before
            // it is reset.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // A screen left within the pause is finished: its timer stays stopped.
                    if (isFinishing()) return;
                    // reset the answer colours and show the next question
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    threeAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    // Next question first, then the top bar, then taps are allowed again and the
                    // timer restarts at full length.
                    getRandom();

                    pbtop.incrementCompletedSegments();
                    waiting = false;
                    countDownTimer.start();
                }
            }, SPLASH_DISPLAY_LENGTH);



        } else {
            // The timer is stopped so its onFinish cannot call ontestCompleted a second time.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            ontestCompleted();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels the timer and finishes it with no result screen; answers
        // already written to the database stay.
        countDownTimer.cancel();
        finish();
    }

    /**
     * Raises the run's score and adds a row to the correct-answer table.
     */
    private void setScore() {
        scoreCount = (scoreCount + 1);
        db.addCorrect();

    }

    /**
     * Wrong answers go only to the database; the result screen gets no wrong count.
     */
    private void setWrongScore() {

        db.addWrong();
    }

    /**
     * Reached from the timer's onFinish or after the tenth answer. Taps are blocked at once, and
     * after the 400 ms pause Result opens with the level, the score, the quiz type and this
     * class's name, and this screen finishes.
     */
    private void ontestCompleted(){
        waiting = true;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent resultActivity = new Intent(LevelOne.this, Result.class);
                resultActivity.putExtra("level", levelnumber);
                resultActivity.putExtra("score", scoreCount);
                resultActivity.putExtra("type", "power");
                resultActivity.putExtra("classname", "st.info.math.Power.LevelOne");
                startActivity(resultActivity);
                LevelOne.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
