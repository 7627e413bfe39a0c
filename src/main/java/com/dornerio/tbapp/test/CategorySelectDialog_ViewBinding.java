/*
 * Assigns the dialog's title, subtitle and save-button views from source; the find-required
 * helpers throw when a view is missing or of the wrong type. unbind nulls those fields and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.dornerio.tbapp.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CategorySelectDialog_ViewBinding implements Unbinder {
	private CategorySelectDialog target;

	public CategorySelectDialog_ViewBinding(CategorySelectDialog target, View source) {
		this.target = target;

		target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_category_title, "field 'categoryTitle'",
				TextView.class);
		target.categorySubTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_category_subtitle, "field 'categorySubTitle'",
				TextView.class);
		target.saveButton = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton'");
	}

	@Override
	public void unbind() {
		CategorySelectDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.categoryTitle = null;
		target.categorySubTitle = null;
		target.saveButton = null;
	}
}
