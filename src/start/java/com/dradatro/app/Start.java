/*
 * Runs the app end to end under Robolectric against a QuizServer that serves stubs/server.
 * MainActivity picks the default exam and starts PlayExam; the test captures that started intent
 * and builds the activity from it. It then waits for the questions to load, prints the visible
 * texts and renders the window to a PNG.
 */
package com.dradatro.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dradatro.app.activity.MainActivity;
import com.dradatro.app.activity.PlayExam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;

import quizserver.QuizServer;

/**
 * Starts the app as a device would: the quiz server stand-in on the address that Constant.QUIZ_URL
 * names, then the launcher under Robolectric. Prints what the screen shows and saves it as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class Start {

    @Test
    public void start() throws Exception {
        // The port comes from Constant.QUIZ_URL, so the server listens where the app's requests
        // go.
        QuizServer server = new QuizServer(Path.of("stubs/server"), URI.create(Constant.QUIZ_URL).getPort());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric records started activities instead of launching them. The captured intent
        // carries the extras that MainActivity set.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PlayExam exam = Robolectric.buildActivity(PlayExam.class, intent).setup().get();
        View progress = exam.findViewById(R.id.progressBar);
        // Volley fetches on its own threads and posts replies to the main looper, which
        // Robolectric runs only when told. Each round sleeps 20 ms of real time and then runs 20
        // ms of queued main-thread work. The loop stops once the progress bar hides, or after 500
        // rounds, about 10 seconds.
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        System.out.println("Screen of " + exam.getSupportActionBar().getTitle() + ", question "
                + ((TextView) exam.findViewById(R.id.tvIndex)).getText());
        // Reads PlayExam's static views. isShown skips views that are hidden or sit under a hidden
        // parent.
        for (TextView text : new TextView[]{PlayExam.txtQuestion, PlayExam.btnOpt1, PlayExam.btnOpt2,
                PlayExam.btnOpt3, PlayExam.btnOpt4, PlayExam.btnOpt5, PlayExam.tvAlert}) {
            if (text.isShown()) {
                System.out.println("  " + text.getText());
            }
        }
        View screen = exam.getWindow().getDecorView();
        // Draws the decor view, the whole window including the action bar, at the size the
        // qualifiers set.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
        server.stop();
    }
}
