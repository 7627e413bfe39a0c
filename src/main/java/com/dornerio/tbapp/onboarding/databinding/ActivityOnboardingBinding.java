/*
 * Holds direct references to five views of the onboarding layout. Each view is found once by id
 * when the binding is built, so callers reach it as a field instead of searching the view tree
 * each time.
 */
package com.dornerio.tbapp.onboarding.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornerio.tbapp.base.binding.HandWrittenBinding;
import com.dornerio.tbapp.onboarding.R;

/** Binding of layout onboarding_activity (written by hand). */
public class ActivityOnboardingBinding extends HandWrittenBinding {

    public final View bottomOnboardingCl;
    public final TextView selectedExamCountTv;
    public final TextView continueTv;
    public final ImageView upIv;
    public final View continueCl;

    /**
     * The root must be the inflated layout itself; a view id missing from it leaves that field
     * null.
     */
    public ActivityOnboardingBinding(View root) {
        super(root);
        bottomOnboardingCl = root.findViewById(R.id.bottom_onboarding_cl);
        selectedExamCountTv = root.findViewById(R.id.selected_exam_count_tv);
        continueTv = root.findViewById(R.id.continue_tv);
        upIv = root.findViewById(R.id.up_iv);
        continueCl = root.findViewById(R.id.continue_cl);
    }
}
