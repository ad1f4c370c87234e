/*
 * Defers one of two calls behind Function0, chosen by index. Index 0 calls
 * MstProfileEditViewModel.loadLogMessage with first as AccountId and second as InstanceName.
 * Otherwise it calls MisskeyPublishScreenKt.onDeleteAutoBackupAndInvoke with first as
 * MisskeyPublishViewModel and second as Function0.
 */
package com.fennoria.profile_edit_mst;

import com.fennoria.domain.AccountId;
import com.fennoria.domain.InstanceName;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function0;

public final class MstProfileEditSwitchAction implements Function0 {
    public final int index;
    public final Object first;
    public final Object second;

    public MstProfileEditSwitchAction(int i, Object obj, Object obj2) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        // The locals swap names: obj holds second and obj2 holds first, so obj2 is always the
        // first argument.
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                return MstProfileEditViewModel.loadLogMessage((AccountId) obj2, (InstanceName) obj);
            default:
                return MisskeyPublishScreenKt.onDeleteAutoBackupAndInvoke((MisskeyPublishViewModel) obj2, (Function0) obj);
        }
    }
}
