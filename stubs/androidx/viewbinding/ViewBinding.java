/*
 * Stand-in for androidx.viewbinding.ViewBinding (the view binding runtime, which no registry here
 * serves): the one interface every generated-style binding implements.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
