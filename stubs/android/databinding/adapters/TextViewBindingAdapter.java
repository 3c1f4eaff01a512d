/*
 * Stand-in for the data-binding adapters library (android.databinding.adapters); no registry
 * serves the version the app's generated classes were written against.
 */
package android.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * The android:text adapter that generated bindings call.
 */
public class TextViewBindingAdapter {

    /**
     * Sets the text unless the view already shows it, so a rebind does not reset the cursor or
     * fire text watchers for nothing. Null counts as empty text.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (TextUtils.isEmpty(text) && TextUtils.isEmpty(old))) {
            return;
        }
        // Styled text may differ in its spans only, so it is compared whole.
        if (text instanceof Spanned ? text.equals(old)
                : text != null && old != null && !(old instanceof Spanned) && TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}
