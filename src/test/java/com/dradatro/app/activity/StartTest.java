/*
 * Opens exam 1 and checks what the first question shows: the exam title, the 1/6 position and
 * progress, the question text, its points and option texts, and which option rows are visible. It
 * also checks the zoom button on the question image.
 */
package com.dradatro.app.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;

import com.dradatro.app.R;
import com.dradatro.app.helper.TouchImageView;

import org.junit.Test;

public class StartTest extends ExamTestBase {

    @Test
    public void showsTheFirstQuestionOfTheExam() {
        start("1");
        assertEquals("Klasse B Grundstoff", activity.getSupportActionBar().getTitle());
        assertEquals("1/6", text(R.id.tvIndex));
        ProgressBar progress = view(R.id.simpleProgressBar);
        assertEquals(6, progress.getMax());
        assertEquals(1, progress.getProgress());
        assertEquals("Was bedeutet dieses Verkehrszeichen?", text(R.id.txtQuestion));
        assertEquals("3", text(R.id.points));
        assertEquals("Halt. Vorfahrt gewähren", text(R.id.btnOpt2));
        assertEquals(View.VISIBLE, view(R.id.c_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.d_layout).getVisibility());
        TouchImageView image = view(R.id.imgQuestion);
        // The image arrives from the server's media path after the question is shown, so zoom is
        // tested only once it has a drawable.
        waitFor(() -> image.getDrawable() != null);
        tap(R.id.imgZoom);
        assertEquals(1.25f, image.getScaleX(), 0);
        // Each tap adds 0.25 to the scale: 1.25 after one tap, and 1 + 4 × 0.25 = 2 after four.
        tap(R.id.imgZoom, R.id.imgZoom, R.id.imgZoom);
        assertEquals(2f, image.getScaleX(), 0);
    }
}
