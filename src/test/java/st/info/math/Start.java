/*
 * Command-line entry that runs its own launch test through JUnit, so that Robolectric supplies
 * Android. The test prints the launcher activity's class name and then each visible text of its
 * first screen, in view order. main prints every failure's stack trace to standard error and exits
 * with 0 only when the run succeeded.
 */
package st.info.math;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part, not a test of a job: Robolectric stands in for the device. Starts the app from
 * the launcher intent, as Android does, and prints the texts of its first screen.
 * Run with: mvn -B -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code carries the test result to whatever started the process.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws ClassNotFoundException {
        Activity screen = Play.launcher();
        List<TextView> shown = new ArrayList<>();
        Play.texts(screen.getWindow().getDecorView(), shown);
        System.out.println(screen.getClass().getName());
        for (TextView text : shown) {
            System.out.println(text.getText());
        }
    }
}
