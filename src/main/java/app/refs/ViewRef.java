/*
 * Holds an Android View weakly. The constructor casts its Object argument and fails on anything
 * that is not a View.
 */
package app.refs;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewRef extends WeakReference<View> {


    public ViewRef(Object view) {
        super((View) view);
    }

}
