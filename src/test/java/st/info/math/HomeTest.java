/*
 * Robolectric test of the home screen. It starts whatever activity the manifest marks as launcher
 * and collects its visible texts in view order. Each text that names a game is clicked, and the
 * intent that click starts must target that game's first screen with level 1. Finally the labels
 * in screen order, after the first text, must equal the game names in the order they were added.
 */
package st.info.math;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void launcherListsEveryGameAndOpensItAtLevelOne() throws ClassNotFoundException {
        // The keys are button labels. LinkedHashMap keeps insertion order, which the last
        // assertion compares with the on-screen order.
        Map<String, Class<?>> games = new LinkedHashMap<>();
        games.put("Add", st.info.math.Add.LevelOne.class);
        games.put("Subtract", st.info.math.Sub.LevelOne.class);
        games.put("Multiply", st.info.math.Mul.LevelOne.class);
        games.put("Division", st.info.math.Div.LevelOne.class);
        games.put("Power Of", st.info.math.Power.LevelOne.class);
        games.put("Factorial", st.info.math.Factorial.LevelOne.class);
        games.put("Mix", st.info.math.Mix.LevelOne.class);
        games.put("Multiply Three", st.info.math.MultiThree.LevelOne.class);
        games.put("Bracket Multiply", st.info.math.Mulequation.LevelOne.class);
        games.put("Compare", st.info.math.Compare.LevelOne.class);
        games.put("True or False", st.info.math.Boolean.LevelOne.class);
        games.put("Memorize", st.info.math.Memorize.LevelOne.class);
        games.put("Tic-tac-toe", st.info.math.Tictactoe.Tictac.class);

        Activity home = Play.launcher();
        assertEquals(MainActivity.class, home.getClass());
        List<TextView> shown = new ArrayList<>();
        Play.texts(home.getWindow().getDecorView(), shown);
        List<String> names = new ArrayList<>();
        for (TextView view : shown) {
            names.add(view.getText().toString());
            Class<?> game = games.get(view.getText().toString());
            // Texts that name no game are only recorded, not clicked.
            if (game != null) {
                view.performClick();
                // Taking the started intent right after each click pairs it with that click alone.
                Intent opened = Play.next(home);
                assertEquals(game.getName(), opened.getComponent().getClassName());
                assertEquals(1, opened.getIntExtra("level", 0));
            }
        }
        // subList(1, …) skips the first visible text, which is not a game label. A missing or
        // extra label, or a different order, fails here.
        assertEquals(new ArrayList<>(games.keySet()), names.subList(1, names.size()));
    }
}
