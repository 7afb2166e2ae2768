/*
 * Robolectric tests of PlayExam's error paths. Without a network it shows an alert and loads
 * nothing. An exam with too few questions shows a message and a back button that closes the
 * screen.
 */
package com.dradatro.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.dradatro.app.R;

import org.junit.Test;

public class ErrorTest extends ExamTestBase {

    @Test
    public void noNetworkShowsTheAlertAndLoadsNothing() {
        // A null active network makes Utils.isNetworkAvailable return false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch("1");
        assertEquals("Keine Internetverbindung. Bitte prüfe deine Verbindung.", text(R.id.tvAlert));
        assertEquals(View.GONE, view(R.id.innerLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        // questionList stays null because no reply was parsed.
        assertNull(PlayExam.questionList);
    }

    @Test
    public void tooFewQuestionsShowTheMessageAndTheBackButton() {
        start("2");
        assertEquals("Für diese Prüfung gibt es nicht genug Fragen.", text(R.id.tvAlert));
        assertEquals(View.GONE, view(R.id.innerLayout).getVisibility());
        // The back button finishes the activity.
        tap(R.id.tvBack);
        assertTrue(activity.isFinishing());
    }
}
