/*
 * Holds three untyped operands and an int selector, and on invoke runs one of four menu or click
 * actions picked by the selector, casting the operands to the types that action needs. Selector 0
 * goes to the Skyblur text click, 1 to the clipboard copy-and-dismiss, 2 to the user menu item
 * click, and any other value to the timeline scrollToTop call. The operands are plain Object, so
 * each selector must be paired with matching argument types, or invoke throws ClassCastException.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.core.clipboard.ClipboardManager;
import com.fennoria.pf_fediverse.mky_trend.compose.MkyTrendTapMenuKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Account;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class SwitchedActionThunk implements Function0 {
    public final Object operandA;
    public final Object operandB;
    public final Object operandC;

    public SwitchedActionThunk(Object operandA, Object operandB, Object operandC, int discriminator) {
        this.discriminator = discriminator;
        this.operandA = operandA;
        this.operandB = operandB;
        this.operandC = operandC;
    }

    @Override
    public final Object invoke() {
        switch (discriminator) {
            case 0:
                return SkyblurRowKt.onSkyblurTextClick((Function2)operandA, (String)operandB, (ActorDefsProfileViewBasic)operandC);
            case 1:
                return MkyTrendTapMenuKt.copyToClipboardAndDismiss((ClipboardManager)operandA, (String)operandB, (Function0)operandC);
            case 2:
                return MstProfileUserOtherMenuPresenterKt.onUserMenuItemClick((Account)operandA, (MstProfileViewModel)operandB, (Function0)operandC);
            // Operands A and B reach the callee in swapped order here: the view model goes first
            // and the account second.
            default: {
                Account account = (Account)operandA;
                MstTimelineViewModel vm = (MstTimelineViewModel)operandB;
                return MstUserLongClickMenuPresenterKt.scrollToTop(vm, account, (Function0)operandC);
            }
        }
    }

    public final int discriminator;
}
