// Stand-in for androidx.databinding.DataBinderMapper (data-binding runtime, not served by any
// Maven registry). The app's generated DataBinderMapperImpl classes extend it; DataBindingUtil asks
// each mapper in turn for the binding of a layout id.
package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /** Returns the binding for a layout this mapper owns, or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** Same for a layout whose inflation added several root views. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** Mappers of other modules, consulted after this one. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
