/*
 * Drives the exam screen's toolbar menu by calling PlayExam.onOptionsItemSelected with items from
 * the toolbar's menu. The bookmark test checks that each selection flips the item title, the
 * per-question flag in Session and the status the server records. The settings test follows the
 * intent PlayExam starts into a real SettingActivity and changes its controls. It then checks the
 * stored values, the text size on the paused exam screen, background music across resume and
 * pause, and that the size holds after a fresh launch.
 */
package com.dradatro.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.dradatro.app.R;
import com.dradatro.app.helper.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

public class MenuTest extends ExamTestBase {

    /**
     * Calls the handler directly rather than clicking, then returns the item so the caller reads
     * the title the handler left on it.
     */
    private MenuItem menu(int id) {
        MenuItem item = ((Toolbar) view(R.id.toolBar)).getMenu().findItem(id);
        activity.onOptionsItemSelected(item);
        return item;
    }

    @Test
    public void bookmarkTogglesTheMarkAndTellsTheServer() {
        start("1");
        assertEquals("mark", menu(R.id.bookmark).getTitle());
        assertTrue(Session.getBooleanValue(app, "question_101"));
        // record blocks until the server holds this user's set_bookmark for question 101 and
        // removes the entry, so the check after the second toggle can only see the new status "0".
        assertEquals("1", record("set_bookmark", 101));
        assertEquals("unmark", menu(R.id.bookmark).getTitle());
        assertFalse(Session.getBooleanValue(app, "question_101"));
        assertEquals("0", record("set_bookmark", 101));
    }

    @Test
    public void settingsAreStoredAndApplied() {
        start("1");
        menu(R.id.setting);
        assertEquals(R.anim.open_next, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The exam is paused as the settings screen covers it, so the later resume runs its
        // onResume again and picks up the changed settings.
        controller.pause();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Each click flips a switch; the asserts show that sound and vibration end up off, and the
        // player started on resume shows that music ends up on.
        settings.findViewById(R.id.swSound).performClick();
        settings.findViewById(R.id.swVibration).performClick();
        settings.findViewById(R.id.swMusic).performClick();
        ((SeekBar) settings.findViewById(R.id.textSizeBar)).setProgress(12);
        assertFalse(Session.getSoundEnableDisable(app));
        assertFalse(Session.getVibration(app));
        // btnOpt1 is a static field of PlayExam, so the paused exam's button can be checked
        // without bringing that activity back.
        assertEquals(24f, PlayExam.btnOpt1.getTextSize(), 0);

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // ShadowMediaPlayer needs media info for a data source before it can be prepared; this
        // registers the bg_music resource with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dradatro.app/" + R.raw.bg_music),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The listener catches each player created from here on, so players.get(0) is the one the
        // exam makes on resume.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        controller.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // A second launch builds new activities, so a question text size of 24 shows the setting
        // was stored rather than only applied.
        launch("1");
        assertEquals(24f, PlayExam.txtQuestion.getTextSize(), 0);
    }
}
