/*
 * Horizontal progress bar for option shares. Once SetAttributes has run, the range is 0 to 100, so
 * a progress of 35 reads as 35 percent, and the bar is tinted in Constant.PROGRESS_COLOR.
 */
package com.dradatro.app.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dradatro.app.Constant;

/** A horizontal bar of an option's share in percent. */
public class AudienceProgress extends ProgressBar {

    public AudienceProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void SetAttributes() {
        setMax(100);
        setProgressTintList(ColorStateList.valueOf(Color.parseColor(Constant.PROGRESS_COLOR)));
    }
}
