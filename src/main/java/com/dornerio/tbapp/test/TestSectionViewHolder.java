/*
 * RecyclerView view holder for a test section; the protected constructor limits creation to
 * subclasses and this package.
 */
package com.dornerio.tbapp.test;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TestSectionViewHolder extends RecyclerView.ViewHolder {

	protected TestSectionViewHolder(View itemView) {
		super(itemView);
	}
}
