/*
 * Holds the notice's title, message and action views, found once by id in the root passed to the
 * public constructor, so callers reach them as fields without repeated lookups.
 */
package com.dornerio.tbapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.binding.HandWrittenBinding;

/** The binding of test_pass_notice_item, written by hand: the notice's title, message and action. */
public class TestPassNoticeItemBinding extends HandWrittenBinding {

    public final TextView noticeTitle;
    public final TextView noticeMessage;
    public final Button noticeAction;

    public TestPassNoticeItemBinding(View root) {
        super(root);
        noticeTitle = root.findViewById(R.id.notice_title);
        noticeMessage = root.findViewById(R.id.notice_message);
        noticeAction = root.findViewById(R.id.notice_action);
    }
}
