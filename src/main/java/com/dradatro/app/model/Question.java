/*
 * Holds one question object from the quiz server's JSON, plus two mutable fields: attended, and
 * videoFile, which Utils.downloadVideo fills once the video is fully cached. Missing string fields
 * become empty strings, points becomes "0" and id becomes 0, so no getter returns null.
 */
package com.dradatro.app.model;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

public class Question {
    private final int id;
    private final String question, ansOption, queType, image, endImage, video, note, points, quePre, queSuf;
    private final ArrayList<String> options = new ArrayList<>();
    private boolean attended;
    // Set once the question's video has been downloaded completely
    public File videoFile;

    /** A question as the quiz server sends it; the options are optiona to optione. */
    public Question(JSONObject json) {
        id = json.optInt("id");
        question = json.optString("question");
        ansOption = json.optString("answer");
        queType = json.optString("question_type");
        image = json.optString("image");
        endImage = json.optString("end_image");
        video = json.optString("video");
        note = json.optString("note");
        // Defaults to "0" rather than empty when absent.
        points = json.optString("points", "0");
        quePre = json.optString("question_pre");
        queSuf = json.optString("question_suf");
        // Options are read from optiona through optione. Blank ones are skipped, so the indices
        // close up: with optionc blank, optiond ends up at index 2.
        for (char letter = 'a'; letter <= 'e'; letter++) {
            String option = json.optString("option" + letter);
            if (!option.trim().isEmpty()) {
                options.add(option);
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    /** The non-empty options, in order. */
    public ArrayList<String> getOptions() {
        // Returns the live list, not a copy.
        return options;
    }

    /** The letters of the right options, "a" to "e", comma-separated. */
    public String getAnsOption() {
        return ansOption;
    }

    public String getQueType() {
        return queType;
    }

    public String getImage() {
        return image;
    }

    public String getEndImage() {
        return endImage;
    }

    public String getVideo() {
        return video;
    }

    public String getNote() {
        return note;
    }

    public String getPoints() {
        return points;
    }

    public String getQuePre() {
        return quePre;
    }

    public String getQueSuf() {
        return queSuf;
    }

    public void setAttended(boolean attended) {
        this.attended = attended;
    }
}
