/*
 * Tests PlayExam's per-question countdown by moving the main looper's clock, so no real time
 * passes. One test lets the time run out, which counts a wrong answer and moves on, or ends the
 * exam on the last question. Others check that pause saves the time left in Constant.LeftTime and
 * resume goes on from it. The last two check leaving the exam: it closes at once before the
 * questions load, and asks in a dialog once an exam is running.
 */
package com.dradatro.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.dradatro.app.Constant;
import com.dradatro.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class TimerTest extends ExamTestBase {

    private static void seconds(double seconds) {
        // Idling the main looper for the given time runs every timer tick due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** The colour of the circle timer's arc at its top, where the time left starts. */
    private static int arcColor() {
        // The timer is drawn into a fresh 48×48 bitmap, so its colour can be read without laying
        // out the screen.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        PlayExam.progressTimer.draw(new Canvas(bitmap));
        return bitmap.getPixel(26, 5);
    }

    @Test
    public void timerCountsDownTurnsRedAndCountsAWrongAnswer() {
        start("1");
        activity.startTimer();
        seconds(10.5);
        assertEquals(Color.parseColor(Constant.PROGRESS_COLOR), arcColor());
        // At 24.5 s, 6000 ms or less remain, and the arc has turned red.
        seconds(14);
        assertTrue(PlayExam.leftTime <= 6000);
        assertEquals(Color.RED, arcColor());
        // At 30.5 s the time is up: the question counts as one incorrect answer, the score reads
        // -2, and the exam moves to 2/6.
        seconds(6);
        assertEquals(1, activity.inCorrectQuestion);
        assertEquals("-2", text(R.id.txtScore));
        assertEquals("2/6", text(R.id.tvIndex));
    }

    @Test
    public void timerOnTheLastQuestionEndsTheExam() {
        start("1");
        // Index 5 is the last of the 6 questions, so timing out there finishes the exam and opens
        // the result instead.
        goTo(5);
        activity.startTimer();
        seconds(31);
        assertTrue(activity.isFinishing());
        assertEquals(CompleteActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pauseKeepsTheTimeLeftAndResumeGoesOn() {
        start("1");
        activity.startTimer();
        seconds(10.5);
        controller.pause();
        // Pause saves the time left here; after 10.5 s of running it lies between 18 and 20 s.
        long left = Constant.LeftTime;
        assertTrue(left > 18000 && left <= 20000);
        // 30 s more while paused count no wrong answer, which shows the countdown stopped.
        seconds(30);
        assertEquals(0, activity.inCorrectQuestion);
        controller.resume();
        // After resume, the saved time plus one second is enough to run it out, so the count goes
        // on from where it paused.
        seconds(left / 1000.0 + 1);
        assertEquals(1, activity.inCorrectQuestion);
    }

    @Test
    public void leavingBeforeTheQuestionsAreLoadedCloses() {
        // No server is expected on port 1, so the questions never load and launch, unlike start,
        // does not wait for them.
        Constant.QUIZ_URL = "http://127.0.0.1:1/";
        launch("1");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingAnExamAsksFirst() {
        start("1");
        activity.startTimer();
        seconds(3.5);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Möchtest du die Prüfung wirklich verlassen?", shadowOf(dialog).getMessage());
        // The running timer is kept to show that cancelling the dialog starts a new Timer from the
        // saved time rather than reusing the old one.
        PlayExam.Timer running = PlayExam.timer;
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        seconds(0.01);
        assertNotSame(running, PlayExam.timer);
        assertEquals(PlayExam.leftTime, Constant.LeftTime);
        assertFalse(activity.isFinishing());

        // The back text asks the same question; confirming it finishes the exam and sets the time
        // left to 0.
        tap(R.id.tvBack);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        seconds(0.01);
        assertTrue(activity.isFinishing());
        assertEquals(0, PlayExam.leftTime);
    }
}
