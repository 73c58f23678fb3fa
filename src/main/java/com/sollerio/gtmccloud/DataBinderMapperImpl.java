/*
 * Maps progressbar_horizontal's layout id and view tag to a ProgressbarHorizontalBinding, and the
 * tag back to the layout id. Any other layout gets null or 0, so a merged mapper can move on to
 * the next mapper it holds.
 */
package com.sollerio.gtmccloud;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.databinding.ProgressbarHorizontalBinding;

/**
 * The library's mapper, as the data binding compiler writes it: its one bound layout is progressbar_horizontal.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG_PROGRESSBARHORIZONTAL = "layout/progressbar_horizontal_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.progressbar_horizontal) {
            return null;
        }
        // The tag must be exactly "layout/progressbar_horizontal_0". Any other tag, or a null tag,
        // fails equals and throws instead of binding the wrong view.
        if (!TAG_PROGRESSBARHORIZONTAL.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for progressbar_horizontal is invalid. Received: " + view.getTag());
        }
        return new ProgressbarHorizontalBinding(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Always null, so no layout here is ever bound from several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // An unknown tag gives 0, not an exception.
        return TAG_PROGRESSBARHORIZONTAL.equals(tag) ? R.layout.progressbar_horizontal : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all"; every other id gives null.
        return localId == 0 ? "_all" : null;
    }
}
