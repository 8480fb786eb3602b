/*
 * Runs one round of a number memory game: nine buttons show random numbers, the player taps start,
 * and the numbers hide behind "?". The player then taps buttons to find each number shown in
 * testOne, in a shuffled order. callRandom fills resID by level before the buttons get their text,
 * and shuffle builds shuffleId when start is tapped. Each tap goes through checkGame, which walks
 * tempno along shuffleId and calls changeImage to ask for the next number. The ninth tap, right or
 * wrong, opens Result after a short delay, carrying the level and scoreCount.
 */
package st.info.math.Memorize;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import st.info.math.Pojo.DatabaseHandler;
import st.info.math.R;

public class LevelOne extends AppCompatActivity {

    /**
     * Counts every tap on the nine number buttons after start, right or wrong; it rises by one per
     * tap, so exactly one tap makes it 9, and checkGame ignores every tap after that.
     */
    int totalClick =0;
    /**
     * Correct taps; only checkGame raises it.
     */
    int rightClick =0;
    /**
     * Index into shuffleId of the number being asked for. It moves only on a correct tap, so when
     * checkGame reads it, it is below totalClick and at most 8.
     */
    int tempno=0;
    /**
     * Sent to Result as "score". setScore raises it on every changeImage call, including the first
     * one from the start button, so after 3 correct taps it holds 4.
     */
    int scoreCount = 0;

    /**
     * The number behind each button by position, resID[0] for one through resID[8] for nine; only
     * these nine entries are written.
     */
    int[] resID;
    int[] tempId;
    /**
     * The same nine values as resID[0..8], in the random order they are asked for.
     */
    int[] shuffleId;
    /**
     * Delay in milliseconds before Result opens.
     */
    private final int SPLASH_DISPLAY_LENGTH = 200;
    /**
     * Every value drawn by callRandom; callRandomnew checks it to turn down a value it has already
     * drawn.
     */
    ArrayList<Integer> gamelist = new ArrayList<Integer>();

    /**
     * Shows the number the player must find next.
     */
    TextView testOne;
    Button one, two,three, four ,five,six,seven,eight,nine, startBtn;

    DatabaseHandler db;
    TextView mTitle;

