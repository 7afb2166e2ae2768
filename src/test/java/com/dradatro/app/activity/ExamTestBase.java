package com.dradatro.app.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.dradatro.app.Constant;
import com.dradatro.app.helper.Session;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import quizserver.QuizServer;

/** Starts the app from its launcher against the quiz server stand-in, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ExamTestBase {
    static QuizServer server;
    final Context context = RuntimeEnvironment.getApplication();
    PlayExam activity;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = new QuizServer(Path.of("stubs/server"), 0);
        }
        Constant.QUIZ_URL = server.url();
        Constant.LeftTime = 0;
        PlayExam.questionList = null;
        context.getSharedPreferences(Session.PREFS, Context.MODE_PRIVATE).edit().putString("userId", "7").commit();
    }

    /** Launches the app for an exam and waits until PlayExam has the server's answer. */
    PlayExam start(String examId) {
        Intent launch = new Intent(context, MainActivity.class).putExtra("exam_id", examId).putExtra("exam_name", "Prüfung " + examId);
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        activity = Robolectric.buildActivity(PlayExam.class, intent).setup().get();
        waitFor(() -> activity.findViewById(com.dradatro.app.R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            LockSupport.parkNanos(2_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
