/*
 * Checks every game's result screen using intents that carry only level and score. A 9/10 at level
 * 12 must show Try Again, hide the next-level view, ignore Back and go home. A 10/10 at level 4
 * must show that view, and its Home, Next and Play Again buttons must open home, level 5 and level
 * 4 of the same game. Every button also finishes the result screen.
 */
package st.info.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    /**
     * Package names of the games. Each holds LevelOne and Result, except Add, whose result class
     * is AddResult.
     */
    private static final String[] GAMES = {"Add", "Sub", "Mul", "Div", "Power", "Factorial", "Mix",
            "MultiThree", "Mulequation", "Compare", "Boolean", "Memorize"};

    /**
     * No "classname" extra is given, so the buttons must find their quiz without it.
     */
    private static Intent shown(Class<? extends Activity> result, int level, int score) {
        return new Intent(RuntimeEnvironment.getApplication(), result)
                .putExtra("level", level).putExtra("score", score);
    }

    private static void opens(Activity from, int button, Class<?> screen, int level) {
        from.findViewById(button).performClick();
        Intent opened = Play.next(from);
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // Passing 0 skips the level check, as for home.
        if (level > 0) {
            assertEquals(level, opened.getIntExtra("level", 0));
        }
        assertTrue(from.isFinishing());
    }

    @Test
    public void resultScreensKeepTheirRulesAndButtonsLeadOn() throws ClassNotFoundException {
        for (String game : GAMES) {
            String pkg = "st.info.math." + game + ".";
            // Throws ClassNotFoundException if a game lacks the expected class.
            Class<? extends Activity> result = Class.forName(pkg + (game.equals("Add") ? "AddResult" : "Result"))
                    .asSubclass(Activity.class);
            Class<?> quiz = Class.forName(pkg + "LevelOne");

            // Below 10, nothing is stored; at level 12 there is no next level; Back does nothing;
            // before the interstitial has loaded, Home leads straight home.
            Activity last = Robolectric.buildActivity(result, shown(result, 12, 9)).create().get();
            assertEquals(game, "9/10", Play.text(last, R.id.scoreId));
            assertEquals(game, "Try Again", Play.text(last, R.id.statusId));
            assertEquals(game, View.GONE, last.findViewById(R.id.nexellId).getVisibility());
            last.onBackPressed();
            assertFalse(game, last.isFinishing());
            opens(last, R.id.homeId, MainActivity.class, 0);

            // Once the interstitial has loaded, Home goes through its dismissal.
            Activity passed = Play.start(result, shown(result, 4, 10));
            assertEquals(game, View.VISIBLE, passed.findViewById(R.id.nexellId).getVisibility());
            opens(passed, R.id.homeId, MainActivity.class, 0);
            opens(Play.start(result, shown(result, 4, 10)), R.id.nextId, quiz, 5);
            opens(Play.start(result, shown(result, 4, 10)), R.id.playAgainIdId, quiz, 4);
        }
        // Only the 10/10 runs store anything, and all of them use level 4, so each of the twelve
        // games leaves one key: 12 in all.
        assertEquals(12, QuizTest.levels().getAll().size());
    }
}
