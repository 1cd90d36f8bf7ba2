/* Stand-in for androidx.databinding runtime (not served): inflates a layout and hands its root to the app's generated mapper. */
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {

    private static DataBindingComponent sDefaultComponent;
    private static List<DataBinderMapper> sMappers;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            view = parent.getChildAt(parent.getChildCount() - 1);
            // Unlike the library, which binds every view the inflate added to the parent as one
            // binding (as from a merge layout), this stub throws unless exactly one view was
            // added.
            if (parent.getChildCount() - startChildren != 1) {
                throw new IllegalStateException("a bound layout must inflate to exactly one view");
            }
        }
        return (T) bind(bindingComponent, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Only the last child of the content frame is bound, where the library binds all the views
        // the layout added there when there are several.
        View root = content.getChildAt(content.getChildCount() - 1);
        return (T) bind(sDefaultComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    static ViewDataBinding bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        if (root.getTag() == null) {
            // the layout compiler tags a bound layout's root with "layout/<name>_0"; do it here
            root.setTag("layout/" + root.getResources().getResourceEntryName(layoutId) + "_0");
        }
        for (DataBinderMapper mapper : mappers(root.getContext())) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, root, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /**
     * The app's mapper and its dependencies. The build's generated androidx.databinding.DataBinderMapperImpl
     * is used when present, otherwise the app package's mapper (DataBinderMapperImpl or AppDataBinderMapper).
     */
    private static synchronized List<DataBinderMapper> mappers(Context context) {
        if (sMappers == null) {
            List<DataBinderMapper> found = new ArrayList<>();
            String pkg = context.getApplicationContext() != null
                    ? context.getApplicationContext().getPackageName() : context.getPackageName();
            String[] names = {"androidx.databinding.DataBinderMapperImpl", pkg + ".DataBinderMapperImpl",
                    pkg + ".AppDataBinderMapper"};
            for (String name : names) {
                try {
                    addMapper(found, (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
                    break;
                } catch (ReflectiveOperationException | ClassCastException ignored) {
                    // try the next name
                }
            }
            sMappers = found;
        }
        return sMappers;
    }

    private static void addMapper(List<DataBinderMapper> out, DataBinderMapper mapper) {
        for (DataBinderMapper m : out) {
            if (m.getClass() == mapper.getClass()) {
                return;
            }
        }
        out.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(out, dependency);
        }
    }
}
