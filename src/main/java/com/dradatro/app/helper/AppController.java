/*
 * Application object that holds process-wide singletons: itself, the Volley request queue, an
 * image loader on that queue, and the background music player. Static callers reach the instance
 * through getInstance, which only works once onCreate has set it.
 */
package com.dradatro.app.helper;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.dradatro.app.R;

public class AppController extends Application {
    private static AppController mInstance;
    private static MediaPlayer player;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built lazily on the application context, so the queue outlives any single activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // LruCache's default sizeOf counts entries, so this keeps at most 20 bitmaps
                // whatever their byte size.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    /** Starts the looping background music, unless it is playing already. */
    public static void PlaySound() {
        if (player == null) {
            // create answers null where the sound cannot be played
            player = MediaPlayer.create(mInstance, R.raw.bg_music);
            if (player == null) {
                return;
            }
            player.setLooping(true);
        }
        // Calling start on a player that is already playing leaves it playing, so repeated calls
        // do no harm.
        player.start();
    }

    public static void StopSound() {
        if (player != null) {
            // A released player cannot be started again. Nulling it makes the next PlaySound build
            // a fresh one.
            player.release();
            player = null;
        }
    }
}
