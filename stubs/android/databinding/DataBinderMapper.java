/*
 * Stand-in for the data-binding runtime (android.databinding); no registry serves the runtime
 * version the generated classes of this app were written against.
 */
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout (its resource id, or the "layout/<name>_0" tag of its root) to the binding class
 * of one module. Modules name the mappers they depend on in collectDependencies.
 */
public abstract class DataBinderMapper {

    /**
     * The binding for a view inflated from layoutId, or null when this module does not know it.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * The binding for a merge layout with several roots, or null.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * The layout resource id for a root tag such as "layout/item_news_0", or 0.
     */
    public abstract int getLayoutId(String tag);

    /**
     * The name of a BR id, or null.
     */
    public abstract String convertBrIdToString(int id);

    /**
     * Mappers of the libraries this module uses; none by default.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
