package com.dradatro.app;

import android.content.Context;

import java.io.File;

public class Constant {
    // The quiz server; by default the stand-in in stubs/server on this machine.
    public static String QUIZ_URL = System.getProperty("quiz.url", "http://127.0.0.1:8089/");

    // Request parameters and reply fields
    public static final String SetBookmark = "set_bookmark";
    public static final String status = "status";
    public static final String Question_Id = "question_id";
    public static final String userId = "user_id";
    public static final String ERROR = "error";
    public static final String DATA = "data";
    public static final String SAVED_LANDER = "lander";
    public static final String LANGUAGE_ID = "language_id";

    // Question type of a true/false question; "3" is a typed answer, anything else multiple choice
    public static final String TRUE_FALSE = "2";

    // The exam being played, set by the screen that opens PlayExam
    public static String SUB_CAT_ID = "";
    public static String SUB_CATE_NAME = "";
    public static String cate_name = "";

    /**
     * Points per right answer and per wrong one; AnswerTest expects a score of -2 after a single
     * wrong answer.
     */
    public static final int FOR_CORRECT_ANS = 4;
    public static final int PENALTY = 2;
    public static final int PASSING_PER = 70;
    public static int TOTAL_COINS = 0;

    // Question timer: seconds on the circle, its length and tick in milliseconds
    public static final int CIRCULAR_MAX_PROGRESS = 30;
    /**
     * 30 * 1000L = 30000 ms; the long literal makes the product long.
     */
    public static final long TIME_PER_QUESTION = CIRCULAR_MAX_PROGRESS * 1000L;
    public static final long COUNT_DOWN_TIMER = 1000;
    public static final String PROGRESS_COLOR = "#1E88E5";
    public static long LeftTime = 0;

    /**
     * ShowVideo reads this path, so it must be set before ShowVideo starts.
     */
    public static File videoFile;
    public static Context Context;
}
