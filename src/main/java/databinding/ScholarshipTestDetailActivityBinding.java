/*
 * Wraps the scholarship test detail screen's root view in a binding that declares no view fields
 * of its own, so callers reach views only through the root it passes to the base binding.
 */
package databinding;

import android.view.View;

import com.dornerio.tbapp.base.binding.HandWrittenBinding;

/** Binding of layout scholarship_test_detail_activity (written by hand); it binds no view. */
public class ScholarshipTestDetailActivityBinding extends HandWrittenBinding {

    public ScholarshipTestDetailActivityBinding(View root) {
        super(root);
    }
}