    int levelnumber;
    Intent intentlevel;
    Typeface boldfont, normalfont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_one_memorize);
        intentlevel = getIntent();
        // Falls back to level 1 when no "level" extra is present; the level picks the number range
        // in callRandom.
        levelnumber =  intentlevel.getIntExtra("level",1);
        db = new DatabaseHandler(getApplicationContext());
        mTitle = findViewById(R.id.toolbar).findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(this.getAssets(), "fonts/Quicksand-Bold.ttf");
        normalfont = Typeface.createFromAsset(this.getAssets(), "fonts/Ruda-Regular.ttf");
        mTitle.setTypeface(boldfont);
        mTitle.setText("Memorize the numbers");
        resID = new int[20];
        shuffleId = new int[9];
        // Must run before the setText calls below, which read resID.
        callRandom();
        one = findViewById(R.id.btnOne);
        two = findViewById(R.id.btnTwo);
        three = findViewById(R.id.btnThree);
        four = findViewById(R.id.btnFour);
        five = findViewById(R.id.btnFive);
        six = findViewById(R.id.btnSix);
        seven = findViewById(R.id.btnSeven);
        eight = findViewById(R.id.btnEight);
        nine = findViewById(R.id.btnNine);
        testOne = findViewById(R.id.btnTest);
        startBtn = findViewById(R.id.startBtnId);
        startBtn.setTypeface(normalfont);
        one.setTypeface(boldfont);
        two.setTypeface(boldfont);
        three.setTypeface(boldfont);
        four.setTypeface(boldfont);
        five.setTypeface(boldfont);
        six.setTypeface(boldfont);
        seven.setTypeface(boldfont);
        eight.setTypeface(boldfont);
        nine.setTypeface(boldfont);
        testOne.setTypeface(boldfont);
        // The numbers stay face up to be memorized, and the buttons stay disabled until start, so
        // no tap is counted early.
        one.setText( Integer.toString(resID[0]) );
        two.setText( Integer.toString(resID[1]) );
        three.setText( Integer.toString(resID[2]) );
        four.setText( Integer.toString(resID[3]) );
        five.setText( Integer.toString(resID[4]) );
        six.setText( Integer.toString(resID[5]) );
        seven.setText( Integer.toString(resID[6]) );
        eight.setText( Integer.toString(resID[7]) );
        nine.setText( Integer.toString(resID[8]) );
        one.setEnabled(false);
        two.setEnabled(false);
        three.setEnabled(false);
        four.setEnabled(false);
        five.setEnabled(false);
        six.setEnabled(false);
        seven.setEnabled(false);
        eight.setEnabled(false);
        nine.setEnabled(false);
        // Hides every number behind "?", turns taps on, builds the question order and asks the
        // first number. The start button is made invisible, so this runs once per round.
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTitle.setText("Memorize ( Level "+levelnumber+" )");
                testOne.setVisibility(View.VISIBLE);
                startBtn.setVisibility(View.INVISIBLE);
                one.setEnabled(true);
                two.setEnabled(true);
                three.setEnabled(true);
                four.setEnabled(true);
                five.setEnabled(true);
                six.setEnabled(true);
                seven.setEnabled(true);
                eight.setEnabled(true);
                nine.setEnabled(true);
                one.setText("?");
                two.setText("?");
                three.setText("?");
                four.setText("?");
                five.setText("?");
                six.setText("?");
                seven.setText("?");
                eight.setText("?");
                nine.setText("?");
                // Must come before changeImage, which reads shuffleId[tempno].
                shuffle();
                changeImage();
            }
        });

        // The tap shows the button's number and checkGame compares that value, not the position.
        // With repeated values, as on levels 1 to 5, any button holding the asked value counts.
        // For example, if 1 is asked and buttons one and four both hold 1, either tap is right.
        // The other eight handlers work the same way with their own button and index.
        one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                totalClick += 1 ;
                one.setText( Integer.toString(resID[0]) );
                if (!checkGame(resID[0])) {
                    setWrongScore();
                    one.setText("X");
                    one.setTextColor(getResources().getColor(R.color.red));
                    // A wrong tap shows a red X for 500 ms, then goes back to a white "?". The
                    // button stays enabled, so it can be tapped again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            one.setText("?");
                            one.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                } else {
                    // A correct button keeps showing its number on green and is disabled, so it
                    // cannot be matched twice.
                    one.setBackgroundColor(getResources().getColor(R.color.green));
                    one.setTextColor(getResources().getColor(R.color.black));
                    one.setEnabled(false);
                }

            }
        });

        two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                totalClick += 1 ;
                two.setText(Integer.toString(resID[1]));
                if (!checkGame(resID[1])) {
                    two.setTextColor(getResources().getColor(R.color.red));
                    two.setText("X");
                    setWrongScore();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            two.setText("?");
                            two.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                } else {
                    two.setBackgroundColor(getResources().getColor(R.color.green));
                    two.setTextColor(getResources().getColor(R.color.black));
                    two.setEnabled(false);
                }

            }
        });

        three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                totalClick += 1 ;
                three.setText(Integer.toString(resID[2]));
                if (!checkGame(resID[2])) {
                    three.setText("X");
                    setWrongScore();
                    three.setTextColor(getResources().getColor(R.color.red));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            three.setText("?");
                            three.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                } else {
                    three.setBackgroundColor(getResources().getColor(R.color.green));
                    three.setTextColor(getResources().getColor(R.color.black));
                    three.setEnabled(false);
                }

            }
        });

        four.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                totalClick += 1 ;
                four.setText(Integer.toString(resID[3]));
                if (!checkGame(resID[3])) {
                    four.setText("X");
                    setWrongScore();
                    four.setTextColor(getResources().getColor(R.color.red));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            four.setText("?");
                            four.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                } else {
                    four.setBackgroundColor(getResources().getColor(R.color.green));
                    four.setTextColor(getResources().getColor(R.color.black));
                    four.setEnabled(false);
                }

            }
        });

        five.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                totalClick += 1 ;
                five.setText(Integer.toString(resID[4]));
                if (!checkGame(resID[4])) {
                    five.setText("X");
                    setWrongScore();
                    five.setTextColor(getResources().getColor(R.color.red));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            five.setText("?");
                            five.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                } else {
                    five.setBackgroundColor(getResources().getColor(R.color.green));
                    five.setTextColor(getResources().getColor(R.color.black));
                    five.setEnabled(false);
                }

            }
        });
        six.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                totalClick += 1 ;
                six.setText( Integer.toString(resID[5]));
                if (!checkGame(resID[5])) {
                    six.setText("X");
                    setWrongScore();
                    six.setTextColor(getResources().getColor(R.color.red));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            six.setText("?");
                            six.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                } else {
                    six.setBackgroundColor(getResources().getColor(R.color.green));
                    six.setTextColor(getResources().getColor(R.color.black));
                    six.setEnabled(false);
                }

            }
        });

        seven.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                totalClick += 1 ;
                seven.setText( Integer.toString(resID[6]));
                if (!checkGame(resID[6])) {
                    seven.setText("X");
                    setWrongScore();
                    seven.setTextColor(getResources().getColor(R.color.red));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            seven.setText("?");
                            seven.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                } else {
                    seven.setBackgroundColor(getResources().getColor(R.color.green));
                    seven.setTextColor(getResources().getColor(R.color.black));
                    seven.setEnabled(false);
                }

            }
        });
        eight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                totalClick += 1 ;
                eight.setText( Integer.toString(resID[7]));
                if (!checkGame(resID[7])) {
                    eight.setText("X");
                    setWrongScore();
                    eight.setTextColor(getResources().getColor(R.color.red));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            eight.setText("?");
                            eight.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                } else {
                    eight.setBackgroundColor(getResources().getColor(R.color.green));
                    eight.setTextColor(getResources().getColor(R.color.black));
                    eight.setEnabled(false);
                }

            }
        });
        nine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                totalClick += 1 ;
                nine.setText( Integer.toString(resID[8]));
                if (!checkGame(resID[8])) {
                    nine.setText("X");
                    setWrongScore();
                    nine.setTextColor(getResources().getColor(R.color.red));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nine.setText("?");
                            nine.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                } else {
                    nine.setBackgroundColor(getResources().getColor(R.color.green));
                    nine.setTextColor(getResources().getColor(R.color.black));
                    nine.setEnabled(false);
                }

            }
        });
    }
    /**
     * Returns true only when the tapped value equals the asked one and the tap is among the first
     * nine. Taps after the ninth return false and change nothing. Both branches end the round on
     * the ninth tap, so a ninth tap that is wrong still opens Result. For example, a round of 8
     * right taps and a wrong ninth tap leaves tempno at 8 and opens Result once.
     */
    private Boolean checkGame(int imageid){
        Boolean result = false;
        if (totalClick <= 9) {
            // tempno is below totalClick here, so the index stays within 0 to 8.
            if (imageid == shuffleId[tempno]) {
                tempno +=1;
                rightClick += 1;
                // Asks for the next number and raises the score. On the ninth tap only the score
                // part runs.
                changeImage();
                result = true;
                if (totalClick >= 9) {
                    callIntent();
                }
            } else {
                if (totalClick >= 9) {
                    callIntent();
                }
                result = false;
            }
        }
        return result;
    }
    private void callIntent(){
        ontestCompleted();
    }
    /**
     * Adds to the score and, while taps remain, clears testOne and then shows shuffleId[tempno]
     * after 300 ms. The blank gap makes a repeated number visibly change.
     */
    private void changeImage(){
        setScore();
        // No next number is shown after the ninth tap.
        if (totalClick < 9) {
            testOne.setText("");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A ninth tap within these 300 ms has already moved tempno to 9, past
                    // shuffleId, so the number is read only while tempno is within it.
                    if (tempno < shuffleId.length) {
                        testOne.setText(Integer.toString(shuffleId[tempno]));
                    }
                }
            }, 300);
        }
    }
    /**
     * Copies resID[0..8] into a list, shuffles it with Collections.shuffle and writes it back into
     * shuffleId. resID keeps the button order, so each button still shows its own number.
     */
    private void shuffle(){
        List list = new ArrayList();
        int i = 0;
        for(i=0; i< 9; i++){
            list.add(resID[i]);
        }
        Collections.shuffle(list);
        for (i=0;i<list.size();i++){
            shuffleId[i] = (int) list.get(i);
        }

    }

    /**
     * Fills resID[0..8] with nine different values from 0 to p-1.
     */
    private void callRandomnew(int p){
        for(int good=0; good < 9; good=good+1){
            int possible = new Random().nextInt(p);
            if (gamelist.contains(possible)) {
                // Stepping good back makes the loop draw again for the same slot. p must be at
                // least 9 or the loop cannot end; the callers pass 12 to 55.
                good = good-1 ;
            } else {
                // doesn't contain
                gamelist.add(possible);
                resID[good] = possible;
            }
            // Runs in both branches and puts resID[good] into gamelist at index good. After a
            // rejected draw this is the slot before, so gamelist can hold a value more than once
            // while its set of values stays the drawn ones.
            gamelist.add(good,resID[good]);
        }
    }
    /**
     * Levels 1 to 5 draw nine values that may repeat, from 0 up to 1, 2, 3, 4 and 7 in turn.
     * Levels 6 to 12 draw nine different values from wider ranges through callRandomnew. Any other
     * level uses a range of 22.
     */
    private void callRandom(){
        Random random = new Random();
        int i=0;
        switch (levelnumber) {
            case 1:
                for(i=0; i< 9; i++){
                    // nextInt(2) gives only 0 or 1, so a level 1 board repeats values. checkGame's
                    // value comparison then lets more than one button answer the same question.
                    int rand=new Random().nextInt(2);
                    resID[i]=rand;
                    gamelist.add(i,resID[i]);
                }
                break;
            case 2:
                for(i=0; i< 9; i++){
                    int rand=new Random().nextInt(3);
                    resID[i]=rand;
                    gamelist.add(i,resID[i]);
                }
                break;
            case 3:
                for(i=0; i< 9; i++){
                    int rand=new Random().nextInt(4);
                    resID[i]=rand;
                    gamelist.add(i,resID[i]);
                }
                break;
            case 4:
                for(i=0; i< 9; i++){
                    int rand=new Random().nextInt(5);
                    resID[i]=rand;
                    gamelist.add(i,resID[i]);
                }
                break;
            case 5:
                for(i=0; i< 9; i++){
                    int rand=new Random().nextInt(8);
                    resID[i]=rand;
                    gamelist.add(i,resID[i]);
                }
                break;
            case 6:
                callRandomnew(12);
                break;
            case 7:
                callRandomnew(18);
                break;
            case 8:
                callRandomnew(25);
                break;
            case 9:
                callRandomnew(35);
                break;
            case 10:
                callRandomnew(40);
                break;
            case 11:
                callRandomnew(53);
                break;
            case 12:
                callRandomnew(55);
                break;
            default:
                callRandomnew(22);
        }

    }
    /**
     * Runs on each changeImage call, once at start and once per correct tap. It adds to scoreCount
     * and records a correct answer through db.
     */
    private void setScore(){
        scoreCount = scoreCount + 1 ;
        db.addCorrect();
    }
    private void setWrongScore(){
        // A tap after the ninth, before the result opens, is no answer.
        if (totalClick <= 9) db.addWrong();
    }
    /**
     * Opens Result after SPLASH_DISPLAY_LENGTH ms, passing the level, the score, the type "mix"
     * and this class's full name. finish() takes this screen off the back stack, so Back does not
     * return to a finished round.
     */
    private void ontestCompleted(){

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                Intent intent = new Intent(LevelOne.this, Result.class);
                intent.putExtra("level",levelnumber);
                intent.putExtra("score",scoreCount);
                intent.putExtra("type","mix");
                // This string matches the package and class name of this activity, so renaming or
                // moving the class means changing it too.
                intent.putExtra("classname","st.info.math.Memorize.LevelOne");
                startActivity(intent);
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

}
