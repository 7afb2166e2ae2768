/*
 * Binds three switches and a seek bar to the stored settings in Session, and each change is
 * written back at once. The text size also goes to PlayExam through its static ChangeTextSize, so
 * an open exam screen follows the bar as it moves.
 */
package com.dradatro.app.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dradatro.app.R;
import com.dradatro.app.helper.Session;

/** Sound, vibration, background music and the text size of the questions. */
public class SettingActivity extends AppCompatActivity {
    /**
     * The smallest text size. The bar's progress is the size minus this value, so the stored
     * default of 16 sits at progress 4.
     */
    private static final int MIN_TEXT_SIZE = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        CompoundButton sound = findViewById(R.id.swSound);
        sound.setChecked(Session.getSoundEnableDisable(this));
        // Each listener is set after setChecked, so showing the stored state does not write it
        // back again.
        sound.setOnCheckedChangeListener((button, on) -> Session.setSoundEnableDisable(this, on));
        CompoundButton vibration = findViewById(R.id.swVibration);
        vibration.setChecked(Session.getVibration(this));
        vibration.setOnCheckedChangeListener((button, on) -> Session.setVibration(this, on));
        CompoundButton music = findViewById(R.id.swMusic);
        music.setChecked(Session.getMusicEnableDisable(this));
        music.setOnCheckedChangeListener((button, on) -> Session.setMusicEnableDisable(this, on));

        TextView tvTextSize = findViewById(R.id.tvTextSize);
        // The stored size is only ever the String.valueOf of an int or the default "16", so
        // parsing succeeds for every value this code writes.
        int size = Integer.parseInt(Session.getSavedTextSize(this));
        tvTextSize.setText(getString(R.string.text_size, size));
        SeekBar textSizeBar = findViewById(R.id.textSizeBar);
        textSizeBar.setProgress(size - MIN_TEXT_SIZE);
        // The listener is attached after setProgress, so placing the bar does not save or push a
        // size. Each later move saves the size, pushes it to PlayExam and updates the label.
        textSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int size = MIN_TEXT_SIZE + progress;
                Session.setSavedTextSize(SettingActivity.this, String.valueOf(size));
                PlayExam.ChangeTextSize(size);
                tvTextSize.setText(getString(R.string.text_size, size));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
