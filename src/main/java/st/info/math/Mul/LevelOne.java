/*
 * Runs a timed quiz of ten multiplication questions for one level and hands the score to the
 * result screen. getRandom draws two factors from ranges chosen by the level. getSol then turns
 * their product into three distinct, shuffled options on the answer views and returns the product
 * that taps are checked against. Each tap logs a right or wrong answer in the database, then
 * startNew either pauses briefly and shows the next question with a restarted countdown or, after
 * the tenth, ends the run. The countdown running out also ends the run, and leaving the screen
 * cancels it and finishes the activity.
 */
package st.info.math.Mul;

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

    Typeface boldfont;
    Typeface normalfont;

    TextView questionTxt, oneAns, twoAns, threeAns;
    SegmentedProgressBar segmentedProgressBar, pbtop;
    int i = 0;
    /**
     * Product for the current question, as returned by getSol; each tap compares the tapped
     * option's number with it.
     */
    int answerHint;
    /**
     * Reused for every question: getSol clears it, fills it with the three options and shuffles
     * it.
     */
    List<Integer> solution = new ArrayList<>();

    int levelnumber;
    Intent intentlevel;

    /**
     * Countdown length in milliseconds from Timescheduler.getmytime(). It limits each question,
     * because startNew restarts the timer at full length for every new one.
     */
    int mytimefortest;
    Timescheduler mytimer;

    CountDownTimer countDownTimer;
    private final int SPLASH_DISPLAY_LENGTH = 400;      //delay before the next question or the result screen
    /**
     * Number of the question on screen, starting at 1; startNew ends the run once the tenth is
     * answered.
     */
    int count = 1;
    /**
     * Correct answers so far, sent as the "score" extra, so it ranges from 0 to 10.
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
        levelnumber = intentlevel.getIntExtra("level", 1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        toolbar_title.setTypeface(boldfont);
        toolbar_title.setText("Multiply ( Level " + levelnumber + " )");

        mytimer = new Timescheduler(getApplicationContext());
        mytimefortest = mytimer.getmytime();
        db=new DatabaseHandler(getApplicationContext());

        oneAns = findViewById(R.id.solOne);
        twoAns = findViewById(R.id.solTwo);
        threeAns = findViewById(R.id.solThree);
        questionTxt = findViewById(R.id.questionId);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        pbtop = findViewById(R.id.segmented_progressbar2);
        // The top bar counts questions: it starts with one segment filled for the first question
        // and gains one per new question in startNew.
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
                if (waiting) return;
                // The option text is an Integer printed by getSol, so parsing it back gives the
                // value shown, e.g. "-21" to -21.
                int correctAnswer = Integer.parseInt(oneAns.getText().toString());
                if (correctAnswer == answerHint) {
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    oneAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }

                // Called after either outcome, so a wrong answer also moves on and there is no
                // second try.
                startNew();

            }
        });

        twoAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (waiting) return;
                int correctAnswer = Integer.parseInt(twoAns.getText().toString());
                if (correctAnswer == answerHint) {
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
                int correctAnswer = Integer.parseInt(threeAns.getText().toString());
                if (correctAnswer == answerHint) {
                    threeAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    threeAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }

                startNew();

            }
        });


        // The lower bar has a single segment, which the countdown fills for the current question.
        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));
        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));


        // Ticks every second, and onTick repeats the same playSegment call with the full duration.
        // When time runs out, onFinish ends the whole run instead of skipping to the next
        // question, so it sends whatever score has been reached.
        countDownTimer = new CountDownTimer(mytimefortest, 1000) {
            public void onTick(long millisUntilFinished) {
                segmentedProgressBar.playSegment(mytimefortest);
            }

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
     * Chooses the factor ranges by level. Random.nextInt(n) yields 0 to n-1, so nextInt(21)-10
     * spans -10 to 10. From level 2 one or both factors can be negative, and any level outside 1
     * to 12 uses 0-24 times 1-24.
     */
    private void getRandom() {
        Random random = new Random();


        switch (levelnumber){
            case 1:
                // Level 1: first factor 0 to 5, second 1 to 10, so products stay between 0 and 50.
                int no1=random.nextInt(6);
                int no2=random.nextInt(10)+1;
                int ans=no1*no2;
                answerHint=getSol(ans);
                String question1=no1+" X "+no2;
                questionTxt.setText(question1);
                break;
            case 2:
                int no1_1=random.nextInt(21)-10;
                int no2_1=random.nextInt(21)-10;
                int ans_1=no1_1*no2_1;
                answerHint=getSol(ans_1);
                String question2=no1_1+" X "+no2_1;
                questionTxt.setText(question2);
                break;
            case 3:
                int no1_2=random.nextInt(10);
                int no2_2=random.nextInt(14)+1;
                int ans_2=no1_2*no2_2;
                answerHint=getSol(ans_2);
                String question3=no1_2+" X "+no2_2;
                questionTxt.setText(question3);
                break;
            case 4:
                // Level 4: -10 to 20 times 1 to 15, e.g. -7 X 3 with answer -21.
                int no1_3=random.nextInt(31)-10;
                int no2_3=random.nextInt(15)+1;
                int ans_3=no1_3*no2_3;
                answerHint=getSol(ans_3);
                String question4=no1_3+" X "+no2_3;
                questionTxt.setText(question4);
                break;
            case 5:
                int no1_4=random.nextInt(41)-20;
                int no2_4=random.nextInt(20)+1;
                int ans_4=no1_4*no2_4;
                answerHint=getSol(ans_4);
                String question5=no1_4+" X "+no2_4;
                questionTxt.setText(question5);
                break;
            case 6:
                int no1_5=random.nextInt(41)-20;
                int no2_5=random.nextInt(15)+1;
                int ans_5=no1_5*no2_5;
                answerHint=getSol(ans_5);
                String question6=no1_5+" X "+no2_5;
                questionTxt.setText(question6);
                break;
            case 7:
                int no1_6=random.nextInt(31)-10;
                int no2_6=random.nextInt(41)-20;
                int ans_6=no1_6*no2_6;
                answerHint=getSol(ans_6);
                String question7=no1_6+" X "+no2_6;
                questionTxt.setText(question7);
                break;
            case 8:
                int no1_7=random.nextInt(41)-20;
                int no2_7=random.nextInt(36)-20;
                int ans_7=no1_7*no2_7;
                answerHint=getSol(ans_7);
                String question8=no1_7+" X "+no2_7;
                questionTxt.setText(question8);
                break;
            case 9:
                // Level 9's first factor reaches 22 (nextInt(43)-20), while the second stays 1 to
                // 10.
                int no1_8=random.nextInt(43)-20;
                int no2_8=random.nextInt(10)+1;
                int ans_8=no1_8*no2_8;
                answerHint=getSol(ans_8);
                String question9=no1_8+" X "+no2_8;
                questionTxt.setText(question9);
                break;
            case 10:
                int no1_9=random.nextInt(31)-10;
                int no2_9=random.nextInt(37)-20;
                int ans_9=no1_9*no2_9;
                answerHint=getSol(ans_9);
                String question10=no1_9+" X "+no2_9;
                questionTxt.setText(question10);
                break;
            case 11:
                int no1_10=random.nextInt(41)-20;
                int no2_10=random.nextInt(31)-20;
                int ans_10=no1_10*no2_10;
                answerHint=getSol(ans_10);
                String question11=no1_10+" X "+no2_10;
                questionTxt.setText(question11);
                break;
            case 12:
                int no1_11=random.nextInt(41)-20;
                int no2_11=random.nextInt(39)-20;
                int ans_11=no1_11*no2_11;
                answerHint=getSol(ans_11);
                String question12=no1_11+" X "+no2_11;
                questionTxt.setText(question12);
                break;
            default:
                int no1_20=random.nextInt(25);
                int no2_20=random.nextInt(24)+1;
                int ans_20=no1_20*no2_20;
                answerHint=getSol(ans_20);
                String question_20=no1_20+" X "+no2_20;
                questionTxt.setText(question_20);
                break;

        }


    }

    /**
     * Builds the options for ans and returns ans unchanged. A chooser of 1 to 11 picks a pattern
     * of two wrong values; for ans 12, chooser 8 gives 12, 28 and -21. The options are then
     * shuffled into the three answer views, so the correct one can land in any position.
     */
    private int getSol(int ans) {

        Random random = new Random();
        int chooser = random.nextInt(11) + 1;
        int[] selects = new int[3];

        if (chooser == 1) {

            selects[0] = ans;
            selects[1] = ans + 1;
            selects[2] = ans - 1;


        } else if (chooser == 2) {

            selects[0] = ans;
            selects[1] = ans+10;
            selects[2] = ans - 7;


        } else if (chooser == 3) {

            selects[0] = ans;
            selects[1] = ans + 5;
            selects[2] = ans - 5;


        } else if (chooser == 4) {

            selects[0] = ans;
            selects[1] = ans - 10;
            selects[2] = ans + 1;


        } else if (chooser == 5) {

            selects[0] = ans;
            selects[1] = ans - 3;
            selects[2] = ans + 3;


        } else if (chooser == 6) {

            selects[0] = ans;
            selects[1] = ans - 3;
            selects[2] = ans + 6;


        }else if (chooser == 7) {

            selects[0] = ans;
            // For ans -3 both wrong values here are -2 (3-5 and -6+4), which the check below
            // catches.
            selects[1] = -ans-5;
            selects[2] = ans+ans+4;


        } else if (chooser == 8) {

            selects[0] = ans;
            selects[1] = ans*2+4;
            selects[2] = -ans-9;


        }else if (chooser == 9) {

            selects[0] = ans;
            selects[1] = ans*2-2;
            selects[2] = ans*2+2;


        }else if (chooser == 10) {

            selects[0] = ans;
            selects[1] = ans*3+1;
            selects[2] = ans*2-8;


        }else if (chooser == 11) {

            // A wrong option can equal the answer, as with ans 0 here (0, 5, 0) or ans -4 in case
            // 7; the check below then falls back to case 1.
            selects[0] = ans;
            selects[1] = ans + 5;
            selects[2] = 2 * ans;


        }
        // A pattern that repeats a number falls back to the first one, so the three answers differ.
        if (selects[1] == ans || selects[2] == ans || selects[1] == selects[2]) {
            // The fallback values ans + 1 and ans - 1 differ from ans and from each other; ans -3
            // under pattern 7 ends up as -3, -2 and -4.
            selects[1] = ans + 1;
            selects[2] = ans - 1;
        }

        solution.clear();
        for (int i = 0; i < selects.length; i++) {
            solution.add(selects[i]);
        }
        // Shuffling decides which view holds the answer, and the views receive the list in its new
        // order.
        Collections.shuffle(solution);

        oneAns.setText(solution.get(0).toString());
        twoAns.setText(solution.get(1).toString());
        threeAns.setText(solution.get(2).toString());
        return ans;

    }

    /**
     * Runs after every answer. Before the tenth it sets waiting, stops the countdown and clears
     * the lower bar. After the delay it resets the option colors, draws the next question,
     * advances the top bar and restarts the countdown at full length. On the tenth it goes
     * straight to ontestCompleted.
     */
    private void startNew() {
        if (count < 10) {
            count = count + 1;
            waiting = true;
            // Stopping the timer first keeps onFinish from ending the run during the pause.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // A screen left within the pause is finished: its timer stays stopped.
                    if (isFinishing()) return;
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    threeAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    getRandom();
                    pbtop.incrementCompletedSegments();
                    // Taps are accepted again only once the new options are showing, so a quick
                    // double tap cannot answer the old question twice.
                    waiting = false;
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
        // Leaving the screen stops the countdown and finishes the activity, so a run cannot be
        // resumed later.
        countDownTimer.cancel();
        finish();

    }

    /**
     * Counts toward the score passed to Result and also logs a correct answer through the database
     * handler.
     */
    private void setScore() {
        scoreCount = scoreCount + 1;
        db.addCorrect();
    }

    /**
     * A wrong answer leaves scoreCount unchanged and is only logged through the database handler.
     */
    private void setWrongScore() {
        db.addWrong();

    }


    /**
     * Reached from the tenth answer or from the countdown running out. It blocks taps, then after
     * the same delay opens this package's Result with the level and score. That screen reads only
     * those two extras, not type or classname.
     */
    private void ontestCompleted() {
        waiting = true;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(LevelOne.this, Result.class);
                intent.putExtra("level", levelnumber);
                intent.putExtra("score", scoreCount);
                intent.putExtra("type", "mul");
                intent.putExtra("classname", "st.info.math.Mul.LevelOne");
                startActivity(intent);
                finish();

            }
        }, SPLASH_DISPLAY_LENGTH);

    }
}
