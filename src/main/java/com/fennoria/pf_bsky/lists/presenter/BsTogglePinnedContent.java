/*
 * Turns a Compose callback of a Composer and an int of change flags into a call on one of three
 * dialog presenters chosen by variant. Each branch casts the stored target to its presenter type.
 * It then passes the target, the fixed int arg, the composer and the flags to a static method of
 * that type, so the stored target and variant must match.
 */
package com.fennoria.pf_bsky.lists.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_lists.presenter.MkyToggleListPinnedPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstConversationLongClickMenuPresenter;

import kotlin.jvm.functions.Function2;

// One lambda class shared by several call sites; variant picks the target.
public final class BsTogglePinnedContent
implements Function2 {
    public final int variant;
    public final Object target;
    public final int arg;

    /**
     * The arguments come in the order arg, variant, target, which differs from field order.
     * Swapping arg and variant silently picks another branch, since both are ints.
     */
    public BsTogglePinnedContent(int arg, int variant, Object target) {
        this.variant = variant;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.variant) {
            case 0: {
                BsToggleListPinnedPresenter bsToggleListPinnedPresenter = (BsToggleListPinnedPresenter)this.target;
                Composer $composer = (Composer)composerValue;
                int $changed = (Integer)changedValue;
                return BsToggleListPinnedPresenter.renderConfirmDialog(bsToggleListPinnedPresenter, this.arg, $composer, $changed);
            }
            case 1: {
                MkyToggleListPinnedPresenter mkyToggleListPinnedPresenter = (MkyToggleListPinnedPresenter)this.target;
                Composer $composer = (Composer)composerValue;
                int $changed = (Integer)changedValue;
                return MkyToggleListPinnedPresenter.recomposeToggleConfirmDialog(mkyToggleListPinnedPresenter, this.arg, $composer, $changed);
            }
            // Any variant other than 0 and 1 ends up here.
            default: {
                MstConversationLongClickMenuPresenter mstConversationLongClickMenuPresenter = (MstConversationLongClickMenuPresenter)this.target;
                Composer $composer = (Composer)composerValue;
                int $changed = (Integer)changedValue;
                return MstConversationLongClickMenuPresenter.renderConversationLongClickMenuDialog(mstConversationLongClickMenuPresenter, this.arg, $composer, $changed);
            }
        }
    }
}
