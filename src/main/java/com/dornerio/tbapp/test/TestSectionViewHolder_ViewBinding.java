/*
 * Binder for TestSectionViewHolder: the constructor looks up the required title TextView in
 * source, and the helper throws when it is missing or of another type. unbind throws
 * IllegalStateException when no target is held.
 */
package com.dornerio.tbapp.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestSectionViewHolder_ViewBinding implements Unbinder {
	private TestSectionViewHolder target;

	public TestSectionViewHolder_ViewBinding(TestSectionViewHolder target, View source) {
		TextView title = Utils.findRequiredViewAsType(source, R.id.test_section_title, "field 'title'", TextView.class);
		// The view holder has no field to take the title view.
		throw null;
	}

	@Override
	public void unbind() {
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		throw null;
	}
}
