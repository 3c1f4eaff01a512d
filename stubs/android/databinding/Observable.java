/*
 * Stand-in for the data-binding runtime (android.databinding); no registry serves the runtime
 * version the generated classes of this app were written against.
 */
package android.databinding;

/**
 * An object whose properties can be watched. A property id is a BR constant; 0 means "all".
 */
public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    /**
     * Told when a property of the sender changed.
     */
    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
