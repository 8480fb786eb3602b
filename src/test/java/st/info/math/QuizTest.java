/*
 * Robolectric tests of the quiz screens and what they hand on. Each game is played perfectly at
 * level 3 through Play. Its result intent and result screen are then checked, and so is the level
 * stored under the game's key plus the level in the timescheduler preferences (A3, S3, Mem3 …).
 * Other tests cover the Memorize timing and its ninth-tap ending, the right and wrong tallies in
 * DatabaseHandler across runs, leaving a run during the pause, and the countdown ending a run.
 * Robolectric gives each test a new application, so no levels or tallies are stored when a test
 * starts.
 */
package st.info.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import st.info.math.Pojo.DatabaseHandler;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    static SharedPreferences levels() {
        // Same file name and mode as Timescheduler, so these reads see what the result screens
        // stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("timescheduler", Context.MODE_PRIVATE);
    }

    /** A perfect run at level 3: the result shows 10/10 and Good Job and stores the level. */
    private void perfect(Class<? extends Activity> quiz, String title, Class<? extends Activity> result, String key) {
        // Level 3 reaches the quiz through the same "level" extra that home and the result buttons
        // use.
        Activity run = Play.start(quiz, 3);
        assertEquals(title + " ( Level 3 )", Play.text(run, R.id.toolbar_title));
        shown(Play.play(run, 10), quiz, result, key);
        // A second started intent would mean the run ended twice.
        assertNull(Play.next(run));
    }

    private void shown(Intent done, Class<? extends Activity> quiz, Class<? extends Activity> result, String key) {
        assertEquals(result.getName(), done.getComponent().getClassName());
        // The quiz is expected to pass its own class name in "classname".
        assertEquals(quiz.getName(), done.getStringExtra("classname"));
        assertEquals(3, done.getIntExtra("level", 0));
        assertEquals(10, done.getIntExtra("score", 0));
        Activity screen = Play.start(result, done);
        assertEquals("10/10", Play.text(screen, R.id.scoreId));
        assertEquals("Good Job", Play.text(screen, R.id.statusId));
        // key + 3 gives, for example, "A3". A 10/10 result must store true there.
        assertTrue(levels().getBoolean(key + 3, false));
    }

    @Test
    public void add() {
        perfect(st.info.math.Add.LevelOne.class, "Add", st.info.math.Add.AddResult.class, "A");
    }

    @Test
    public void subtract() {
        perfect(st.info.math.Sub.LevelOne.class, "Subtract", st.info.math.Sub.Result.class, "S");
    }

    @Test
    public void multiply() {
        perfect(st.info.math.Mul.LevelOne.class, "Multiply", st.info.math.Mul.Result.class, "M");
    }

    @Test
    public void division() {
        perfect(st.info.math.Div.LevelOne.class, "Division", st.info.math.Div.Result.class, "D");
    }

    @Test
    public void power() {
        perfect(st.info.math.Power.LevelOne.class, "Power Of", st.info.math.Power.Result.class, "P");
    }

    @Test
    public void factorial() {
        perfect(st.info.math.Factorial.LevelOne.class, "Factorial", st.info.math.Factorial.Result.class, "F");
    }

    @Test
    public void mix() {
        perfect(st.info.math.Mix.LevelOne.class, "Mix", st.info.math.Mix.Result.class, "Mix");
    }

    @Test
    public void multiplyThree() {
        // MultiThree and Mulequation show the same toolbar title as Multiply, so only the classes
        // and the keys "MT" and "Me" tell the three apart.
        perfect(st.info.math.MultiThree.LevelOne.class, "Multiply", st.info.math.MultiThree.Result.class, "MT");
    }

    @Test
    public void bracketMultiply() {
        perfect(st.info.math.Mulequation.LevelOne.class, "Multiply", st.info.math.Mulequation.Result.class, "Me");
    }

    @Test
    public void compare() {
        perfect(st.info.math.Compare.LevelOne.class, "Compare", st.info.math.Compare.Result.class, "C");
    }

    @Test
    public void trueOrFalse() {
        perfect(st.info.math.Boolean.LevelOne.class, "True or False", st.info.math.Boolean.Result.class, "B");
    }

    @Test
    public void memorizeWithAQuickLastTap() {
        Activity round = Play.start(st.info.math.Memorize.LevelOne.class, 3);
        Intent done = Play.memorize(round);
        // The title is read after the round has ended, from the same screen.
        assertEquals("Memorize ( Level 3 )", Play.text(round, R.id.toolbar_title));
        shown(done, st.info.math.Memorize.LevelOne.class, st.info.math.Memorize.Result.class, "Mem");
    }

    @Test
    public void memorizeEndsOnTheNinthTapRightOrWrong() {
        Activity round = Play.start(st.info.math.Memorize.LevelOne.class, 7);
        String one = Play.text(round, R.id.btnOne);
        round.findViewById(R.id.startBtnId).performClick();
        // Lets the number asked for appear in btnTest before it is compared.
        Play.idle(300);
        // Level 7 shows nine different numbers, so only one square holds the number asked.
        View wrong = round.findViewById(one.equals(Play.text(round, R.id.btnTest)) ? R.id.btnTwo : R.id.btnOne);
        for (int tap = 0; tap < 9; tap++) {
            // One wrong square takes all nine taps, so the round is expected to count taps rather
            // than distinct squares.
            wrong.performClick();
        }
        Play.idle(200);
        // Start counts one point of its own.
        assertEquals(1, Play.next(round).getIntExtra("score", -1));
        // Each of the nine taps lands in the wrong tally.
        assertEquals(9, new DatabaseHandler(RuntimeEnvironment.getApplication()).getWrongtCount());
    }

    @Test
    public void everyAnswerIsTalliedAcrossRunsAndOnlyRightOnesScore() {
        // Subtract at level 1: seven right answers, then three wrong ones.
        Intent first = Play.play(Play.start(st.info.math.Sub.LevelOne.class, 1), 7);
        assertEquals(7, first.getIntExtra("score", 0));
        Activity screen = Play.start(st.info.math.Sub.Result.class, first);
        assertEquals("7/10", Play.text(screen, R.id.scoreId));
        assertEquals("Try Again", Play.text(screen, R.id.statusId));
        // Below 10 nothing is stored at all, not even false.
        assertFalse(levels().contains("S1"));

        assertEquals(0, Play.play(Play.start(st.info.math.Boolean.LevelOne.class, 1), 0).getIntExtra("score", -1));
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The tallies span both runs: 7 right, and 3 + 10 = 13 wrong. The extra taps during each
        // pause add nothing.
        assertEquals(7, db.getCorrectCount());
        assertEquals(13, db.getWrongtCount());
    }

    @Test
    public void leavingDuringThePauseAbandonsTheRun() {
        // Built without an intent, so the screen gets no level extra.
        ActivityController<st.info.math.MultiThree.LevelOne> run = Robolectric.buildActivity(
                st.info.math.MultiThree.LevelOne.class).setup();
        run.get().findViewById(R.id.solOne).performClick();
        // The screen is paused right after the first answer. Moving the clock 20 s then covers
        // both the pause and a full countdown, and still no screen may start.
        run.pause();
        Play.idle(20000);
        assertNull(Play.next(run.get()));
    }

    @Test
    public void runEndsWithTheScoreSoFarWhenTheCountdownRunsOut() {
        // No time is stored, so each question has Timescheduler's 10 000 ms default. After two
        // answers of 400 ms each, the third question's clock runs: 9000 ms is not yet enough, 10
        // 500 ms is.
        Activity run = Play.start(st.info.math.Mul.LevelOne.class, 2);
        Play.answer(run, true);
        Play.answer(run, true);
        Play.idle(9000);
        assertNull(Play.next(run));
        Play.idle(1500);
        Intent done = Play.next(run);
        assertEquals(st.info.math.Mul.Result.class.getName(), done.getComponent().getClassName());
        assertEquals(2, done.getIntExtra("level", 0));
        // The score counts the two right answers; the question left unanswered adds nothing.
        assertEquals(2, done.getIntExtra("score", -1));
    }
}
