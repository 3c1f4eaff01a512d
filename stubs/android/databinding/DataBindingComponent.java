/*
 * Stand-in for the data-binding runtime (android.databinding); no registry serves the runtime
 * version the generated classes of this app were written against.
 */
package android.databinding;

/**
 * Holder of instance binding adapters. The app declares none, so it has no members and the
 * default component is null.
 */
public interface DataBindingComponent {
}
