/*
 * Looks up a dialog's title text and its cancel and confirm buttons once, in the constructor, from
 * the given root view.
 */
package xy;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.binding.HandWrittenBinding;

/** The binding of report_doubt_dialog_fragment, the confirm dialogs of the doubt cards. */
public class DialogDoubtBinding extends HandWrittenBinding {

    public final TextView titleTv;
    public final Button cancelButton;
    public final Button confirmButton;

    public DialogDoubtBinding(View root) {
        // The root goes to HandWrittenBinding before the lookups. An id missing from the layout
        // leaves its field null.
        super(root);
        titleTv = root.findViewById(R.id.title_tv);
        cancelButton = root.findViewById(R.id.cancel_button);
        confirmButton = root.findViewById(R.id.confirm_button);
    }
}
