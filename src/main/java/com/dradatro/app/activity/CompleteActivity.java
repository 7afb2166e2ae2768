/*
 * Shows the totals of the last play from Utils' static counters, with a percentage of right
 * answers and a passed or not-passed line. The pass line comes from the stored level-complete
 * flag, not from the percentage worked out here.
 */
package com.dradatro.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dradatro.app.R;
import com.dradatro.app.helper.Session;
import com.dradatro.app.helper.Utils;

/** The result of the exam just played, from the totals that PlayExam published. */
public class CompleteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        // Integer percentage, rounded down, so 21 right of 30 gives 70. With no questions it is 0
        // rather than a division by zero.
        int percentage = Utils.TotalQuestion == 0 ? 0 : Utils.CorrectQuestion * 100 / Utils.TotalQuestion;
        TextView tvResult = findViewById(R.id.tvResult);
        tvResult.setText(getString(R.string.result, Utils.TotalQuestion, Utils.CorrectQuestion,
                Utils.WrongQuestion, Utils.WrongPoints, percentage));
        TextView tvPassed = findViewById(R.id.tvPassed);
        tvPassed.setText(Session.getLevelComplete(this) ? R.string.passed : R.string.not_passed);
    }
}
