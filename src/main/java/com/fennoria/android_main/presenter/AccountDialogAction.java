/*
 * Bundles five unrelated one-argument callbacks into a single class. The constructor stores a case
 * number and one captured object. invoke casts that object and its argument to the types the
 * chosen case expects, then hands them to a static handler or, in the last branch, calls a stored
 * callback directly. A case number paired with the wrong kind of object only fails, with a
 * ClassCastException, when invoke runs.
 */
package com.fennoria.android_main.presenter;

import basics.UnitValue;

import com.google.android.gms.internal.ads.rt0;
import com.fennoria.config_impl.compose2.PublishSettingsScreenKt;
import com.fennoria.core_compose.LinkAreaThumbnailSizeDialogPresenter;
import com.fennoria.domain.TPAccount;
import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogScreenKt;
import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogViewModel;

import functions.Function2;
import functions.OneArgFunction;

import pointer.DragScope;

import runtime.ActionContext;

public final class AccountDialogAction implements OneArgFunction {
    /**
     * Picks the branch in invoke and never changes after construction; any value other than 0 to 3
     * selects the drag branch.
     */
    public final int caseIndex;
    /**
     * The captured context; its runtime class must match the branch that caseIndex selects.
     */
    public final Object first;

    public AccountDialogAction(Object obj, int i) {
        this.caseIndex = i;
        this.first = obj;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return SetupAppTitleToolbarPresenter.onAccountSelected((SetupAppTitleToolbarPresenter) this.first, (TPAccount) obj);
            case 1:
                ActionContext actionContext = (ActionContext) this.first;
                // In cases 1 and 2 the argument must be an Integer, so any other argument fails at
                // the cast.
                return PublishSettingsScreenKt.onPublishSettingSelected((Integer) obj, actionContext);
            case 2:
                String str = (String) this.first;
                return LinkAreaThumbnailSizeDialogPresenter.onThumbnailSizeSelected((Integer) obj, str);
            case 3:
                return BsListEditDialogScreenKt.onListNameChanged((BsListEditDialogViewModel) this.first, (String) obj);
            default:
                Function2 function2 = (Function2) this.first;
                DragScope dragScope = (DragScope) obj;
                // lower 32 bits of the packed position change hold the y component
                function2.invoke(dragScope, Float.intBitsToFloat((int) (rt0.g(dragScope, false) & 4294967295L)));
                // consume is called only after the callback has returned.
                dragScope.consume();
                return UnitValue.INSTANCE;
        }
    }
}
