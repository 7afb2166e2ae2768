package com.dradatro.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dradatro.app.Constant;

/**
 * The launcher: opens PlayExam for the exam given in the extras "exam_id" and "exam_name", by
 * default the first exam of the quiz server.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Must be set before PlayExam starts; without the extras exam "1" is played.
        Constant.SUB_CAT_ID = intent.hasExtra("exam_id") ? intent.getStringExtra("exam_id") : "1";
        Constant.SUB_CATE_NAME = intent.hasExtra("exam_name") ? intent.getStringExtra("exam_name") : "Klasse B Grundstoff";
        startActivity(new Intent(this, PlayExam.class).putExtra("fromQue", "subCate").putExtra("levelNo", 1));
        // Finishing keeps this empty screen off the back stack.
        finish();
    }
}
