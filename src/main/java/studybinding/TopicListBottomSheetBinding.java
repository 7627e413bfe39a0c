/*
 * Binds the title text and the topic list of the topic bottom sheet from an already inflated root,
 * once, into final fields, using ids from the study module's resources.
 */
package studybinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.base.binding.HandWrittenBinding;
import com.dornerio.tbapp.base_study_module.R;

/** Binding of layout topic_list_bottom_sheet_dialog (written by hand). */
public class TopicListBottomSheetBinding extends HandWrittenBinding {

    public final TextView titleTextView;
    public final RecyclerView topicRecyclerView;

    /**
     * A field is null if the inflated layout has no view with that id.
     */
    public TopicListBottomSheetBinding(View root) {
        super(root);
        titleTextView = root.findViewById(R.id.title_text_view);
        topicRecyclerView = root.findViewById(R.id.topic_recycler_view);
    }
}
