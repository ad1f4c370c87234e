/*
 * Holds an int and a selector kind; invoke() passes the int to describeKeyCode when kind is 0 and
 * to onEditImageLabel for any other kind, and returns the result.
 */
package com.fennoria.android_main.presenter;

import callback.Invokable;

import com.fennoria.publish_cross.CrossPostViewModel;

public final class TaggedIntInvoker implements Invokable {
    public final int kind;
    public final int value;

    public TaggedIntInvoker(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MainActivityKeyDispatcher.describeKeyCode(this.value);
            default:
                return CrossPostViewModel.ScreenListenerImpl.onEditImageLabel(this.value);
        }
    }
}
