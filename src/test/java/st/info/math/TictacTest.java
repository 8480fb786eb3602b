/*
 * Plays Tic-tac-toe against the phone from a known opening. It taps the given squares and then
 * checks the win message, the mark left on the last square and that the board is locked.
 */
package st.info.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import st.info.math.Tictactoe.Tictac;

@RunWith(RobolectricTestRunner.class)
public class TictacTest {
    @Test
    public void aFullLineIsAnnouncedAndEndsTheGame() {
        // The phone replies 3 to 2 and nothing to 5 or later, so the player completes 2, 5, 8.
        Activity game = game(2, 5, 9, 8);
        assertEquals("you won", ShadowToast.getTextOfLatestToast());
        // A move with no reply leaves the player's next mark "1".
        assertEquals("1", Play.text(game, R.id.btnNine));
        // Square 4 was never played, so its being disabled shows the whole board is locked after
        // the win.
        assertFalse(game.findViewById(R.id.btnFour).isEnabled());
    }

    /** Plays the squares given after the phone has opened in corner 1. */
    private Activity game(int... squares) {
        Activity game;
        // Opens fresh screens and presses Start until the phone has marked corner 1 with "0". The
        // phone's replies asserted above hold only after that opening.
        do {
            game = Play.start(Tictac.class, new Intent(RuntimeEnvironment.getApplication(), Tictac.class));
            game.findViewById(R.id.startBtnId).performClick();
        } while (!Play.text(game, R.id.btnOne).equals("0"));
        for (int square : squares) {
            // Squares are numbered 1 to 9, matching Play.SQUARES.
            game.findViewById(Play.SQUARES[square - 1]).performClick();
        }
        return game;
    }
}
