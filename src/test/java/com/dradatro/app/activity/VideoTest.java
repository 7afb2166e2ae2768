/*
 * Covers the video question, which is the sixth of exam 1 (index 5). Until the video has been
 * seen, only the play button shows, with no question text or options. The test waits for the
 * download into question.videoFile and follows the play intent into ShowVideo. On return it checks
 * that the screen shows one image, and that showQuestion reveals the question and switches to
 * another image.
 */
package com.dradatro.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dradatro.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

public class VideoTest extends ExamTestBase {

    /**
     * Reads one pixel of the image's bitmap; the colours checked below tell apart the images shown
     * before and after showQuestion.
     */
    private boolean shows(int color) {
        ImageView image = view(R.id.imgQuestion);
        Bitmap bitmap = image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
        return bitmap != null && bitmap.getPixel(80, 80) == color;
    }

    @Test
    public void videoPlaysAndThenTheQuestionShowsWithItsEndImage() throws Exception {
        start("1");
        goTo(5);
        assertEquals(View.VISIBLE, view(R.id.play_button).getVisibility());
        assertEquals(View.GONE, view(R.id.txtQuestion).getVisibility());
        assertEquals(View.GONE, view(R.id.lytOption).getVisibility());
        waitFor(() -> activity.question.videoFile != null);
        // The size match shows that the whole media file was downloaded before it is played.
        assertEquals(Files.size(Path.of("stubs/server/media/video.mp4")), activity.question.videoFile.length());
        tap(R.id.play_button);
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller.pause();
        ShowVideo video = Robolectric.buildActivity(ShowVideo.class, intent).setup().get();
        // The VideoView is the first child of ShowVideo's content root, and its path must be the
        // downloaded file.
        VideoView player = (VideoView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.question.videoFile.getPath(), shadowOf(player).getVideoPath());

        controller.resume();
        waitFor(() -> shows(Color.parseColor("#1E88E5")));
        tap(R.id.showQuestion);
        assertEquals(View.VISIBLE, view(R.id.txtQuestion).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.lytOption).getVisibility());
        assertEquals(View.GONE, view(R.id.play_button).getVisibility());
        waitFor(() -> shows(Color.parseColor("#388E3C")));
    }

    @Test
    public void videoStillLoadingOnlyToasts() {
        start("1");
        goTo(5);
        waitFor(() -> activity.question.videoFile != null);
        // Clearing the file makes the question look as if its download were still going on.
        activity.question.videoFile = null;
        tap(R.id.playVideo);
        assertEquals("Das Video wird noch geladen …", ShadowToast.getTextOfLatestToast());
        // No activity is started, so the toast is the only response.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
