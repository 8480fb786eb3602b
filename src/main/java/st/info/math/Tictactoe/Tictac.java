/*
 * A tic-tac-toe screen in which the system plays against the player on nine buttons: the system's
 * mark is "0" and the player's is "1". Pressing Start clears and enables the board, and firstMove
 * puts the system's opening mark in a random corner. Each square click writes the player's mark
 * and then calls secondMove, which checks for a winning line and, on the player's first and second
 * clicks, answers from a fixed script chosen by tempmove. The board exists only as button state:
 * text "", "0" or "1", with a disabled button meaning the square is taken. The user flag and
 * tempmove are shared by every handler and must stay in step with that state.
 */
package st.info.math.Tictactoe;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

import st.info.math.R;

public class Tictac extends AppCompatActivity {
    /**
     * Squares one to nine are board cells 1 to 9, numbered row by row from the top left, and that
     * numbering is what secondMove receives and checkGame tests.
     */
    Button one, two, three, four, five, six, seven, eight, nine, startBtn;
    /**
     * When true, the next placed mark is "0", otherwise "1". Every placement flips it, and each
     * reply leaves it false, so the player always marks "1".
     */
    boolean user;
    /**
     * Entries 1 to 9 are set to 1 when firstMove or a player click marks that square; the replies
     * written in secondMove do not set them, and index 0 is never written.
     */
    int[] resID;
    /**
     * Move counter: firstMove raises it to 1 when a game starts, and each secondMove call that
     * does not end the game raises it by one. Its value picks the reply script in secondMove, and
     * this class only ever increments it.
     */
    int tempmove = 0;
    int[] userId;
    /**
     * Holds the corner square numbers 1, 3, 7 and 9, filled in onCreate.
     */
    int[] cornersId;
    Typeface boldfont, normalfont;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tictac);

        // Size 10 lets squares 1 to 9 be used as indexes directly.
        resID = new int[10];
        userId = new int[2];
        cornersId = new int[4];
        cornersId[0] = 1;   cornersId[1] = 3;   cornersId[2] = 7;   cornersId[3] = 9;
        // Starting true makes the system's opening mark in the first game a "0".
        user = true;

        // Both fonts are loaded from the app's assets: the bold one for the squares and the
        // regular one for Start.
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");

        one =  findViewById(R.id.btnOne);
        two =  findViewById(R.id.btnTwo);
        three =  findViewById(R.id.btnThree);
        four =  findViewById(R.id.btnFour);
        five =  findViewById(R.id.btnFive);
        six =  findViewById(R.id.btnSix);
        seven =  findViewById(R.id.btnSeven);
        eight =  findViewById(R.id.btnEight);
        nine =  findViewById(R.id.btnNine);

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

        // Squares stay disabled until Start is pressed, so no mark can be placed before the
        // system's opening corner.
        one.setEnabled(false);
        two.setEnabled(false);
        three.setEnabled(false);
        four.setEnabled(false);
        five.setEnabled(false);
        six.setEnabled(false);
        seven.setEnabled(false);
        eight.setEnabled(false);
        nine.setEnabled(false);


        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBtn.setVisibility(View.INVISIBLE);

                // Squares must be re-enabled here because they are disabled both at creation and,
                // after a win, by secondMove.
                one.setEnabled(true);
                two.setEnabled(true);
                three.setEnabled(true);
                four.setEnabled(true);
                five.setEnabled(true);
                six.setEnabled(true);
                seven.setEnabled(true);
                eight.setEnabled(true);
                nine.setEnabled(true);

                // Old marks are cleared because checkGame reads the button text.
                one.setText("");
                two.setText("");
                three.setText("");
                four.setText("");
                five.setText("");
                six.setText("");
                seven.setText("");
                eight.setText("");
                nine.setText("");

                // The opening corner and tempmove are set inside this click, before any square
                // click can run, so the player's first click always finds tempmove at its
                // post-opening value.
                firstMove();
            }
        });


        // Each square listener marks its square according to the flag, disables it so it cannot be
        // clicked again, records it in resID and passes its own number 1 to 9 to secondMove.
        // Squares two to nine repeat this with their own numbers.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After an opening or a reply the flag is false, so this branch writes the
                // player's "1" and flips the flag to true, which makes the reply written in
                // secondMove a "0".
                if(user){
                    one.setText("0");
                    user = false;

                }else{
                    one.setText("1");
                    user = true;
                }
                // Disabling is how the square is recorded as taken; the isEnabled tests in
                // secondMove read this.
                one.setEnabled(false);
                resID[1] = 1;
                // The system answers inside the same click, so the flag is back to false before the
                // next player click.
                secondMove(1);
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(user){
                    two.setText("0");
                    user = false;

                }else{
                    two.setText("1");
                    user = true;
                }
                two.setEnabled(false);
                resID[2] = 1;
                secondMove(2);
            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(user){
                    three.setText("0");
                    user = false;

                }else{
                    three.setText("1");
                    user = true;
                }
                three.setEnabled(false);
                resID[3] = 1;
                secondMove(3);
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(user){
                    four.setText("0");
                    user = false;

                }else{
                    four.setText("1");
                    user = true;
                }
                four.setEnabled(false);
                resID[4] = 1;
                secondMove(4);
            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(user){
                    five.setText("0");
                    user = false;

                }else{
                    five.setText("1");
                    user = true;
                }
                five.setEnabled(false);
                resID[5] = 1;
                secondMove(5);
            }
        });

        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(user){
                    six.setText("0");
                    user = false;

                }else{
                    six.setText("1");
                    user = true;
                }
                six.setEnabled(false);
                resID[6] = 1;
                secondMove(6);
            }
        });

        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(user){
                    seven.setText("0");
                    user = false;

                }else{
                    seven.setText("1");
                    user = true;
                }
                seven.setEnabled(false);
                resID[7] = 1;
                secondMove(7);
            }
        });

        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(user) {
                    eight.setText("0");
                    user = false;
                }else{
                    eight.setText("1");
                    user = true;
                }
                eight.setEnabled(false);
                resID[8] = 1;
                secondMove(8);
            }
        });

        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(user) {
                    nine.setText("0");
                    user = false;
                }else {
                    nine.setText("1");
                    user = true;
                }
                nine.setEnabled(false);
                resID[9] = 1;
                secondMove(9);
            }
        });


    }

    /**
     * Tests all eight lines, first for three "0" marks and then for three "1" marks, shows a toast
     * naming the winner and returns true. It returns false otherwise, including for a full board
     * with no line, so a draw is not reported.
     */
    private boolean checkGame(){

        // The eight lines are rows 1-2-3, 4-5-6, 7-8-9, columns 1-4-7, 2-5-8, 3-6-9 and diagonals
        // 1-5-9, 3-5-7; empty squares hold "" and never match.
        if((one.getText().toString().equals("0")&&two.getText().toString().equals("0")&&three.getText().toString().equals("0"))||(one.getText().toString().equals("0")&&four.getText().toString().equals("0")&&seven.getText().toString().equals("0"))||(one.getText().toString().equals("0")&&five.getText().toString().equals("0")&&nine.getText().toString().equals("0"))||(two.getText().toString().equals("0")&&five.getText().toString().equals("0")&&eight.getText().toString().equals("0"))||(three.getText().toString().equals("0")&&six.getText().toString().equals("0")&&nine.getText().toString().equals("0"))||(three.getText().toString().equals("0")&&five.getText().toString().equals("0")&&seven.getText().toString().equals("0"))||(four.getText().toString().equals("0")&&five.getText().toString().equals("0")&&six.getText().toString().equals("0"))||(seven.getText().toString().equals("0")&&eight.getText().toString().equals("0")&&nine.getText().toString().equals("0"))){

            // Three "0" marks means the system's mark completed a line.
            Toast.makeText(this, "System won",Toast.LENGTH_LONG).show();
            return true;
        }
        else if((one.getText().toString().equals("1")&&two.getText().toString().equals("1")&&three.getText().toString().equals("1"))||(one.getText().toString().equals("1")&&four.getText().toString().equals("1")&&seven.getText().toString().equals("1"))||(one.getText().toString().equals("1")&&five.getText().toString().equals("1")&&nine.getText().toString().equals("1"))||(two.getText().toString().equals("1")&&five.getText().toString().equals("1")&&eight.getText().toString().equals("1"))||(three.getText().toString().equals("1")&&six.getText().toString().equals("1")&&nine.getText().toString().equals("1"))||(three.getText().toString().equals("1")&&five.getText().toString().equals("1")&&seven.getText().toString().equals("1"))||(four.getText().toString().equals("1")&&five.getText().toString().equals("1")&&six.getText().toString().equals("1"))||(seven.getText().toString().equals("1")&&eight.getText().toString().equals("1")&&nine.getText().toString().equals("1"))){
            // Three "1" marks means the player's mark completed a line.
            Toast.makeText(this, "you won",Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Places the system's opening mark and advances tempmove before marking, so the first game's
     * opening leaves it at 1 for the player's first click.
     */
    private void firstMove() {
        int get;
        tempmove++;
        // the opening move takes a random corner
        Random rnd = new Random();
        // nextInt(4) gives 0 to 3, mapped below as 0 to square 1, 1 to square 3, 2 to square 7 and
        // 3 to square 9.
        get = rnd.nextInt(4);
        if(get == 0){
            // Unlike the replies in secondMove, the opening corner is recorded in resID.
            resID[1] = 1;
            if(user){
                one.setText("0");
                user = false;
            }else{
                one.setText("1");
                user = true;
            }
            one.setEnabled(false);
        }
        else if(get == 1){
            resID[3] = 1;
            if(user){
                three.setText("0");
                user = false;
            }else{
                three.setText("1");
                user = true;
            }
            three.setEnabled(false);
        }
        else if(get == 2){
            resID[7] = 1;
            if(user){
                seven.setText("0");
                user = false;
            }else{
                seven.setText("1");
                user = true;
            }
            seven.setEnabled(false);
        }
        else{
            resID[9] = 1;
            if(user){
                nine.setText("0");
                user = false;
            }else{
                nine.setText("1");
                user = true;
            }
            nine.setEnabled(false);
        }
    }


    /**
     * Replies to the square the player just clicked (value 1..9), unless that mark completed a
     * line, which ends the game. It only places a mark while tempmove is 1 or 2, but always
     * advances tempmove.
     */
    private void secondMove(int value) {
        // The check runs before any reply, so a winning player mark ends the game with no answer.
        // The system's own reply is only tested at the start of the next call.
        if (checkGame()) {
            // All nine squares are disabled so no further click can reach this method, and the
            // early return leaves tempmove unchanged.
            for (Button square : new Button[]{one, two, three, four, five, six, seven, eight, nine}) {
                square.setEnabled(false);
            }
            return;
        }
        // A tempmove of 1 means this is the player's first click after the opening corner.
        if(tempmove == 1){
            // If the player did not take the centre, the system takes the first free corner in the
            // order 1, 3, 7, 9. For example, an opening at 9 followed by a player click on 2
            // leaves 1 free, so the reply goes to 1. An opening at 1 followed by a click on 3
            // leaves 1 and 3 disabled, so the reply goes to 7.
            if(value != 5){
                if(one.isEnabled()){
                    if(user){
                        one.setText("0");
                        user = false;
                    }else{
                        one.setText("1");
                        user = true;
                    }
                    one.setEnabled(false);
                }else if(three.isEnabled()){
                    if(user){
                        three.setText("0");
                        user = false;
                    }else{
                        three.setText("1");
                        user = true;
                    }
                    three.setEnabled(false);
                }else if(seven.isEnabled()){
                    if(user){
                        seven.setText("0");
                        user = false;
                    }else{
                        seven.setText("1");
                        user = true;
                    }
                    seven.setEnabled(false);
                }else {
                    if(user){
                        nine.setText("0");
                        user = false;
                    }else{
                        nine.setText("1");
                        user = true;
                    }
                    nine.setEnabled(false);
                }

            }else {
                // If the player took the centre, the opening corner is the only disabled corner,
                // and the system takes the corner diagonally opposite: 7 to 3, 3 to 7, 1 to 9, 9
                // to 1. For example, an opening at 7 and a player click on 5 give a reply at 3.
                if(!seven.isEnabled()) {
                    if (user) {
                        three.setText("0");
                        user = false;
                    } else {
                        three.setText("1");
                        user = true;
                    }
                    three.setEnabled(false);
                }
                else if(!three.isEnabled()) {
                    if (user) {
                        seven.setText("0");
                        user = false;
                    } else {
                        seven.setText("1");
                        user = true;
                    }
                    seven.setEnabled(false);
                }else if(!one.isEnabled()) {
                    if (user) {
                        nine.setText("0");
                        user = false;
                    } else {
                        nine.setText("1");
                        user = true;
                    }
                    nine.setEnabled(false);
                }
                else if(!nine.isEnabled()) {
                    if (user) {
                        one.setText("0");
                        user = false;
                    } else {
                        one.setText("1");
                        user = true;
                    }
                    one.setEnabled(false);
                }
            }
        }

        else if(tempmove == 2){
            // The second reply is made only while the centre is taken. If the player's click was
            // an edge square, the system takes the edge across the centre: 2 to 8, 4 to 6, 6 to 4,
            // 8 to 2. A corner click gets no mark.
            if(!five.isEnabled()){
                if(value == 2){
                    if(user) {
                        eight.setText("0");
                        user = false;
                    }else {
                        eight.setText("1");
                        user = true;
                    }
                    eight.setEnabled(false);
                }else if(value == 4){
                    if(user) {
                        six.setText("0");
                        user = false;
                    }else {
                        six.setText("1");
                        user = true;
                    }
                    six.setEnabled(false);
                }else if(value == 6){
                    if(user) {
                        four.setText("0");
                        user = false;
                    }else {
                        four.setText("1");
                        user = true;
                    }
                    four.setEnabled(false);
                }else  if(value == 8){
                    if(user) {
                        two.setText("0");
                        user = false;
                    }else {
                        two.setText("1");
                        user = true;
                    }
                    two.setEnabled(false);
                }
            }
        }
        // The counter advances even when nothing was placed. From 3 onward no branch matches, so
        // later clicks get no reply, and the next mark is the player's "1" all the same.
        user = false;
        tempmove++;
        // The toast shows the counter after it advances. For example, in the first game the
        // opening sets it to 1, and the first reply raises it to 2 and shows "val is 2".
        Toast.makeText(this, "val is " + tempmove,Toast.LENGTH_LONG).show();

    }

}
