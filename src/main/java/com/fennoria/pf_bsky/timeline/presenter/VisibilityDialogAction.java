/*
 * Serves three two-argument callbacks. Kind 0 renders the user submenu and kind 1 the initial
 * visibility settings dialog, each from a stored callback plus the call's Composer and Integer.
 * Any other kind treats the arguments as a DialogInterface and an Integer and forwards them with a
 * stored draft-list presenter.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.presenter.FediverseInitialVisibilitySettingsDialogKt;
import com.fennoria.publish_common.draft.ShowDraftListPresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VisibilityDialogAction implements Function2 {
    public final int kind;
    public final Object item1;

    /**
     * The only operand is item1, whose type depends on kind: a Function0 for kinds 0 and 1, a
     * ShowDraftListPresenter otherwise.
     */
    public VisibilityDialogAction(Object obj, int kind) {
        this.kind = kind;
        this.item1 = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return BsUserSubMenuPresenterKt.userSubMenuContent((Function0) this.item1, (Composer) obj,
                        (Integer) obj2);
            case 1:
                return FediverseInitialVisibilitySettingsDialogKt.visibilitySettingsDialogContent(
                        (Function0) this.item1, (Composer) obj, (Integer) obj2);
            default:
                return ShowDraftListPresenter.onDraftDialogClicked((ShowDraftListPresenter) this.item1,
                        (DialogInterface) obj, (Integer) obj2);
        }
    }
}
