/*
 * Lets a binding class written by hand stand in as a ViewDataBinding. The constructor passes only
 * the root view up, and every binding hook reports that there is nothing to observe, set or run,
 * so the framework's binding pass does no work.
 */
package com.dornerio.tbapp.base.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the data-binding classes written by hand (no binding processor runs in this build): a
 * binding here only holds the views of its layout, looked up once; it has no variables or
 * expressions to execute.
 */
public abstract class HandWrittenBinding extends ViewDataBinding {

    protected HandWrittenBinding(View root) {
        // The cast selects the base constructor whose component parameter is Object, and zero
        // declares that no fields are observed.
        super((Object) null, root, 0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change is ever reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every variable id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
