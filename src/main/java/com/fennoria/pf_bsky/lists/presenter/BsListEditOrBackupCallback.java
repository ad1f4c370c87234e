/*
 * Sends a one-argument callback to one of two fixed calls, chosen by variant; each call gets the
 * stored target and arg plus the incoming value.
 */
package com.fennoria.pf_bsky.lists.presenter;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.publish_common.draft.AutoBackupRepository;

import kotlin.jvm.functions.Function1;

// One lambda class shared by several call sites; variant picks the target.
public final class BsListEditOrBackupCallback
implements Function1 {
    public final int variant;
    public final Object target;
    public final Object arg;

    public BsListEditOrBackupCallback(int variant, Object target, Object arg) {
        this.variant = variant;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object value) {
        // Variant 0 expects an edit presenter, its dialog state and a String value. Any other
        // variant expects an AutoBackupRepository, an AccountIdWIN and a PrefUtil2.Editor.
        switch (this.variant) {
            case 0:
                return BsListEditPresenter.refreshAndDismiss((BsListEditPresenter)this.target, (BsListEditDialogState)this.arg, (String)value);
            default:
                return AutoBackupRepository.removeBackupEntry((AutoBackupRepository)this.target, (AccountIdWIN)this.arg, (PrefUtil2.Editor)value);
        }
    }
}
