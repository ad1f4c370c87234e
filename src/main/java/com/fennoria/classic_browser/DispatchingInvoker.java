/*
 * Holds a receiver, an int argument and a case index so that one of two static calls can run later
 * through the no-argument invoke method.
 */
package com.fennoria.classic_browser;

import com.fennoria.pf_core.presenter.ClickMenuBottomShortcutButtonPresenterDelegate;

import functions.NoArgFunction;

// One function object shared by several call sites; caseIndex selects the call to make.
public final class DispatchingInvoker implements NoArgFunction {
    public final int caseIndex;
    public final Object receiver;
    public final int argument;

    /**
     * Parameters run argument, caseIndex, receiver, unlike the field order, so callers must pass
     * the int first.
     */
    public DispatchingInvoker(int argument, int caseIndex, Object receiver) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return ClassicBrowserActivity.reserveScrollPosMessage(
                    (ClassicBrowserActivity)this.receiver, this.argument);
            // Every caseIndex other than 0 lands here, so a non-null receiver of another type
            // throws ClassCastException on invoke.
            default:
                return ClickMenuBottomShortcutButtonPresenterDelegate.showChangeFunctionMenuAt(
                    (ClickMenuBottomShortcutButtonPresenterDelegate)this.receiver, this.argument);
        }
    }
}
