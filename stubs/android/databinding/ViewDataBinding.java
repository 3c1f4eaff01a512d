/*
 * Stand-in for the data-binding runtime (android.databinding); no registry serves the runtime
 * version the generated classes of this app were written against.
 */
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Base of the generated bindings. It finds the layout's views (mapBindings), keeps the binding on
 * its root view, watches the observable objects the binding reads (updateRegistration) and runs
 * the generated executeBindings whenever something is dirty (requestRebind).
 *
 * A rebind is posted to the main thread, so the views are written after the binding's variables
 * are set (the generated code reads them unchecked); executePendingBindings runs it at once.
 */
public abstract class ViewDataBinding extends BaseObservable {

    /**
     * Key of the view tag that holds a root's binding. View keys must look like app resource ids;
     * aapt never hands out type 0x7f, so this one clashes with no resource.
     */
    private static final int BINDING_TAG_KEY = 0x7f7f0001;

    private static final String BINDING_TAG_PREFIX = "binding_";

    private static final String LAYOUT_TAG_PREFIX = "layout/";

    private static Handler sMainHandler;

    /**
     * One listener per local field (observed object) of the generated class.
     */
    private final FieldListener[] mLocalFieldObservers;

    private boolean mPendingRebind = false;

    /**
     * This runs even when the root is detached; from API 19 the library waits until the root is
     * attached again.
     */
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * The generated subclass keeps the root and the views itself; the app declares no binding
     * component, so the component is not kept either.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    /**
     * Sets a layout variable by its BR id; false when the layout has no such variable.
     */
    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    /**
     * Marks every expression dirty and asks for a rebind.
     */
    public abstract void invalidateAll();

    /**
     * Writes the dirty expressions into the views; generated.
     */
    protected abstract void executeBindings();

    /**
     * Called when a property of the object observed in local field localFieldId changed; true
     * when the change dirtied an expression.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * Runs the pending bindings now, on the calling thread (the main thread, as views demand).
     * A change made while executing asks for its own rebind.
     */
    public void executePendingBindings() {
        // Runs executeBindings directly; the library, when called again during its own execution,
        // asks for a rebind instead of nesting.
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * Asks for executeBindings, posted to the main thread.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Posted to a main-looper Handler; the library uses a Choreographer frame callback from
        // API 16.
        mainHandler().post(mRebindRunnable);
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /**
     * Watches observable in local field localFieldId instead of what was watched there before
     * (null watches nothing). True when the watched object changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null) {
            if (listener.target == observable) {
                return false;
            }
            listener.unregister();
            mLocalFieldObservers[localFieldId] = null;
        }
        if (observable == null) {
            return listener != null;
        }
        listener = new FieldListener(this, localFieldId, observable);
        mLocalFieldObservers[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /**
     * Keeps this binding on its root view, where DataBindingUtil.bind finds it again.
     */
    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    /**
     * The binding kept on a root view, or null.
     */
    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = view.getTag(BINDING_TAG_KEY);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    /**
     * Inflates layoutId and binds its root; with attachToParent the new root is the parent's last
     * child.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Binds a root view known to come from layoutId.
     */
    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Collects the views of a layout into slots: the root ("layout/..." tag) goes to slot 0, a
     * view tagged "binding_N" to slot N, and a view whose id is in viewsWithIds to the slot given
     * there. Views of another binding (an already bound root inside) are skipped with their
     * children.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // includes and bindingComponent go unused here; the library also binds included layouts
        // into their slots.
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && getBinding(view) != null) {
            return;
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith(LAYOUT_TAG_PREFIX)) {
                index = 0;
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                try {
                    index = Integer.parseInt(text.substring(BINDING_TAG_PREFIX.length()));
                } catch (NumberFormatException e) {
                    index = -1;
                }
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /**
     * Layouts included with &lt;include&gt;; this app's layouts include none (every sIncludes is
     * null), so it carries nothing.
     */
    public static class IncludedLayouts {
    }

    /**
     * Watches one observed object for one binding. The binding is held weakly, so an object that
     * outlives its views does not keep them alive.
     */
    private static class FieldListener extends Observable.OnPropertyChangedCallback {
        final WeakReference<ViewDataBinding> binding;
        final int localFieldId;
        final Observable target;

        FieldListener(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        void unregister() {
            target.removeOnPropertyChangedCallback(this);
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                unregister();
                return;
            }
            if (owner.mLocalFieldObservers[localFieldId] == this) {
                owner.handleFieldChange(localFieldId, sender, propertyId);
            }
        }
    }
}
