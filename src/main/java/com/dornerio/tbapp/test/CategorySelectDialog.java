/*
 * Abstract dialog that lists categories in a vertical RecyclerView and reports the user's pick to
 * a subclass through onCategorySelected. The saved category from UserPrefs sets both the heading
 * text and the starting selection. Taps in the adapter update selectedCategory, and only the save
 * button passes it on, with its position in the list.
 */
package com.dornerio.tbapp.test;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.libs.ResultCallback;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.dornerio.tbapp.test.adapters.CategoryAdapter;

import java.util.ArrayList;

public abstract class CategorySelectDialog extends Dialog {
    @BindView(R.id.tv_select_category_title)
    TextView categoryTitle;
    @BindView(R.id.tv_select_category_subtitle)
    TextView categorySubTitle;
    @BindView(R.id.save_button)
    View saveButton;
    private String title;
    private String subtitle;
    private String selectedCategory;

    private ArrayList<String> categories;

    /**
     * The list is kept by reference, so later changes by the caller affect the index reported on
     * save.
     */
    public CategorySelectDialog(Context context, ArrayList<String> categories) {
        super(context);
        this.categories = categories;
        // With no saved category the dialog asks to add one; with one it asks to select, and the
        // subtitle switches to the analysis wording.
        title = TextUtils.isEmpty(UserPrefs.getSavedCategory()) ? getContext().getString(R.string.add_category) : getContext().getString(R.string.select_category);
        subtitle = TextUtils.isEmpty(UserPrefs.getSavedCategory()) ? getContext().getString(R.string.select_category) : getContext().getString(R.string.select_category_analysis);
        selectedCategory = UserPrefs.getSavedCategory();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_category_save);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates; until then the three view fields are null.
        ButterKnife.bind(this);
        categoryTitle.setText(title);
        categorySubTitle.setText(subtitle);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.popup_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        CategoryAdapter mAdapter = new CategoryAdapter(selectedCategory, true, new ResultCallback<String, ArrayList<String>>("", categories) {
            @Override
            public void onResult(String result) {
                // An empty result keeps the previous selection.
                if (TextUtils.isEmpty(result))
                    return;
                selectedCategory = result;
            }
        });
        recyclerView.setAdapter(mAdapter);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // indexOf gives -1 when the selection is not in categories, for example a saved
                // category missing from the current list, so subclasses must accept a negative
                // index.
                if (selectedCategory != null)
                    onCategorySelected(categories.indexOf(selectedCategory), selectedCategory);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public abstract void onCategorySelected(int selectedIndex, String selectedCategory);
}
