/*
 * Binds a small int id and two untyped arguments into a NoArgFunction, so that a later invoke()
 * calls one of three static methods with those arguments cast to the types that method expects.
 */
package com.fennoria;

import com.fennoria.pf_fediverse.mky_profile.MkyProfileUserOtherMenuPresenter;
import com.fennoria.pf_fediverse.mky_profile.MkyUserMenuDialogState;
import com.fennoria.publish_bsky.compose.LanguageSelectDialogPresenterKt;
import com.fennoria.publish_bsky.model.PostLanguage;

import functions.NoArgFunction;
import runtime.MutableValue;

public final class BoundSupplier
implements NoArgFunction {
    /**
     * 0 and 1 pick their own cases; any other value, including negatives, reaches the final call.
     */
    public final int id$;
    public final Object arg$0;
    public final Object arg$1;

    @Override
    public final Object invoke() {
        switch (this.id$) {
            case 0: {
                // The argument order is reversed here: arg$1 must be a FennoRia and arg$0 an
                // Integer, or the casts fail.
                return FennoRia.currentTabColorMessage$lambda$6((FennoRia)this.arg$1, (Integer)this.arg$0);
            }
            case 1: {
                return MkyProfileUserOtherMenuPresenter.onUserMenuCopyClick$lambda$1((MkyProfileUserOtherMenuPresenter)this.arg$0, (MkyUserMenuDialogState)this.arg$1);
            }
        }
        return LanguageSelectDialogPresenterKt.toggleLanguage_rAdd1iM$lambda$2((PostLanguage)this.arg$0, (MutableValue)this.arg$1);
    }

    public BoundSupplier(int n, Object object, Object object2) {
        this.id$ = n;
        this.arg$0 = object;
        this.arg$1 = object2;
    }
}
