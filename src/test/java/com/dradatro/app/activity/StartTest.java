package com.dradatro.app.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dradatro.app.R;

import org.junit.Test;

public class StartTest extends ExamTestBase {

    @Test
    public void showsTheFirstQuestionOfTheExam() {
        start("1");
        assertEquals("1/6", ((TextView) activity.findViewById(R.id.tvIndex)).getText().toString());
        assertEquals("Was bedeutet dieses Verkehrszeichen?", PlayExam.txtQuestion.getText().toString());
        assertEquals("Halt. Vorfahrt gewähren", PlayExam.btnOpt2.getText().toString());
    }
}
