package com.dradatro.app.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradatro.app.Constant;
import com.dradatro.app.R;
import com.dradatro.app.helper.Session;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import quizserver.QuizServer;

/** Starts the app from its launcher against the quiz server stand-in, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ExamTestBase {
    // The right choices of the questions of exam 1; the third is typed
    static final int[][] RIGHT = {{R.id.b_layout}, {R.id.a_layout, R.id.c_layout}, {}, {R.id.a_layout},
            {R.id.e_layout}, {R.id.a_layout}};
    /**
     * Started on the first test and kept running for the later ones.
     */
    static QuizServer server;
    // A new user for each test, so that no test reads what another sent
    static int user;
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<PlayExam> controller;
    PlayExam activity;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port; url() reports the one chosen.
            server = new QuizServer(Path.of("stubs/server"), 0);
        }
        Constant.QUIZ_URL = server.url();
        // These statics outlive an activity, so without this a test would start from the last
        // test's questions or time left.
        Constant.LeftTime = 0;
        PlayExam.questionList = null;
        // commit() writes at once, so the activity sees the new user when it starts.
        prefs().putString("userId", String.valueOf(++user)).commit();
    }

    /**
     * Each call gives a new editor; nothing is stored until commit().
     */
    android.content.SharedPreferences.Editor prefs() {
        return app.getSharedPreferences(Session.PREFS, Context.MODE_PRIVATE).edit();
    }

    /** Launches the app for an exam and waits until PlayExam has the server's answer. */
    PlayExam start(String examId) {
        launch(examId);
        // The progress bar hides once the server's answer has been handled.
        waitFor(() -> view(R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    void launch(String examId) {
        // MainActivity must start PlayExam from the exam_id extra during setup; otherwise the next
        // started intent is null.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("exam_id", examId)).setup();
        controller = Robolectric.buildActivity(PlayExam.class, shadowOf(app).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    static void waitFor(BooleanSupplier done) {
        // This is real time, because the server answers on its own thread.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeps 2 ms for the server, then runs due main looper work. Each round also moves
            // the app's clock on by 10 ms, so a long wait runs its timers.
            LockSupport.parkNanos(2_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    int background(int id) {
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    void tap(int... ids) {
        for (int id : ids) {
            view(id).performClick();
        }
        // Runs the work the clicks posted; this also moves the app's clock on by 10 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    void submit(int... ids) {
        tap(ids);
        tap(R.id.submitans);
    }

    void type(String answer) {
        ((EditText) view(R.id.edtAnswer)).setText(answer);
        tap(R.id.submitans);
    }

    /** Answers the questions before index right, as a user would. */
    void goTo(int index) {
        // This fits exam 1 only: index 2 is the typed question, answered with "50", and RIGHT
        // holds no choices for it.
        while (activity.questionIndex < index) {
            if (activity.questionIndex == 2) {
                type("50");
            } else {
                submit(RIGHT[activity.questionIndex]);
            }
            tap(R.id.nextquestion);
        }
    }

    /** Waits until the server stand-in has recorded a request of the test user for a question. */
    static String record(String request, int questionId) {
        String key = request + " " + user + " " + questionId;
        waitFor(() -> server.records.containsKey(key));
        // The record is removed, so a second wait for the same key needs a new request.
        return server.records.remove(key);
    }
}
