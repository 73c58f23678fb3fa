/*
 * Gives direct access to the layout's single SmoothProgressBar. Binding does nothing else, since
 * there are no variables or observed fields.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.SmoothProgressBar;

/**
 * The binding of progressbar_horizontal, as the data binding compiler writes it: no variables, one view with an id.
 */
public class ProgressbarHorizontalBinding extends ViewDataBinding {
    @NonNull
    public final SmoothProgressBar processBar;

    public ProgressbarHorizontalBinding(DataBindingComponent bindingComponent, View root) {
        // Registers zero local field observers, which matches onFieldChange never reporting a
        // change.
        super(bindingComponent, root, 0);
        processBar = root.findViewById(R.id.processBar);
        root.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view.
        setRootTag(root);
        // The rebind requested here runs the empty executeBindings, so the views stay as inflated.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
