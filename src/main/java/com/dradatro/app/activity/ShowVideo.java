package com.dradatro.app.activity;

import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dradatro.app.Constant;

/** Plays the downloaded video of a question, then goes back to the question. */
public class ShowVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // Finishing when playback ends returns to the question.
        videoView.setOnCompletionListener(mp -> finish());
        // Throws if Constant.videoFile is still null.
        videoView.setVideoPath(Constant.videoFile.getPath());
        videoView.start();
    }
}
