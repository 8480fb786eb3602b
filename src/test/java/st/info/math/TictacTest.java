package st.info.math;

import static org.junit.Assert.assertEquals;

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
    public void aFullLineIsAnnounced() {
        assertEquals("you won", game(2, 5, 9, 8));
        assertEquals("System won", game(2, 5, 4, 6, 7));
    }

    /** Plays the squares given after the phone has opened in corner 1, and returns the last toast. */
    private String game(int... squares) {
        Activity game;
        do {
            game = Play.start(Tictac.class, new Intent(RuntimeEnvironment.getApplication(), Tictac.class));
            game.findViewById(R.id.startBtnId).performClick();
        } while (!Play.text(game, R.id.btnOne).equals("0"));
        for (int square : squares) {
            game.findViewById(Play.SQUARES[square - 1]).performClick();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
