/*
 * Checks how moving on between questions clears the screen, and how the result screen scores an
 * exam and decides a pass. play answers a chosen number of leading questions wrong and the rest
 * right, then follows the intent of the finishing exam into CompleteActivity. On the way, it
 * counts "interstitial" log lines under the Ads tag to check that the exam tries an ad only after
 * the last answer.
 */
package com.dradatro.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dradatro.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class ResultTest extends ExamTestBase {

    /**
     * Counts log lines, not shown ads, so the test sees the ad attempt even when no ad is loaded.
     */
    private long interstitials() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("interstitial")).count();
    }

    /** Answers the first questions wrong and the others right, then opens the result. */
    private CompleteActivity play(int wrong) {
        // The flag is written before start so that PlayExam reads it when it is created.
        prefs().putBoolean("e_mode", true).commit();
        start("1");
        while (activity.questionIndex < wrong) {
            // Option c alone is wrong for both the first and second questions (their right choices
            // are b, and a with c), so this works for wrong up to 2.
            submit(R.id.c_layout);
            tap(R.id.nextquestion);
        }
        goTo(5);
        assertEquals(0, interstitials());
        submit(RIGHT[5]);
        tap(R.id.nextquestion);
        // The ad attempt comes between the last next tap and the finish, so the count moves from 0
        // to 1 only here.
        assertEquals(1, interstitials());
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CompleteActivity.class, intent).setup().get();
    }

    @Test
    public void nextClearsTheQuestionAndTheLastOneOpensThePassedResult() {
        start("1");
        submit(R.id.c_layout);
        tap(R.id.nextquestion);
        assertEquals("2/6", text(R.id.tvIndex));
        // After next, the option that was picked on the previous question is back to the plain
        // card background and the button reads "Antwort prüfen" again.
        assertEquals(R.drawable.card_shadow, background(R.id.c_layout));
        assertEquals("Antwort prüfen", text(R.id.submitans));
        submit(R.id.a_layout, R.id.c_layout);
        assertEquals("Richtig", text(R.id.submitans));

        CompleteActivity result = play(1);
        // With one wrong of 6, 5 are right, the first question's 3 points are the error points,
        // and 5/6 = 83.3 shows as 83 %.
        assertEquals("Fragen: 6\nRichtig: 5\nFalsch: 1\nFehlerpunkte: 3\nErgebnis: 83 %",
                ((TextView) result.findViewById(R.id.tvResult)).getText().toString());
        assertEquals("Bestanden", ((TextView) result.findViewById(R.id.tvPassed)).getText().toString());
    }

    @Test
    public void belowThePassingPercentageIsNotPassed() {
        // Two wrong leaves 4 of 6 right; 66.7 shows as 66 %, so the percentage is cut, not
        // rounded, and it falls below the passing mark.
        CompleteActivity result = play(2);
        assertTrue(((TextView) result.findViewById(R.id.tvResult)).getText().toString().endsWith("Ergebnis: 66 %"));
        assertEquals("Nicht bestanden", ((TextView) result.findViewById(R.id.tvPassed)).getText().toString());
    }
}
