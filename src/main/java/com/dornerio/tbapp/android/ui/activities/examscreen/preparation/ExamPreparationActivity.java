package com.dornerio.tbapp.android.ui.activities.examscreen.preparation;

import androidx.appcompat.app.AppCompatActivity;

/** Navigation target: the exam preparation screen. Its own screen is not part of this code. */
public class ExamPreparationActivity extends AppCompatActivity {
}
