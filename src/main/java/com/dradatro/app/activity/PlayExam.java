/*
 * Runs one exam screen: it fetches the exam's questions, shows them one at a time, grades each
 * submitted answer and hands the totals to a completion screen. getQuestionsFromJson fills the
 * static questionList and calls nextQuizQuestion, which renders the entry at questionIndex. Card
 * taps go through onClick to AddAnswer. Submit runs AddReview, which scores the answer, reports it
 * with SetCorrect and SetWrong and arms the next arrow. That arrow increments questionIndex and
 * posts mUpdateUITimerTask until levelCompleted finishes the activity. The countdown Timer,
 * leftTime and Constant.LeftTime are shared by pause, resume and the leave dialog.
 */
package com.dradatro.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.ads.AdRequest;
import com.dradatro.app.Constant;
import com.dradatro.app.R;
import com.dradatro.app.helper.ApiConfig;
import com.dradatro.app.helper.AppController;
import com.dradatro.app.helper.AudienceProgress;
import com.dradatro.app.helper.CircleTimer;
import com.dradatro.app.helper.Session;
import com.dradatro.app.helper.TouchImageView;
import com.dradatro.app.helper.Utils;
import com.dradatro.app.model.Question;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayExam extends AppCompatActivity implements View.OnClickListener {
    public static AdRequest adRequest;
    /**
     * Static, so the loaded questions are shared by every instance and stay until the next load
     * replaces them. Null or empty means nothing was loaded, and nextQuizQuestion and onClick
     * check questionIndex against its size before indexing it.
     */
    public static ArrayList<Question> questionList;
    public Question question;
    /**
     * Copy of the current question's options, rebuilt on each render; its size decides which of
     * the five option cards stay visible.
     */
    public static ArrayList<String> options;
    public int levelNo;
    public RelativeLayout noteLyt;
    AppCompatActivity activity;
    EditText edtAnswer;
    Button submitans, showQuestion;
    int textSize;
    public TextView inputans, inputanssuf, points;
    public LinearLayout pageButtons;
    public Animation  TimerCount;
    public static TextView txtQuestion;
    public ScrollView queScroll;
    RelativeLayout mainLayout;
    public RelativeLayout answer_layout, questionimg;
    public TextView tvExtraNote, tvSolution;
    public static TextView questionpre;
    public Animation RightSwipe_A;
    public Animation RightSwipe_B;
    public Animation RightSwipe_C;
    public Animation RightSwipe_D;
    public Animation RightSwipe_E;
    boolean ShowAdonWrong;
    NestedScrollView mainScroll;
    String fromQue;
    public RelativeLayout layout_A;
    public RelativeLayout layout_B;
    public RelativeLayout layout_C;
    public RelativeLayout layout_D;
    public RelativeLayout layout_E;
    public Animation Fade_in;
    public ImageView nextquestion, previousquestion;
    public ImageView fifty_fifty;
    public ImageView skip_question;
    public ImageView audience_poll;
    public ImageView resetTimer;
    public LinearLayout lifelineLyt;
    public Animation fifty_fifty_anim;
    public TextView coin_count;
    public static TextView tvAlert;
    public static TextView btnOpt1, btnOpt2, btnOpt3, btnOpt4, btnOpt5, tvIndex, tvImgQues;
    TouchImageView imgQuestion;
    ImageView imgZoom;
    CoordinatorLayout innerLayout;
    ProgressBar progressBar;
    public Toolbar toolbar;
    TextView tvBack;
    public TextView tvScore;
    public int count_question_completed = 0;
    private Animation animation;
    private int consecutiveWrongAnswers = 0;
    /**
     * questionIndex is zero-based into questionList. score gains Constant.FOR_CORRECT_ANS per
     * correct answer and loses Constant.PENALTY per wrong or timed-out one, so it can go negative.
     * level_coin is copied to Utils.level_coin only when a passed level matches
     * Utils.RequestlevelNo.
     */
    public int questionIndex = 0, btnPosition = 0, score = 0, level_coin = 6;
    public int correctQuestion = 0;
    public int inCorrectQuestion = 0;
    /**
     * Sum of the points values of wrongly answered questions; timeouts in Timer.onFinish add
     * nothing here.
     */
    public int wrongpoints = 0;
    /**
     * Set true in onResume and false in onPause; Timer.onFinish plays the wrong sound only while
     * it is true.
     */
    public boolean isOnBg = false;
    String learning_id;
    Menu myMenu;
    private final Handler mHandler = new Handler();
    public boolean isDialogOpen = false;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private AudienceProgress progressBarTwo_A, progressBarTwo_B, progressBarTwo_C, progressBarTwo_D, progressBarTwo_E;
    /**
     * Counts taps on the zoom icon for the zoom steps. It is not reset when a new question loads,
     * so the next tap continues the sequence where it stopped.
     */
    int click = 0;
    /**
     * Set when a video is opened, so that onResume shows the show-question button once on return
     * and then clears the flag.
     */
    boolean returned = false;
    /**
     * These three lists grow and shrink together in AddAnswer, so index i in selectedtvBtnOpts and
     * layouts is the same picked card. AddReview relies on that pairing, and the next-question
     * handler replaces all three with new lists. selectedQuestions is only read for its size, as
     * the sign that something is picked.
     */
    ArrayList<Question> selectedQuestions = new ArrayList<>();
    ArrayList<TextView> selectedtvBtnOpts = new ArrayList<>();
    ArrayList<RelativeLayout> layouts = new ArrayList<>();

    /**
     * Posted through mHandler with a 1 ms delay after each answer or timeout, so the next question
     * renders on a later main-thread turn rather than inside the click or timer callback.
     */
    private final Runnable mUpdateUITimerTask = new Runnable() {
        public void run() {
            if (getApplicationContext() != null) {
                nextQuizQuestion();
            }
        }
    };


    /**
     * Static so it can be called whether or not the views are bound; each null check skips a view
     * not yet found. TextView.setTextSize(float) treats size as scaled pixels. resetAllValue calls
     * it once the option and question views are found.
     */
    public static void ChangeTextSize(int size) {
        if (btnOpt1 != null) {
            btnOpt1.setTextSize(size);
        }
        if (btnOpt2 != null) {
            btnOpt2.setTextSize(size);
        }
        if (btnOpt3 != null) {
            btnOpt3.setTextSize(size);
        }
        if (btnOpt4 != null) {
            btnOpt4.setTextSize(size);
        }
        if (btnOpt5 != null) {
            btnOpt5.setTextSize(size);
        }
        if (txtQuestion != null) {
            txtQuestion.setTextSize(size);
        }
        if (questionpre != null) {
            questionpre.setTextSize(size);
        }
    }

    /**
     * Bound from R.id.progressTimer in resetAllValue; Timer.onTick looks up R.id.circleTimer only
     * if it is still null.
     */
    public static CircleTimer progressTimer;


    /**
     * Static countdown state. leftTime holds the milliseconds left at the last tick, and onResume
     * and the leave dialog build a new Timer from it, since a cancelled CountDownTimer has no
     * resume.
     */
    public static Timer timer;   //timer
    public static long leftTime;   //timer
    /**
     * Set by getQuestionsFromJson once a reply without an error flag arrives; only then does
     * leaving ask for confirmation.
     */
    boolean isQuizStart;

    /**
     * Renders questionList[questionIndex] and lays out the option cards for its type and option
     * count. When questionIndex has reached the list size it calls levelCompleted instead, and a
     * null or empty list only shows an error dialog.
     */
    private void nextQuizQuestion() {
        queScroll.scrollTo(0, 0);
        Utils.LoadNativeAds(PlayExam.this);
        setAgain();
        invalidateOptionsMenu();

        // The next arrow reappears only through startNextButton's submit handler, so a question
        // cannot be skipped before it is graded.
        nextquestion.setVisibility(View.GONE);
        if (questionList != null && !questionList.isEmpty()) {
            if (questionIndex < questionList.size()) {
                question = questionList.get(questionIndex);
                // posi is one-based for display: questionIndex 2 in a 10-question list shows 3/10
                // and fills the bar to 3 of 10.
                int posi = questionIndex + 1;
                imgQuestion.resetZoom();
                tvIndex.setText(posi + "/" + questionList.size());
                ProgressBar simpleProgressBar = findViewById(R.id.simpleProgressBar); // initiate the progress bar
                simpleProgressBar.setMax(questionList.size());
                simpleProgressBar.setProgress(posi);

                // Learning mode leaves question text, points, prefix, suffix and image as they
                // were; only the options below are refreshed.
                if (!fromQue.equals("learning")) {
                    txtQuestion.startAnimation(Fade_in);
                    txtQuestion.setText(question.getQuestion());
                    txtQuestion.setVisibility(View.VISIBLE);
                    points.setText(question.getPoints());
                    if (!question.getQueSuf().isEmpty()) {
                        inputanssuf.setVisibility(View.VISIBLE);
                        inputanssuf.setText(question.getQueSuf());
                    } else {
                        inputanssuf.setVisibility(View.GONE);
                    }
                    if (!question.getQuePre().isEmpty()) {
                        questionpre.setVisibility(View.VISIBLE);
                        questionpre.setText(question.getQuePre());
                    } else {
                        questionpre.setVisibility(View.GONE);
                    }
                    if (!question.getImage().isEmpty()) {
                        questionimg.setVisibility(View.VISIBLE);
                        imgQuestion.setImageUrl(question.getImage(), imageLoader);
                        imgQuestion.setVisibility(View.VISIBLE);
                        imgZoom.setVisibility(View.VISIBLE);
                        // Each tap raises the zoom one step, 1.25, 1.5, 1.75, then 2, and the
                        // fourth step wraps the counter so the next tap starts again at 1.25.
                        // resetZoom above returns each new question's image to its normal scale.
                        imgZoom.setOnClickListener(v -> {
                            click++;
                            if (click == 1) {
                                imgQuestion.setZoom(1.25f);
                            } else if (click == 2) {
                                imgQuestion.setZoom(1.5f);
                            } else if (click == 3) {
                                imgQuestion.setZoom(1.75f);
                            } else if (click == 4) {
                                imgQuestion.setZoom(2f);
                                click = 0;
                            }
                        });
                    } else {
                        questionimg.setVisibility(View.GONE);
                    }
                }
                // options must hold at least two entries, since get(0) and get(1) below are
                // unconditional. For typed-answer questions (type "3") entry 0 is the expected
                // answer; it is kept in the hidden btnOpt1, which AddReview compares against.
                options = new ArrayList<>();
                options.addAll(question.getOptions());

                // TRUE_FALSE shows only cards A and B with centred text and hides the lifelines.
                // Type "3" hides every card and shows the typed-answer field. Any other type
                // starts with A to D visible before the option-count checks trim them.
                if (question.getQueType().equals(Constant.TRUE_FALSE)) {
                    layout_A.setVisibility(View.VISIBLE);
                    layout_B.setVisibility(View.VISIBLE);
                    layout_C.setVisibility(View.GONE);
                    layout_D.setVisibility(View.GONE);
                    btnOpt1.setGravity(Gravity.CENTER);
                    btnOpt2.setGravity(Gravity.CENTER);
                    lifelineLyt.setVisibility(View.GONE);
                    answer_layout.setVisibility(View.GONE);
                } else if (question.getQueType().equals("3")) {
                    answer_layout.setVisibility(View.VISIBLE);
                    layout_A.setVisibility(View.GONE);
                    layout_B.setVisibility(View.GONE);
                    layout_C.setVisibility(View.GONE);
                    layout_D.setVisibility(View.GONE);
                } else {
                    answer_layout.setVisibility(View.GONE);
                    layout_C.setVisibility(View.VISIBLE);
                    layout_D.setVisibility(View.VISIBLE);
                    layout_A.setVisibility(View.VISIBLE);
                    layout_B.setVisibility(View.VISIBLE);
                }

                // Card E is managed here only in e_mode: exactly four options hide it and any
                // other count shows it. Outside e_mode its visibility is left as it was.
                if (Session.getBoolean("e_mode", getApplicationContext())) {
                    if (options.size() == 4) {
                        layout_E.setVisibility(View.GONE);
                    } else {
                        layout_E.setVisibility(View.VISIBLE);
                    }
                }

                // Three or two options hide the trailing cards even in e_mode, overriding the
                // choice just made. For example, three options in e_mode first show E, then hide D
                // and E.
                if (options.size() == 3) {
                    layout_E.setVisibility(View.GONE);
                    layout_D.setVisibility(View.GONE);
                }

                if (options.size() == 2) {
                    layout_E.setVisibility(View.GONE);
                    layout_D.setVisibility(View.GONE);
                    layout_C.setVisibility(View.GONE);
                }

                btnOpt1.setText(Html.fromHtml(options.get(0).trim()));
                btnOpt2.setText(Html.fromHtml(options.get(1).trim()));
                if (options.size() == 3) {
                    btnOpt3.setText(Html.fromHtml(options.get(2).trim()));
                }
                if (options.size() >= 4) {
                    btnOpt3.setText(Html.fromHtml(options.get(2).trim()));
                    btnOpt4.setText(Html.fromHtml(options.get(3).trim()));
                }
                if (Session.getBoolean("e_mode", getApplicationContext())) {
                    if (options.size() == 5) {
                        btnOpt5.setText(Html.fromHtml(options.get(4).trim()));
                    }
                }
                Log.d("STRING----", question.getImage());
                // A question with a video starts with the question text, options and typed-answer
                // field hidden and the play button and page buttons shown; the showQuestion
                // handler restores them after the video. Without a video, either lytOption or
                // answer_layout is shown by type.
                if (question.getVideo() == null || question.getVideo().isEmpty()) {
                    findViewById(R.id.play_button).setVisibility(View.GONE);
                    if (!question.getQueType().equals("3")) {
                        findViewById(R.id.lytOption).setVisibility(View.VISIBLE);
                        answer_layout.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.lytOption).setVisibility(View.GONE);
                        answer_layout.setVisibility(View.VISIBLE);
                    }

                } else {
                    findViewById(R.id.play_button).setVisibility(View.VISIBLE);
                    findViewById(R.id.lytOption).setVisibility(View.GONE);
                    answer_layout.setVisibility(View.GONE);
                    questionpre.setVisibility(View.GONE);
                    txtQuestion.setVisibility(View.GONE);
                    pageButtons.setVisibility(View.VISIBLE);
                }
                if (!question.getImage().isEmpty() && question.getImage() != null)
                    imgQuestion.setImageUrl(question.getImage(), imageLoader);

            } else {
                // Reached when the next arrow or a timeout has moved questionIndex past the last
                // question.
                levelCompleted();
            }

        } else {
            showAlert("Check your Internet Connection");
        }


    }

    /**
     * Sound and vibration are each gated by their own Session setting, so either may fire alone.
     */
    private void playWrongSound() {
        if (Session.getSoundEnableDisable(activity)) {
            Utils.setWrongAnsSound(activity);
        }
        if (Session.getVibration(activity)) {
            Utils.vibrate(activity, 100);
        }
    }

    /**
     * The five poll bars are shown or hidden together, so checking A alone decides for all; they
     * are hidden before each new question.
     */
    private void setAgain() {
        if (progressBarTwo_A.getVisibility() == View.VISIBLE) {
            progressBarTwo_A.setVisibility(View.INVISIBLE);
            progressBarTwo_B.setVisibility(View.INVISIBLE);
            progressBarTwo_C.setVisibility(View.INVISIBLE);
            progressBarTwo_D.setVisibility(View.INVISIBLE);
            progressBarTwo_E.setVisibility(View.INVISIBLE);
        }
    }

    private void showAlert(String s) {
        new AlertDialog.Builder(PlayExam.this)
                .setTitle("ُError")
                .setMessage(s)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Only the five option cards are registered with this listener, in onCreate. Without a current
     * question to answer it shows the no-internet toast instead of recording a choice.
     */
    @Override
    public void onClick(View v) {
        if (questionList != null && !questionList.isEmpty() && questionIndex < questionList.size()) {
                question = questionList.get(questionIndex);
                if (progressBarTwo_A.getVisibility() == View.VISIBLE) {
                    progressBarTwo_A.setVisibility(View.INVISIBLE);
                    progressBarTwo_B.setVisibility(View.INVISIBLE);
                    progressBarTwo_C.setVisibility(View.INVISIBLE);
                    progressBarTwo_D.setVisibility(View.INVISIBLE);
                    progressBarTwo_E.setVisibility(View.INVISIBLE);
                }
            switch (v.getId()) {
                case R.id.a_layout:
                    AddAnswer(question, btnOpt1, layout_A);
                    break;

                case R.id.b_layout:
                    AddAnswer(question, btnOpt2, layout_B);
                    break;
                case R.id.c_layout:
                    AddAnswer(question, btnOpt3, layout_C);
                    break;
                case R.id.d_layout:
                    AddAnswer(question, btnOpt4, layout_D);
                    break;
                case R.id.e_layout:
                    AddAnswer(question, btnOpt5, layout_E);
                    break;
            }
        } else {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles a card. A second tap on a selected card removes it from all three selection lists
     * and restores the plain background; otherwise the card is appended to all three. Because
     * removal and addition act on the same lists, their indexes stay aligned. Nothing limits how
     * many cards are picked.
     */
    public void AddAnswer(Question question, TextView tv, RelativeLayout layout) {
        if (layouts.contains(layout)) {
            layout.setBackgroundResource(R.drawable.white_gradient);
            selectedQuestions.remove(question);
            selectedtvBtnOpts.remove(tv);
            layouts.remove(layout);
        } else {
            layout.setBackgroundResource(R.drawable.gradient_selected);
            selectedQuestions.add(question);
            selectedtvBtnOpts.add(tv);
            layouts.add(layout);
        }
    }

    /**
     * Grades the current question once submit has a selection or typed text. It updates score and
     * the correct and wrong counters and reports the outcome with SetWrong and SetCorrect. It then
     * locks every card and the submit button until the next arrow is tapped.
     */
    public void AddReview() {
        if (question.getQueType().equals("3")) {
            // Typed answers pass if the text equals the expected answer lowercased, or equals it
            // as written; the typed text itself is neither trimmed nor lowercased. With expected
            // "Paris", typing "paris" or "Paris" passes, but "PARIS" or "paris " fails.
            if (edtAnswer.getText().toString().equals(btnOpt1.getText().toString().toLowerCase().trim())) {
                submitans.setText(getString(R.string.correct));
                submitans.setBackgroundResource(R.drawable.right_gradient);
                submitans.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_correct, 0, 0, 0);
                rightSound();
                score = score + Constant.FOR_CORRECT_ANS;
                correctQuestion++;
                SetWrong("0");
                SetCorrect("1");
            } else if (edtAnswer.getText().toString().equals(btnOpt1.getText().toString().trim())) {

                submitans.setText(getString(R.string.correct));
                submitans.setBackgroundResource(R.drawable.right_gradient);
                submitans.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_correct, 0, 0, 0);
                rightSound();
                score = score + Constant.FOR_CORRECT_ANS;
                correctQuestion++;
                SetWrong("0");
                SetCorrect("1");
            } else {
                submitans.setText(getString(R.string.incorrect));
                submitans.setBackgroundResource(R.drawable.wrong_gradient);
                submitans.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong_icon, 0, 0, 0);
                // On a miss the expected answer is shown lowercased with the question suffix
                // appended. getPoints must parse as an integer here, or parseInt throws.
                inputans.setVisibility(View.VISIBLE);
                inputans.setText(question.getOptions().get(0).toLowerCase().trim() + " " + question.getQueSuf());
                playWrongSound();
                score = score - Constant.PENALTY;

                inCorrectQuestion++;
                wrongpoints += Integer.parseInt(question.getPoints());

                SetWrong("1");
                SetCorrect("0");

            }
        } else {
            // getAnsOption holds comma-separated option letters. Each letter is replaced by the
            // lowercased, trimmed text of that option as shown, so "a,c" with options ["X","Y","Z"]
            // becomes ["x","z"], which is compared against the lowercased, trimmed text of the
            // selected options.
            String[] ans = question.getAnsOption().split(",");
            boolean flag = true;

            for (int i = 0; i < ans.length; i++) {
                int size = question.getOptions().size();
                if (ans[i].equals("a") && size > 0) {
                    ans[i] = Html.fromHtml(question.getOptions().get(0).trim()).toString().toLowerCase().trim();
                }
                if (ans[i].equals("b") && size > 1) {
                    ans[i] = Html.fromHtml(question.getOptions().get(1).trim()).toString().toLowerCase().trim();
                }
                if (ans[i].equals("c") && size > 2) {
                    ans[i] = Html.fromHtml(question.getOptions().get(2).trim()).toString().toLowerCase().trim();
                }
                if (ans[i].equals("d") && size > 3) {
                    ans[i] = Html.fromHtml(question.getOptions().get(3).trim()).toString().toLowerCase().trim();
                }
                if (ans[i].equals("e") && size > 4) {
                    ans[i] = Html.fromHtml(question.getOptions().get(4).trim()).toString().toLowerCase().trim();
                }
            }
            // Each selected card turns light green if its lowercased, trimmed text is among the
            // mapped answers and light red otherwise, and a single wrong pick fails the question.
            for (int i = 0; i < selectedtvBtnOpts.size(); i++) {
                TextView tv = selectedtvBtnOpts.get(i);
                RelativeLayout layout = layouts.get(i);
                String s = tv.getText().toString().toLowerCase().trim();
                if (Arrays.asList(ans).contains(s)) {
                    layout.setBackgroundResource(R.drawable.right_gradient_light);
                } else {
                    layout.setBackgroundResource(R.drawable.wrong_gradient_light);
                    flag = false;
                }
            }

            // Picking only correct cards still fails when some are missing. With answer "a,c",
            // selecting only A marks A green, but 1 picked against 2 expected clears flag.
            if (flag) {
                if (selectedtvBtnOpts.size() != ans.length) {
                    flag = false;
                }
            }

            if (flag) {
                ShowAdonWrong = false;
                submitans.setText(getString(R.string.correct));
                submitans.setBackgroundResource(R.drawable.right_gradient);
                submitans.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_correct, 0, 0, 0);
                rightSound();
                score = score + Constant.FOR_CORRECT_ANS;
                correctQuestion++;
                SetWrong("0");
                SetCorrect("1");
            } else {
                submitans.setText(getString(R.string.incorrect));
                submitans.setBackgroundResource(R.drawable.wrong_gradient);
                submitans.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong_icon, 0, 0, 0);
                playWrongSound();
                score = score - Constant.PENALTY;
                inCorrectQuestion++;
                wrongpoints += Integer.parseInt(question.getPoints());
                SetWrong("1");
                SetCorrect("0");
                // On a miss every expected answer's card is also lit green, so the player sees
                // what was right. The first button whose text matches wins, and an answer that
                // matches no button is skipped.
                for (int i = 0; i < ans.length; i++) {
                    RelativeLayout layout;
                    if (ans[i].equals(btnOpt1.getText().toString().toLowerCase().trim())) {
                        layout = layout_A;
                    } else if (ans[i].equals(btnOpt2.getText().toString().toLowerCase().trim())) {
                        layout = layout_B;
                    } else if (ans[i].equals(btnOpt3.getText().toString().toLowerCase().trim())) {
                        layout = layout_C;
                    } else if (ans[i].equals(btnOpt4.getText().toString().toLowerCase().trim())) {
                        layout = layout_D;
                    } else if (ans[i].equals(btnOpt5.getText().toString().toLowerCase().trim())) {
                        layout = layout_E;
                    } else {
                        continue;
                    }
                    layout.setBackgroundResource(R.drawable.right_gradient_light);
                }
            }
        }
        // The note section starts collapsed for every reviewed question. Its listener reads the
        // field question when tapped; noteLyt is hidden again by the next arrow before question
        // changes.
        if (question.getNote() != null && !question.getNote().isEmpty()) {
            noteLyt.setVisibility(View.VISIBLE);
        } else {
            noteLyt.setVisibility(View.GONE);
        }
        tvSolution.setVisibility(View.GONE);
        tvExtraNote.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
        tvExtraNote.setTag("up");
        tvExtraNote.setOnClickListener(v -> {
            String note = question.getNote();
            if (tvExtraNote.getTag().equals("up")) {
                tvExtraNote.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
                tvSolution.setVisibility(View.VISIBLE);
                tvSolution.setText(Html.fromHtml(note));
                tvExtraNote.setTag("down");
            } else {
                tvExtraNote.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
                tvSolution.setVisibility(View.GONE);
                tvExtraNote.setTag("up");
            }
        });
        // Locking the cards and submit stops a second grading of the same question. The next-arrow
        // handler unlocks the cards, and startNextButton's new submit listener makes submit
        // clickable again, since setOnClickListener does that.
        question.setAttended(true);
        layout_A.setClickable(false);
        layout_B.setClickable(false);
        layout_C.setClickable(false);
        layout_D.setClickable(false);
        layout_E.setClickable(false);
        submitans.setClickable(false);

        // The next arrow's listener is replaced on each review, so it always acts on the question
        // just graded.
        nextquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageButtons.setVisibility(View.GONE);
                showQuestion.setVisibility(View.GONE);

                submitans.setBackgroundResource(R.drawable.submit_gradient);
                submitans.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_questions, 0, 0, 0);

                // Fresh lists are assigned, so the selection starts empty for the next question.
                selectedQuestions = new ArrayList<>();
                selectedtvBtnOpts = new ArrayList<>();
                layouts = new ArrayList<>();

                layout_A.setBackgroundResource(R.drawable.card_shadow);
                layout_B.setBackgroundResource(R.drawable.card_shadow);
                layout_C.setBackgroundResource(R.drawable.card_shadow);
                layout_D.setBackgroundResource(R.drawable.card_shadow);
                layout_E.setBackgroundResource(R.drawable.card_shadow);

                edtAnswer.setText("");
                inputans.setVisibility(View.GONE);

                layout_A.setClickable(true);
                layout_B.setClickable(true);
                layout_C.setClickable(true);
                layout_D.setClickable(true);
                layout_E.setClickable(true);

                noteLyt.setVisibility(View.GONE);
                // questionIndex is still zero-based here, so an interstitial shows when leaving
                // the 6th, 9th, 13th, 16th, 20th, 24th or 29th question.
                if (questionIndex == 5 || questionIndex == 8 || questionIndex == 12 || questionIndex == 15 || questionIndex == 19 || questionIndex == 23 || questionIndex == 28) {
                    Utils.displayInterstitial(PlayExam.this);
                    ShowAdonWrong = false;
                }

                // Incrementing before posting means the runnable renders the following question,
                // or calls levelCompleted when this was the last one.
                questionIndex++;

                mHandler.postDelayed(mUpdateUITimerTask, 1);

                startNextButton();
            }
        });


    }

    /**
     * Per-question countdown. On expiry the unanswered question counts as wrong with
     * Constant.PENALTY, and the quiz advances by incrementing questionIndex and posting the same
     * render task the next arrow uses.
     */
    public class Timer extends CountDownTimer {

        private Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // If the index is already past the list, the timer ends the level rather than posting
            // another render.
            if (questionIndex >= questionList.size()) {
                levelCompleted();
            } else {

                if (isOnBg) {
                    playWrongSound();
                }
                score = score - Constant.PENALTY;
                inCorrectQuestion++;
                tvScore.setText(String.valueOf(score));

                questionIndex++;
                mHandler.postDelayed(mUpdateUITimerTask, 1);
            }
            stopTimer();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // leftTime is saved on every tick so onPause and the leave dialog can rebuild a timer
            // with the remaining time. sec truncates, so 7,500 ms shows 7.
            leftTime = millisUntilFinished;
            int sec = (int) (millisUntilFinished / 1000);
            // On a tick with no bound progress view, the view is looked up and that tick's
            // progress update is skipped.
            if (progressTimer == null) {
                progressTimer = findViewById(R.id.circleTimer);
            } else {
                progressTimer.setCurrentProgress(sec);
            }
            // At six seconds or less the ring turns red; above that it uses
            // Constant.PROGRESS_COLOR.
            if (millisUntilFinished <= 6000) {
                progressTimer.SetTimerAttributes(Color.RED, Color.RED);
            } else {
                progressTimer.SetTimerAttributes(Color.parseColor(Constant.PROGRESS_COLOR), Color.parseColor(Constant.PROGRESS_COLOR));
            }

        }

    }

    /**
     * Click feedback for toolbar actions, each part gated by its own Session setting.
     */
    public void CheckSound() {
        if (Session.getSoundEnableDisable(activity)) {
            Utils.backSoundonclick(activity);
        }
        if (Session.getVibration(activity)) {
            Utils.vibrate(activity, 100);
        }
    }

    public void SettingButtonMethod() {
        CheckSound();
        Intent i = new Intent(activity, SettingActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.open_next, R.anim.close_next);
    }

    public void BackButtonMethod() {
        CheckSound();
        PlayAreaLeaveDialog();
    }

    /**
     * Once questions have loaded, leaving needs confirmation. Yes zeroes both leftTime and
     * Constant.LeftTime so that onResume will not restart a countdown, then finishes. Before
     * loading, or after an error reply, it stops any timer and finishes at once.
     */
    public void PlayAreaLeaveDialog() {

        if (isQuizStart) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(getResources().getString(R.string.exit_msg_quiz));
            builder.setCancelable(false);

            final AlertDialog alert = builder.create();

            builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                leftTime = 0;
                Constant.LeftTime = 0;
                finish();
            });

            // No copies leftTime into Constant.LeftTime and, when time remains, starts a new Timer
            // for the remaining milliseconds.
            builder.setNegativeButton(getString(R.string.no), (dialog, which) -> {
                alert.dismiss();
                Constant.LeftTime = leftTime;
                if (Constant.LeftTime != 0) {
                    timer = new Timer(leftTime, Constant.COUNT_DOWN_TIMER);
                    timer.start();
                }
            });
            builder.show();
        } else {
            stopTimer();
            finish();
        }
    }
    /**
     * Loads the exam's questions. An error flag from the server means not enough questions, and
     * isQuizStart stays false, so leaving asks for no confirmation. A failed request or an
     * unreadable reply shows the connection message instead.
     */
    public void getQuestionsFromJson() {
        progressBar.setVisibility(View.VISIBLE);
        // The exam id comes from Constant.SUB_CAT_ID, and a language id is sent only when
        // lang_mode is on.
        Map<String, String> params = new HashMap<>();
        params.put("get_questions_by_exam", "1");
        params.put("exam_id", "" + Constant.SUB_CAT_ID);
        params.put(Constant.userId, Session.getUserData("userId", activity));
        params.put(Constant.SAVED_LANDER, Session.getLander(getApplicationContext()));

        if (Session.getBoolean("lang_mode", getApplicationContext())) {
            params.put(Constant.LANGUAGE_ID, Session.getCurrentLanguage(getApplicationContext()));
        }
        ApiConfig.RequestToVolley((result, response) -> {
            if (result) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    System.out.println("=== mkkm " + response);
                    if (!jsonObject.getBoolean(Constant.ERROR)) {
                        JSONArray jsonArray = jsonObject.getJSONArray(Constant.DATA);

                        // The static list is replaced, not appended to, so a reload drops the old
                        // questions; Utils.getQuestions also receives fromQue.
                        questionList = new ArrayList<>();
                        questionList.addAll(Utils.getQuestions(jsonArray, activity, fromQue));
                        if (questionList != null && !questionList.isEmpty()) {
                            nextQuizQuestion();

                        } else {
                            new AlertDialog.Builder(PlayExam.this)
                                    .setTitle("Error")
                                    .setMessage("Check your Internet Connection")
                                    .setPositiveButton(android.R.string.ok, null)
                                    .show();
                        }
                        // The layout is revealed and isQuizStart is set even when the parsed list
                        // is empty, so leaving then still asks for confirmation.
                        innerLayout.setVisibility(View.VISIBLE);
isQuizStart=true;
                    } else {
                         isQuizStart=false;
                        NotEnoughQuestion();
                    }
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing result sends a parse failure into the same no-internet branch as a
                    // failed request.
                    result = false;
                }

            }
            if (!result) {
                progressBar.setVisibility(View.GONE);
                tvAlert.setText(getString(R.string.msg_no_internet));
                tvAlert.setVisibility(View.VISIBLE);
                innerLayout.setVisibility(View.GONE);
            }
        }, params);

    }


    /**
     * A correct answer resets the streak of wrong answers to zero; each wrong one adds one.
     */
    public void handleAnswer(boolean b) {
        if (b) {
            consecutiveWrongAnswers = 0;
        } else {
            consecutiveWrongAnswers++;
        }

    }

    /**
     * Resets the counters read by grading and levelCompleted; wrongpoints, questionList and the
     * static timer state keep their values.
     */
    public void blankAllValue() {
        questionIndex = 0;
        count_question_completed = 0;
        score = 0;
        correctQuestion = 0;
        inCorrectQuestion = 0;

    }

    /**
     * Publishes the totals in Utils static fields, opens CompleteActivity for the listed quiz
     * sources, then finishes and resets the counters.
     */
    public void levelCompleted() {
        Utils.TotalQuestion = questionList.size();
        Utils.CorrectQuestion = correctQuestion;
        Utils.WrongQuestion = inCorrectQuestion;
        Utils.WrongPoints = wrongpoints;
        int passPercentage = 0;
        if (questionList.size() != 0) {
            // Integer percentage rounded down: 7 correct of 9 gives 700 / 9 = 77. The size check
            // avoids dividing by zero for an empty list.
            passPercentage = (correctQuestion * 100) / questionList.size();
        }
        boolean checkcoin = false;
        switch (fromQue) {
            case "random":
            case "cate":
            case "true_false":
            case "subCate":         //update status
            case "daily":
            case "learning":
                // Level coin and score are recorded only when the score is not negative, the pass
                // mark Constant.PASSING_PER is met and levelNo equals Utils.RequestlevelNo.
                // levelNo is set only for subCate, so other sources keep 0.
                if (score >= 0) {
                    if (passPercentage >= Constant.PASSING_PER) {
                        if (levelNo == (Utils.RequestlevelNo)) {
                            Utils.level_coin = level_coin;
                            Utils.level_score = score;
                        }
                    }
                }
                // checkcoin depends on the pass mark alone, without the score or level checks, and
                // is stored through Session before CompleteActivity starts. A fromQue not listed
                // here skips CompleteActivity and only finishes.
                if (passPercentage >= Constant.PASSING_PER)
                    checkcoin = true;
                Session.setLevelComplete(getApplicationContext(), checkcoin);
                Intent intent_cp = new Intent(activity, CompleteActivity.class);
                intent_cp.putExtra("fromQue", fromQue);
                intent_cp.putExtra("levelNo", levelNo);
                intent_cp.putExtra("exam","exam");

                startActivity(intent_cp);
                break;
        }
        finish();
        blankAllValue();
    }


    /**
     * Shows why no quiz can run, with the message picked by fromQue; for learning or any other
     * source tvAlert keeps its previous text. The back link is shown and the quiz area and answer
     * field are hidden.
     */
    public void NotEnoughQuestion() {
        invalidateOptionsMenu();

        switch (fromQue) {
            case "cate":
            case "subCate":
                tvAlert.setText(getString(R.string.no_enough_question));
                break;
            case "daily":
                tvAlert.setText(getResources().getString(R.string.no_enough_questiondaily));
                break;
            case "true_false":
            case "random":
                tvAlert.setText(getString(R.string.question_not_available));
                break;
        }
        tvAlert.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.VISIBLE);
        innerLayout.setVisibility(View.GONE);
        lifelineLyt.setVisibility(View.GONE);
        answer_layout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_exam);

        Constant.Context = getApplicationContext();
        mainLayout = findViewById(R.id.play_layout);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   //fullscreen
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        edtAnswer = findViewById(R.id.edtAnswer);
        inputans = findViewById(R.id.inputans);
        inputanssuf = findViewById(R.id.inputanssuf);
        questionpre = findViewById(R.id.questionpre);
        points = findViewById(R.id.points);
        pageButtons = findViewById(R.id.pageButtons);
        showQuestion = findViewById(R.id.showQuestion);
        // fromQue must be present, because switching on a null String throws NullPointerException
        // in the switch below and in later ones.
        fromQue = getIntent().getStringExtra("fromQue");//quiz source type
        toolbar = findViewById(R.id.toolBar);
        nextquestion = findViewById(R.id.nextquestion);
        submitans = findViewById(R.id.submitans);
        previousquestion = findViewById(R.id.previousquestion);
        previousquestion.setVisibility(View.GONE);
        nextquestion.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only the five card layouts are routed to this activity's onClick.
        int[] rl = {R.id.a_layout, R.id.b_layout, R.id.c_layout, R.id.d_layout, R.id.e_layout};
        for (int id : rl) {
            findViewById(id).setOnClickListener(this);
        }
        // The saved text size must parse as an integer. It is read before
        // removeSharedPreferencesData runs and before resetAllValue applies it through
        // ChangeTextSize.
        textSize = Integer.parseInt(Session.getSavedTextSize(activity));
        Session.removeSharedPreferencesData(activity);




        TimerCount = AnimationUtils.loadAnimation(activity, R.anim.timer_counter);
        Fade_in = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        fifty_fifty_anim = AnimationUtils.loadAnimation(activity, R.anim.fifty_fifty);
        noteLyt = findViewById(R.id.noteLyt);
        tvExtraNote = findViewById(R.id.tvExtraNote);
        tvSolution = findViewById(R.id.tvSolution);

        // Sets the toolbar title by source. Only subCate reads levelNo, with a default of 1, and
        // only learning reads learning_id.
        switch (fromQue) {

            case "cate":
                getSupportActionBar().setTitle(Constant.cate_name);
                break;

            case "true_false":
                getSupportActionBar().setTitle(getString(R.string.true_false));
                break;

            case "subCate":
                levelNo = getIntent().getIntExtra("levelNo", 1);
                getSupportActionBar().setTitle(Constant.SUB_CATE_NAME);
                break;

            case "daily":
                getSupportActionBar().setTitle(getString(R.string.daily_quiz));
                break;

            case "random":
                getSupportActionBar().setTitle(getString(R.string.random_quiz));
                break;
            case "learning":

                learning_id = getIntent().getStringExtra("learning_id");
                getSupportActionBar().setTitle(Constant.cate_name);

        }

        // resetAllValue binds mainScroll, queScroll, tvBack and progressTimer, so it must run
        // before the lines below use them; it also starts the question request.
        resetAllValue();

        // Touches on the outer scroll clear the disallow flag on the question scroller's parent,
        // and touches on queScroll set it, so the question text can scroll without moving the
        // page. Both return false so normal touch handling continues.
        mainScroll.setOnTouchListener((v, event) -> {
            v.findViewById(R.id.queScroll).getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        });

        queScroll.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        tvBack.setOnClickListener(v -> BackButtonMethod());

        // The ring starts full at Constant.CIRCULAR_MAX_PROGRESS.
        progressTimer.setMaxProgress(Constant.CIRCULAR_MAX_PROGRESS);
        progressTimer.setCurrentProgress(Constant.CIRCULAR_MAX_PROGRESS);

        startNextButton();

    }


    /**
     * Resets the submit label and rebinds its listener. Submit grades only when at least one card
     * is picked or some text is typed; otherwise a toast asks for an answer. It shows the next
     * arrow before grading so the player can move on afterwards.
     */
    void startNextButton() {


        submitans.setText(getString(R.string.submit_ans));
        submitans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedQuestions.size() > 0 || !edtAnswer.getText().toString().isEmpty()) {
                    nextquestion.setVisibility(View.VISIBLE);
                    AddReview();
                } else
                    Toast.makeText(PlayExam.this, getString(R.string.kein_ans), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Each start builds a new timer with the full Constant.TIME_PER_QUESTION.
     */
    public void startTimer() {
        timer = new Timer(Constant.TIME_PER_QUESTION, Constant.COUNT_DOWN_TIMER);
        timer.start();
    }

    /**
     * Tolerates a timer that was never created.
     */
    public void stopTimer(){
        if(timer!=null){
            timer.cancel();
        }
    }

    /**
     * Runs after each invalidateOptionsMenu call from nextQuizQuestion, so the bookmark icon
     * follows the current question's saved flag, stored under question_ plus its id. Report stays
     * hidden, and bookmark shows only once questions are loaded.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.findItem(R.id.report).setVisible(false);
        menu.findItem(R.id.bookmark).setVisible(false);

        MenuItem item = menu.findItem(R.id.bookmark);
        item.setVisible(questionList != null && questionList.size() > 0);
        item.setTitle("unmark");
        if (question != null) {
            if (Session.getBooleanValue(getApplicationContext(), "question_" + question.getId())) {
                item.setIcon(R.drawable.ic_mark);
                item.setTitle("mark");
            } else
                item.setIcon(R.drawable.ic_unmark);

        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        myMenu = menu;
        inflater.inflate(R.menu.main_menu, menu);
        MenuItem item = menu.findItem(R.id.bookmark);
        menu.findItem(R.id.bookmark).setVisible(false);

        item.setVisible(questionList != null && questionList.size() > 0);

        return true;
    }

    /**
     * Home goes through onBackPressed and so through the leave dialog. Bookmark flips the local
     * Session flag and sends the new state with SetMark; the local flag changes whatever the
     * server replies.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.setting:
                SettingButtonMethod();
                return true;
            case R.id.bookmark:
                if (questionList != null && questionList.size() > 0 && question != null) {
                    if (!Session.getBooleanValue(getApplicationContext(), "question_" + question.getId())) {
                        SetMark("1");
                        item.setIcon(R.drawable.ic_mark);
                        item.setTitle("mark");
                        Session.setMark(getApplicationContext(), "question_" + question.getId(), true);
                    } else {
                        item.setIcon(R.drawable.ic_unmark);
                        item.setTitle("unmark");

                        SetMark("0");
                        Session.setMark(getApplicationContext(), "question_" + question.getId(), false);
                    }
                }
                return true;
        }
    }

    @Override
    public void onBackPressed() {
        PlayAreaLeaveDialog();
    }


    public void rightSound() {
        if (Session.getSoundEnableDisable(activity)) {
            Utils.setRightAnsSound(activity);
        }
        if (Session.getVibration(activity)) {
            Utils.vibrate(activity, 100);
        }
    }


    /**
     * Zeroes leftTime, cancels the countdown and resets the counters; Constant.LeftTime is not
     * touched here.
     */
    @Override
    public void onDestroy() {
        leftTime = 0;
        stopTimer();
        finish();
        blankAllValue();
        super.onDestroy();
    }

    /**
     * Copies the remaining time to Constant.LeftTime and cancels the countdown so onResume can
     * rebuild it. Setting isOnBg false silences the timeout sound.
     */
    public void onPause() {
        super.onPause();
        isOnBg = false;
        AppController.StopSound();
        Constant.LeftTime = leftTime;   //Timer
        stopTimer();
    }

    /**
     * Restarts a countdown only when Constant.LeftTime is non-zero, using leftTime for its length.
     * onPause sets the two equal, and the leave dialog's Yes zeroes both. Coming back from a video
     * shows the show-question button once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (returned) {
            returned = false;
            showQuestion.setVisibility(View.VISIBLE);
        }
        isOnBg = true;
        Utils.CheckBgMusic(activity);
        if (Constant.LeftTime != 0) {
            timer = new Timer(leftTime, Constant.COUNT_DOWN_TIMER);
            timer.start();
        }

        coin_count.setText(String.valueOf(Constant.TOTAL_COINS));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sends the bookmark state for the current question. The reply's error flag and message are
     * parsed but change nothing on screen, and parse errors are only printed.
     */
    public void SetMark(String status) {
        Map<String, String> params = new HashMap<>();
        params.put(Constant.SetBookmark, "1");
        params.put(Constant.status, status);
        params.put(Constant.Question_Id, "" + question.getId());
        params.put(Constant.userId, Session.getUserData("userId", activity));

        ApiConfig.RequestToVolley((result, response) -> {
            if (result) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean(Constant.ERROR)) {
                        jsonObject.getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Reports to the server whether the current question was answered correctly in this exam.
     * AddReview sends it together with SetWrong using opposite statuses. Both read the field
     * question, so they must run before it changes.
     */
    public void SetCorrect(String status) {
        Map<String, String> params = new HashMap<>();
        params.put("set_correct_exam", "1");
        params.put(Constant.status, status);
        params.put(Constant.Question_Id, "" + question.getId());
        params.put(Constant.userId, Session.getUserData("userId", activity));
        params.put("exam_id", "" + Constant.SUB_CAT_ID);

        ApiConfig.RequestToVolley3((result, response) -> {
            if (result) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean(Constant.ERROR)) {
                        jsonObject.getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Counterpart of SetCorrect, sent with the set_wrong_exam flag; the raw response is logged
     * before parsing.
     */
    public void SetWrong(String status) {
        Map<String, String> params = new HashMap<>();
        params.put("set_wrong_exam", "1");
        params.put(Constant.status, status);
        params.put(Constant.Question_Id, "" + question.getId());
        params.put(Constant.userId, Session.getUserData("userId", activity));
        params.put("exam_id", "" + Constant.SUB_CAT_ID);

        ApiConfig.RequestToVolley((result, response) -> {
            Log.e("mkmk response: ", "mk" + response);
            if (result) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean(Constant.ERROR)) {
                        jsonObject.getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Binds the views used for rendering and grading, applies the text size, and prepares the poll
     * bars and the looping answer animation. It wires the show-question and video buttons, then
     * loads questions or shows the offline alert.
     */
    public void resetAllValue() {
        progressTimer = findViewById(R.id.progressTimer);
        tvBack = findViewById(R.id.tvBack);
        innerLayout = findViewById(R.id.innerLayout);
        lifelineLyt = findViewById(R.id.lifelineLyt);
        tvIndex = findViewById(R.id.tvIndex);
        tvAlert = findViewById(R.id.tvAlert);
        progressBar = findViewById(R.id.progressBar);
        mainScroll = findViewById(R.id.mainScroll);
        queScroll = findViewById(R.id.queScroll);
        coin_count = findViewById(R.id.coin_count);
        imgQuestion = findViewById(R.id.imgQuestion);

        btnOpt1 = findViewById(R.id.btnOpt1);
        btnOpt2 = findViewById(R.id.btnOpt2);
        btnOpt3 = findViewById(R.id.btnOpt3);
        btnOpt4 = findViewById(R.id.btnOpt4);
        btnOpt5 = findViewById(R.id.btnOpt5);
        imgZoom = findViewById(R.id.imgZoom);

        fifty_fifty = findViewById(R.id.fifty_fifty);
        skip_question = findViewById(R.id.skip_question);
        resetTimer = findViewById(R.id.reset_timer);
        audience_poll = findViewById(R.id.audience_poll);

        txtQuestion = findViewById(R.id.txtQuestion);
        tvImgQues = findViewById(R.id.tvImgQues);
        layout_A = findViewById(R.id.a_layout);
        answer_layout = findViewById(R.id.answer_layout);
        questionimg = findViewById(R.id.questionimg);
        layout_B = findViewById(R.id.b_layout);
        layout_C = findViewById(R.id.c_layout);
        layout_D = findViewById(R.id.d_layout);
        layout_E = findViewById(R.id.e_layout);

        ChangeTextSize(textSize);


        progressBarTwo_A = findViewById(R.id.progress_A);
        progressBarTwo_B = findViewById(R.id.progress_B);
        progressBarTwo_C = findViewById(R.id.progress_C);
        progressBarTwo_D = findViewById(R.id.progress_D);
        progressBarTwo_E = findViewById(R.id.progress_E);

        progressBarTwo_A.SetAttributes();
        progressBarTwo_B.SetAttributes();
        progressBarTwo_C.SetAttributes();
        progressBarTwo_D.SetAttributes();
        progressBarTwo_E.SetAttributes();

        // The answer animation runs 500 ms per pass at constant speed, repeating without end and
        // reversing on each pass.
        animation = AnimationUtils.loadAnimation(activity, R.anim.right_ans_anim);
        animation.setDuration(500);

        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        // The completed-question count comes from Session; score is shown from its current value,
        // 0 on a fresh instance.
        count_question_completed = Session.getCountQuestionCompleted(getApplicationContext());
        tvScore = findViewById(R.id.txtScore);
        tvScore.setText(String.valueOf(score));
        coin_count.setText(String.valueOf(Constant.TOTAL_COINS));
        ImageView play_button = findViewById(R.id.play_button); //playbutton click event
        Button play_Video = findViewById(R.id.playVideo);

        // Used after a video. It hides the page buttons, restores the question text and either the
        // options or the typed-answer field, and swaps the image to the question's end image.
        showQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageButtons.setVisibility(View.GONE);
                if (!question.getQuePre().isEmpty()) {
                    questionpre.setVisibility(View.VISIBLE);
                    questionpre.setText(question.getQuePre());
                } else {
                    questionpre.setVisibility(View.GONE);
                }
                txtQuestion.setVisibility(View.VISIBLE);
                if (!question.getQueType().equals("3")) {
                    findViewById(R.id.lytOption).setVisibility(View.VISIBLE);
                    answer_layout.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.lytOption).setVisibility(View.GONE);
                    answer_layout.setVisibility(View.VISIBLE);
                }
                findViewById(R.id.play_button).setVisibility(View.GONE);
                imgQuestion.setImageUrl(question.getEndImage(), imageLoader);
            }
        });

        // Both play controls pass the question's video file to ShowVideo through the static
        // Constant.videoFile; until the file exists they only show a loading toast. Setting
        // returned makes onResume show the show-question button.
        play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File videoFile = question.videoFile;
                if (videoFile != null) {
                    returned = true;
                    Constant.videoFile = videoFile;
                    startActivity(new Intent(PlayExam.this, ShowVideo.class));
                } else {
                    Toast.makeText(activity, getString(R.string.video_loading), Toast.LENGTH_SHORT).show();
                }
            }
        });

        play_Video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File videoFile = question.videoFile;
                if (videoFile != null) {
                    returned = true;
                    Constant.videoFile = videoFile;
                    startActivity(new Intent(PlayExam.this, ShowVideo.class));
                } else {
                    Toast.makeText(activity, getString(R.string.video_loading), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Without a network the request is never sent, so isQuizStart stays false and leaving
        // needs no confirmation.
        if (Utils.isNetworkAvailable(activity)) {
            getQuestionsFromJson();
        } else {
            tvAlert.setText(getString(R.string.msg_no_internet));
            tvAlert.setVisibility(View.VISIBLE);
            innerLayout.setVisibility(View.GONE);
        }

    }

}
