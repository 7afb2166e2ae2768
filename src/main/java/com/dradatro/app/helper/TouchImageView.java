package com.dradatro.app.helper;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/** The question's image from the server, which can be zoomed in around its centre. */
public class TouchImageView extends NetworkImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scales the whole view around its pivot; 1 restores the normal size.
     */
    public void setZoom(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void resetZoom() {
        setZoom(1f);
    }
}
