/*
 * Stand-in for the data-binding runtime (android.databinding); no registry serves the runtime
 * version the generated classes of this app were written against.
 */
package android.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of observable beans and of every binding: keeps the callbacks and tells them about changes.
 * The callback list is transient, so Gson neither reads nor writes it.
 */
public class BaseObservable implements Observable {

    private transient List<OnPropertyChangedCallback> mCallbacks;

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (mCallbacks == null) {
            mCallbacks = new ArrayList<>();
        }
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (mCallbacks != null) {
            mCallbacks.remove(callback);
        }
    }

    /**
     * Tells the callbacks that every property changed (BR._all, 0).
     */
    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    /**
     * Tells the callbacks that one property changed; fieldId is a BR constant.
     */
    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> callbacks;
        synchronized (this) {
            if (mCallbacks == null || mCallbacks.isEmpty()) {
                return;
            }
            // A copy, so a callback may add or remove callbacks while being told.
            callbacks = new ArrayList<>(mCallbacks);
        }
        // A callback removed by another during this loop is still told here; the library's
        // registry skips removed callbacks.
        for (OnPropertyChangedCallback callback : callbacks) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
