package com.fennoria.config_impl.cmp.compose;

import kq.NoArgFunction;

// Wraps an inner function, either passing it on or calling it and reporting true
public final class ComposeWrapper0 implements NoArgFunction {
    public final int kind;
    public final NoArgFunction inner;

    public ComposeWrapper0(int kind, NoArgFunction inner) {
        this.kind = kind;
        this.inner = inner;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 hands the inner function on unchanged; every other kind runs it and then
        // returns true, discarding whatever it returned.
        switch (this.kind) {
            case 0:
                return SettingsSectionsKt.invokeAction(this.inner);
            default:
                this.inner.invoke();
                return true;
        }
    }
}
