/*
 * Turns a Compose callback that takes a Composer and an int of change flags into a call on one of
 * two targets, picked by variant. The constructor stores a fixed int arg next to the target.
 * invoke passes that arg, the incoming composer and the flags on to the chosen target.
 */
package com.fennoria.pf_bsky.lists;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_common.ui.AutoBackupConfirmDialogPresenter;

import kotlin.jvm.functions.Function2;

// One lambda class shared by several call sites; variant picks the target.
public final class BsListsCallbackInvoke2
implements Function2 {
    public final int variant;
    public final Object target;
    public final int arg;

    /**
     * The arguments come in the order arg, variant, target, not in field order. Both arg and
     * variant are ints, so swapping them silently picks a different branch.
     */
    public BsListsCallbackInvoke2(int arg, int variant, Object target) {
        this.variant = variant;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // Variant 0 casts target to BsListsFragment. Any other value casts it to
        // AutoBackupConfirmDialogPresenter, so a target and variant that do not match throw
        // ClassCastException.
        switch (this.variant) {
            case 0: {
                BsListsFragment fragment = (BsListsFragment)this.target;
                Composer $composer = (Composer)composerValue;
                int $changed = (Integer)changedValue;
                return BsListsFragment.composeScreen(fragment, this.arg, $composer, $changed);
            }
            default: {
                AutoBackupConfirmDialogPresenter presenter = (AutoBackupConfirmDialogPresenter)this.target;
                Composer $composer = (Composer)composerValue;
                int $changed = (Integer)changedValue;
                return AutoBackupConfirmDialogPresenter.handleForwarder(presenter, this.arg, $composer, $changed);
            }
        }
    }
}
