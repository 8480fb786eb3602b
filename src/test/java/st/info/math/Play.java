/*
 * Shared helper that drives the app in Robolectric as a user would. It starts screens with the
 * intents the app uses, moves the main looper's clock forward, takes started intents and reads
 * texts. answer works out the right reply by evaluating the question text with Expression, a small
 * recursive-descent parser (sum over product over number), and then taps a matching or a
 * non-matching button. play repeats this for ten questions, and memorize plays one Memorize round.
 * Each tap is followed by idle so that the app's delayed steps run before the next call.
 */
package st.info.math;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts screens the way the app does and plays them through their own views.
 */
final class Play {
    /**
     * A screen may lack some of these buttons, so every lookup is checked for null.
     */
    static final int[] ANSWERS = {R.id.solOne, R.id.solTwo, R.id.solThree};
    /**
     * Squares in board order, so square n is SQUARES[n - 1].
     */
    static final int[] SQUARES = {R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour,
            R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine};

    /** Starts the activity that the manifest gives to the MAIN/LAUNCHER intent. */
    static Activity launcher() throws ClassNotFoundException {
        // setPackage keeps the lookup to this app's own manifest entries.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Filling in the resolved component makes the intent match the one a launcher delivers.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // Class.forName throws if the manifest names a class that is not on the test classpath.
        // asSubclass throws if that class is not an Activity.
        return start(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the screen comes back fully
        // shown.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen, int level) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("level", level));
    }

    static void idle(long millis) {
        // The main looper does not run by itself here. Timers and delayed posts fire only when
        // this call moves its clock past them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Intent next(Activity activity) {
        // Removes the started intent it returns, so a second call does not see it again, and gives
        // null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text that a view tree shows, in order. */
    static void texts(View view, List<TextView> found) {
        // Buttons are TextView subclasses, so their labels count too. Views that are not VISIBLE
        // are left out, but their children are still walked, depth first.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Answers the ten questions, the first right ones right, and returns the result's intent. */
    static Intent play(Activity quiz, int right) {
        // A question whose index is below right gets the right answer. right = 7 gives seven right
        // answers, then three wrong ones. Any value of 10 or more plays a perfect run.
        for (int question = 0; question < 10; question++) {
            answer(quiz, question < right);
        }
        return next(quiz);
    }

    /**
     * Taps a right or a wrong answer to the question on screen, then every answer again within
     * the pause, which must count for nothing, and waits out the pause.
     */
    static void answer(Activity quiz, boolean right) {
        // The right text is worked out before any tap changes the screen.
        String answer = answer(quiz);
        for (int id : ANSWERS) {
            TextView button = quiz.findViewById(id);
            // With right true this picks the button whose text equals the answer; with false, the
            // first button whose text differs. Missing buttons are skipped.
            if (button != null && button.getText().toString().equals(answer) == right) {
                button.performClick();
                for (int again : ANSWERS) {
                    if (quiz.findViewById(again) != null) {
                        quiz.findViewById(again).performClick();
                    }
                }
                // Every caller relies on 400 ms being enough for the next question, or for the
                // result, to appear.
                idle(400);
                return;
            }
        }
        // Reached when no button fits, for example when a wrong answer is asked for and every
        // shown button holds the right text.
        throw new AssertionError("no " + right + " answer to " + answer);
    }

    /** The text of the right answer, worked out from the question shown. */
    static String answer(Activity quiz) {
        TextView question = quiz.findViewById(R.id.questionId);
        // A single question text is evaluated as a whole. Otherwise the two operand texts are read
        // and compared.
        if (question != null) {
            return String.valueOf(value(question.getText()));
        }
        int a = value(((TextView) quiz.findViewById(R.id.questiononeId)).getText());
        int b = value(((TextView) quiz.findViewById(R.id.questiontwoId)).getText());
        TextView symbol = quiz.findViewById(R.id.symbolId);
        if (symbol == null) {
            // With no symbol view, the answer is the relation written as a button label. For
            // example, a = 3 and b = 5 gives "A < B".
            return a > b ? "A > B" : a < b ? "A < B" : "A = B";
        }
        String s = symbol.getText().toString();
        // Any symbol other than =, >, < or >= is taken as <=.
        boolean holds = s.equals("=") ? a == b : s.equals(">") ? a > b : s.equals("<") ? a < b
                : s.equals(">=") ? a >= b : a <= b;
        return holds ? "True" : "False";
    }

    /** Plays a Memorize round right, tapping the last number within 300 ms of the eighth. */
    static Intent memorize(Activity round) {
        // Each square's number is recorded before Start is pressed.
        String[] shown = new String[9];
        for (int i = 0; i < 9; i++) {
            shown[i] = text(round, SQUARES[i]);
        }
        round.findViewById(R.id.startBtnId).performClick();
        // The first eight taps each wait 300 ms and then press the square whose recorded number
        // matches btnTest. The ninth tap goes without waiting to the first square still enabled,
        // which puts it within 300 ms of the eighth.
        for (int tap = 0; tap < 9; tap++) {
            if (tap < 8) {
                idle(300);
            }
            for (int i = 0; i < 9; i++) {
                View square = round.findViewById(SQUARES[i]);
                // isEnabled skips squares that are already used. break allows only one tap per
                // pass.
                if (square.isEnabled() && (tap == 8 || shown[i].equals(text(round, R.id.btnTest)))) {
                    square.performClick();
                    break;
                }
            }
        }
        // Lets the round's ending run before the result intent is read.
        idle(300);
        return next(round);
    }

    /** Evaluates a question: whole numbers, + - X ÷, brackets and a superscript power. */
    static int value(CharSequence question) {
        String text = question.toString();
        // A superscript span marks the exponent. The text before the first span's start is the
        // base and the rest is the power, each evaluated recursively. For example, "2" followed by
        // a superscript "3" gives 8.
        if (question instanceof Spanned) {
            Spanned spanned = (Spanned) question;
            SuperscriptSpan[] powers = spanned.getSpans(0, text.length(), SuperscriptSpan.class);
            if (powers.length > 0) {
                int start = spanned.getSpanStart(powers[0]);
                // The int cast truncates, and a power beyond int range becomes Integer.MAX_VALUE.
                return (int) Math.pow(value(text.substring(0, start)), value(text.substring(start)));
            }
        }
        Expression expression = new Expression();
        // Strips the "A:" and "B:" labels and all whitespace, so the parser sees only digits,
        // operators and brackets.
        expression.text = text.replaceAll("[AB]:|\\s", "");
        return expression.sum();
    }

    /**
     * Reads text from index at. sum joins products with + and -, product joins numbers with X and
     * ÷, and number reads either a bracket or an optionally signed integer. Operators of one level
     * fold left to right, so 8-3-2 gives 3.
     */
    private static final class Expression {
        String text;
        int at;

        boolean next(char op) {
            // Consumes op only when it is the next character; otherwise at stays where it is.
            if (at < text.length() && text.charAt(at) == op) {
                at++;
                return true;
            }
            return false;
        }

        int sum() {
            int value = product();
            while (true) {
                if (next('+')) {
                    value += product();
                } else if (next('-')) {
                    value -= product();
                } else {
                    return value;
                }
            }
        }

        int product() {
            int value = number();
            while (true) {
                if (next('X')) {
                    value *= number();
                } else if (next('÷')) {
                    // Integer division truncates toward zero, so 7÷2 gives 3. A divisor of 0
                    // throws ArithmeticException.
                    value /= number();
                } else {
                    return value;
                }
            }
        }

        int number() {
            if (next('(')) {
                int value = sum();
                // A missing closing bracket is accepted.
                next(')');
                return value;
            }
            int start = at;
            // A minus right after X or ÷ belongs to the number, so 4X-3 gives -12. In 5-3 the sum
            // consumes the minus first.
            next('-');
            while (at < text.length() && Character.isDigit(text.charAt(at))) {
                at++;
            }
            // No digits, for example at the end of the text, makes parseInt throw
            // NumberFormatException.
            return Integer.parseInt(text.substring(start, at));
        }
    }
}
