/*
 * Sets up the home screen: gives the toolbar title a bold font loaded from assets, then wires each
 * game button to start that game's first screen with the extra "level" set to 1. onCreate must
 * inflate the layout and load the fonts before any openGame call, because openGame looks its
 * button up by id and applies normalfont. Called earlier, findViewById would give null and the
 * call would throw.
 */
package st.info.math;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import st.info.math.Tictactoe.Tictac;

/**
 * Home screen: one button per game. A quiz opens at level 1; later levels are reached through
 * each result screen's next button.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Both fonts are loaded once in onCreate. normalfont must be set before openGame runs, since
     * openGame puts it on every game button.
     */
    Typeface normalfont, boldfont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        toolbarTitle.setTypeface(boldfont);
        toolbarTitle.setText(R.string.app_name);

        // Every quiz opens at its LevelOne class. Tic-tac-toe opens Tictac directly but receives
        // the same level extra, because openGame adds it for every button.
        openGame(R.id.btnAdd, st.info.math.Add.LevelOne.class);
        openGame(R.id.btnSub, st.info.math.Sub.LevelOne.class);
        openGame(R.id.btnMul, st.info.math.Mul.LevelOne.class);
        openGame(R.id.btnDiv, st.info.math.Div.LevelOne.class);
        openGame(R.id.btnPower, st.info.math.Power.LevelOne.class);
        openGame(R.id.btnFactorial, st.info.math.Factorial.LevelOne.class);
        openGame(R.id.btnMix, st.info.math.Mix.LevelOne.class);
        openGame(R.id.btnMultiThree, st.info.math.MultiThree.LevelOne.class);
        openGame(R.id.btnMulequation, st.info.math.Mulequation.LevelOne.class);
        openGame(R.id.btnCompare, st.info.math.Compare.LevelOne.class);
        openGame(R.id.btnBoolean, st.info.math.Boolean.LevelOne.class);
        openGame(R.id.btnMemorize, st.info.math.Memorize.LevelOne.class);
        openGame(R.id.btnTictac, Tictac.class);
    }

    /**
     * Finds the button, gives it the regular font and, on each tap, starts game with an explicit
     * intent. game is final so the anonymous listener can capture it. An id missing from the
     * layout gives null, and setTypeface would then throw.
     */
    private void openGame(int buttonId, final Class<?> game) {
        Button button = findViewById(buttonId);
        button.setTypeface(normalfont);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, game);
                // Always 1 from home. The tests start quiz screens at other levels through this
                // same "level" key.
                intent.putExtra("level", 1);
                startActivity(intent);
            }
        });
    }
}
