/*
 * Robolectric tests of answering in PlayExam, run through the ExamTestBase helpers against exam
 * "1". They check the option colours after review, the running score and counters, tones and
 * vibration, and the records sent per question. They also cover typed and true/false layouts, the
 * fifth option, and submitting with nothing chosen.
 */
package com.dradatro.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dradatro.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

public class AnswerTest extends ExamTestBase {

    /**
     * Reads the shadow vibrator's state, which stays set after a vibrate call.
     */
    private boolean vibrated() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    private int lastTone() {
        // Returns the type of the most recent tone. It throws if no tone has been played, so use
        // it only after an answer.
        return ShadowToneGenerator.getPlayedTones().get(ShadowToneGenerator.getPlayedTones().size() - 1).type();
    }

    @Test
    public void wrongChoiceIsReviewedAndTheRightOneMarked() {
        start("1");
        // Tapping a choice twice toggles it: first the selected background, then back to white.
        tap(R.id.c_layout);
        assertEquals(R.drawable.gradient_selected, background(R.id.c_layout));
        tap(R.id.c_layout);
        assertEquals(R.drawable.white_gradient, background(R.id.c_layout));
        submit(R.id.a_layout);
        assertEquals("Falsch", text(R.id.submitans));
        assertEquals(R.drawable.wrong_gradient_light, background(R.id.a_layout));
        assertEquals(R.drawable.right_gradient_light, background(R.id.b_layout));
        // A wrong answer costs Constant.PENALTY, 2 points, from a score of 0, and the
        // wrong-question counter goes to 1.
        assertEquals(-2, activity.score);
        assertEquals(1, activity.inCorrectQuestion);
        assertEquals(3, activity.wrongpoints);
        assertEquals(ToneGenerator.TONE_PROP_NACK, lastTone());
        assertTrue(vibrated());
        // For question 101 the server records 1 for wrong and 0 for right.
        assertEquals("1", record("set_wrong_exam", 101));
        assertEquals("0", record("set_correct_exam", 101));

        assertEquals(View.VISIBLE, view(R.id.noteLyt).getVisibility());
        // Each tap on tvExtraNote toggles the solution text.
        tap(R.id.tvExtraNote);
        assertEquals("Das achteckige Zeichen verlangt immer einen Halt an der Haltlinie.", text(R.id.tvSolution));
        tap(R.id.tvExtraNote);
        assertEquals(View.GONE, view(R.id.tvSolution).getVisibility());
    }

    @Test
    public void allRightLettersMakeTheAnswerRight() {
        start("1");
        goTo(1);
        // Question 102 needs both a and c. This test and the next show that only the complete set
        // counts.
        submit(R.id.a_layout, R.id.c_layout);
        assertEquals("Richtig", text(R.id.submitans));
        assertEquals(R.drawable.right_gradient, background(R.id.submitans));
        // 8 is two right answers at Constant.FOR_CORRECT_ANS, 4 points each, so two correct
        // answers are counted by this point.
        assertEquals(8, activity.score);
        assertEquals(2, activity.correctQuestion);
        assertEquals(ToneGenerator.TONE_PROP_ACK, lastTone());
        assertEquals("1", record("set_correct_exam", 102));
        assertEquals("0", record("set_wrong_exam", 102));
    }

    @Test
    public void someOfTheRightLettersAreNotEnough() {
        start("1");
        goTo(1);
        submit(R.id.a_layout);
        assertEquals("Falsch", text(R.id.submitans));
        assertEquals(R.drawable.right_gradient_light, background(R.id.c_layout));
    }

    @Test
    public void noSoundOrVibrationWhenTheyAreOff() {
        // The keys match Session's "sound" and "vibration" settings. commit writes synchronously,
        // before start reads them.
        prefs().putBoolean("sound", false).putBoolean("vibration", false).commit();
        start("1");
        submit(R.id.b_layout);
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        assertFalse(vibrated());
    }

    @Test
    public void typedAnswerIsComparedWithTheFirstOption() {
        start("1");
        goTo(2);
        assertEquals("Abstand:", text(R.id.questionpre));
        assertEquals(View.VISIBLE, view(R.id.answer_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.lytOption).getVisibility());
        // A typed answer is compared with the first option; after review, the input shows the
        // expected "50 m".
        type("49");
        assertEquals("Falsch", text(R.id.submitans));
        assertEquals("50 m", text(R.id.inputans));
    }

    @Test
    public void trueFalseAfterATypedAnswerShowsTwoCentredOptions() {
        start("1");
        goTo(3);
        // A true/false question shows only two rows with centred text, even right after the typed
        // question hid the option list.
        assertEquals(View.VISIBLE, view(R.id.a_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.b_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.c_layout).getVisibility());
        assertEquals(Gravity.CENTER, ((TextView) view(R.id.btnOpt1)).getGravity());
        submit(R.id.a_layout);
        assertEquals("Richtig", text(R.id.submitans));
    }

    @Test
    public void fiveOptionsInEMode() {
        // "e_mode" is a stored boolean, so it reads false unless set, as in the next test.
        prefs().putBoolean("e_mode", true).commit();
        start("1");
        goTo(4);
        assertEquals(View.VISIBLE, view(R.id.e_layout).getVisibility());
        assertEquals("Polizeibeamter", text(R.id.btnOpt5));
        submit(R.id.e_layout);
        assertEquals("Richtig", text(R.id.submitans));
    }

    @Test
    public void noFifthOptionWithoutEMode() {
        start("1");
        goTo(4);
        assertEquals(View.GONE, view(R.id.e_layout).getVisibility());
    }

    @Test
    public void submitWithNothingChosenOnlyAsks() {
        start("1");
        tap(R.id.submitans);
        // No review happens: the button keeps its label and the next button stays hidden.
        assertEquals("Bitte wähle zuerst eine Antwort.", ShadowToast.getTextOfLatestToast());
        assertEquals("Antwort prüfen", text(R.id.submitans));
        assertEquals(View.GONE, view(R.id.nextquestion).getVisibility());
    }
}
