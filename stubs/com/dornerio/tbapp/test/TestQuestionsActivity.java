/*
 * TEMPORARY placeholder for the first commit's TestQuestionsActivity, which is still in
 * build-excludes.txt (issue 12 brings it in): ReportSubmitListener names the type. Delete this file
 * when src/main/java/.../test/TestQuestionsActivity.java comes into the build.
 */
package com.dornerio.tbapp.test;

import androidx.appcompat.app.AppCompatActivity;

public class TestQuestionsActivity extends AppCompatActivity {
}
