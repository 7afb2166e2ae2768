/*
 * Static helpers for the exam screens. They turn a JSON reply into Question objects and fetch
 * their videos in the background, check the network, play feedback tones and vibration, switch
 * background music and load ads. Static counters carry a play's results to the next screen. The
 * counters are plain statics, so they hold whatever the last writer left for the life of the
 * process.
 */
package com.dradatro.app.helper;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.dradatro.app.model.Question;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.json.JSONArray;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

public class Utils {
    // The totals of the last play, read by CompleteActivity
    public static int TotalQuestion, CorrectQuestion, WrongQuestion, WrongPoints;
    public static int RequestlevelNo = 1, level_coin, level_score;

    private static final String NATIVE_AD_UNIT = "ca-app-pub-3940256099942544/2247696110";
    private static final String INTERSTITIAL_AD_UNIT = "ca-app-pub-3940256099942544/1033173712";
    private static ToneGenerator toneGenerator;

    /** The questions of a server reply; the video of each is downloaded in the background. */
    public static ArrayList<Question> getQuestions(JSONArray jsonArray, Activity activity, String fromQue) {
        // Questions keep the array's order. A download starts for each question with a non-empty
        // video field, and the list is returned before any download finishes, so videoFile is
        // still null at first.
        ArrayList<Question> questions = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Question question = new Question(jsonArray.optJSONObject(i));
            if (!question.getVideo().isEmpty()) {
                downloadVideo(question, activity);
            }
            questions.add(question);
        }
        return questions;
    }

    /** Sets question.videoFile, on the main thread, once the whole file is in the app's cache. */
    private static void downloadVideo(Question question, Activity activity) {
        new Thread(() -> {
            // Named by question id in the cache directory, so a later download of the same
            // question writes to the same path.
            File file = new File(activity.getCacheDir(), "video_" + question.getId() + ".mp4");
            // The copy goes to a .part file and is renamed only after it completes, so a file
            // under the final name is always a whole download.
            File part = new File(file.getPath() + ".part");
            try (InputStream in = new URL(question.getVideo()).openStream()) {
                // REPLACE_EXISTING overwrites a partial file left by an earlier attempt.
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                if (part.renameTo(file)) {
                    // videoFile is set on the main thread, where the screens read it. If the
                    // rename fails, it stays null.
                    activity.runOnUiThread(() -> question.videoFile = file);
                }
            } catch (IOException e) {
                // On any read or write failure, the question keeps a null videoFile and only the
                // log records it.
                Log.e("Utils", "video download failed: " + question.getVideo(), e);
            }
        }).start();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null and the result is false.
        return info != null && info.isConnected();
    }

    private static void tone(int tone) {
        if (toneGenerator == null) {
            // Created once, on the music stream at volume 80 of 100, and reused by all three tone
            // methods. Each tone lasts 200 ms.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        toneGenerator.startTone(tone, 200);
    }

    public static void setRightAnsSound(Context context) {
        tone(ToneGenerator.TONE_PROP_ACK);
    }

    public static void setWrongAnsSound(Context context) {
        tone(ToneGenerator.TONE_PROP_NACK);
    }

    public static void backSoundonclick(Context context) {
        tone(ToneGenerator.TONE_PROP_BEEP);
    }

    public static void vibrate(Context context, long duration) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect needs API level 26 or later.
        vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    /** Background music plays while it is on in the settings. */
    public static void CheckBgMusic(Context context) {
        // Music on starts the player or keeps it playing; music off releases it.
        if (Session.getMusicEnableDisable(context)) {
            AppController.PlaySound();
        } else {
            AppController.StopSound();
        }
    }

    public static void LoadNativeAds(Activity activity) {
        // Load failures are logged under the tag "Ads".
        new AdLoader.Builder(activity, NATIVE_AD_UNIT).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d("Ads", "native: " + error.getMessage());
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    public static void displayInterstitial(Activity activity) {
        // The ad is shown as soon as it has loaded, so it appears whenever the load finishes.
        InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d("Ads", "interstitial: " + error.getMessage());
            }
        });
    }
}
