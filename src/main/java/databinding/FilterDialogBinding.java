/*
 * Binds the filter dialog's views once, from its root, into final fields: its containers, action
 * buttons, search field, two lists and no-results views. inflate creates the view tree and the
 * binding together, while the constructor binds a tree that was inflated elsewhere. The empty
 * state gets its own StateViewBinding from the empty_state view, so its inner views are reached
 * through that field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.StateViewBinding;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.binding.HandWrittenBinding;

/** Binding of layout filter_dialog, the filter picker (written by hand). */
public class FilterDialogBinding extends HandWrittenBinding {

    public final View headerContainer;
    public final View contentContainer;
    public final View footerContainer;
    public final View statusContainer;
    public final View closeButton;
    public final View applyButton;
    public final View clearButton;
    public final EditText searchEditText;
    public final RecyclerView categoriesRecyclerView;
    public final RecyclerView filtersRecyclerView;
    public final View noResultsContainer;
    public final TextView noResultsQueryText;
    public final StateViewBinding emptyState;

    public FilterDialogBinding(View root) {
        super(root);
        headerContainer = root.findViewById(R.id.header_container);
        contentContainer = root.findViewById(R.id.content_container);
        footerContainer = root.findViewById(R.id.footer_container);
        statusContainer = root.findViewById(R.id.status_container);
        closeButton = root.findViewById(R.id.close_button);
        applyButton = root.findViewById(R.id.apply_button);
        clearButton = root.findViewById(R.id.clear_button);
        searchEditText = root.findViewById(R.id.search_edit_text);
        categoriesRecyclerView = root.findViewById(R.id.categories_recycler_view);
        filtersRecyclerView = root.findViewById(R.id.filters_recycler_view);
        noResultsContainer = root.findViewById(R.id.no_results_container);
        noResultsQueryText = root.findViewById(R.id.no_results_query_text);
        // The empty_state view is handed to StateViewBinding exactly as found, even when the
        // lookup gave null.
        emptyState = new StateViewBinding(root.findViewById(R.id.empty_state));
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the layout_ attributes on the XML
     * root are ignored until the view is added to a container such as the dialog's window.
     */
    public static FilterDialogBinding inflate(LayoutInflater inflater) {
        return new FilterDialogBinding(inflater.inflate(R.layout.filter_dialog, null, false));
    }
}
