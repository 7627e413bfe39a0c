/*
 * Binds the course-selection video screen: its list, the know-more text with its divider, and
 * three state views. Each state view is an included layout, found by its include id and wrapped in
 * its own StateViewBinding, so the three share one binding class.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.binding.HandWrittenBinding;

/** Binding of layout video_select_course_fragment (written by hand). */
public class VideoSelectCourseFragmentBinding extends HandWrittenBinding {

    public final RecyclerView videoSelectRv;
    public final TextView knowMoreTv;
    public final View knowMoreDivider;
    public final StateViewBinding loadingState;
    public final StateViewBinding noNetworkState;
    public final StateViewBinding errorState;

    public VideoSelectCourseFragmentBinding(View root) {
        super(root);
        videoSelectRv = root.findViewById(R.id.video_select_rv);
        knowMoreTv = root.findViewById(R.id.know_more_tv);
        knowMoreDivider = root.findViewById(R.id.know_more_divider);
        // The include's id must be found on the included root. A missing id gives null, and the
        // nested lookup then throws at construction.
        loadingState = new StateViewBinding(root.findViewById(R.id.loading_state));
        noNetworkState = new StateViewBinding(root.findViewById(R.id.no_network_state));
        errorState = new StateViewBinding(root.findViewById(R.id.error_state));
    }
}
