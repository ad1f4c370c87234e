/*
 * Click listener that picks its action from the kind given at construction. Kind 0 passes the
 * click to a BlueskyOAuthActivity handler, and any other kind works on a c_2 target. The target is
 * stored as a KeyEvent.Callback and cast on each click, so it must match the kind.
 */
package com.fennoria.login_bluesky;

import android.view.KeyEvent;
import android.view.View;

import androidx.media3.ui.c_2;

public final class BlueskyOAuthClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public BlueskyOAuthClickListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 expects the target to be a BlueskyOAuthActivity. Every other value, negative ones
        // included, casts the target to c_2 and passes the negation of its Z0 field to its o
        // method. A wrong pairing therefore fails with ClassCastException at click time.
        switch (this.kind) {
            case 0:
                BlueskyOAuthActivity.onCloseClicked$lambda$1((BlueskyOAuthActivity) this.target, view);
                return;
            default:
                c_2 control = (c_2) this.target;
                control.o(!control.Z0);
                return;
        }
    }
}
