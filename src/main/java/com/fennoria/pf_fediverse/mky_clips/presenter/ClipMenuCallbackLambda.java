/*
 * Provides a no-argument callback class holding two captured objects. Case 0 passes a
 * OneArgFunction and a ClipData2 to MkyClipLongClickMenuPresenterKt.ClipLongClickMenu$lambda$3$1.
 * Case 1 passes a FennoRiaInterface and a String to openInApplicationClicked$lambda$5. Any other
 * case passes a MisskeyPublishViewModel and a NoArgFunction to
 * MisskeyPublishScreenKt.onDeleteRequest$lambda$11.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter;

import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOtherMenuItemsAndroidUseCase;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.ui_core.FennoRiaInterface;

import entity.ClipData2;

import functions.NoArgFunction;
import functions.OneArgFunction;

public final class ClipMenuCallbackLambda implements NoArgFunction {
    public final Object $onDelete;
    // Selects which lambda body this instance runs
    public final int $case;
    public final Object $onDismiss;

    public ClipMenuCallbackLambda(int i, Object object, Object object2) {
        this.$case = i;
        this.$onDelete = object;
        this.$onDismiss = object2;
    }

    @Override
    public final Object invoke() {
        // The field names describe case 0 only; in the other branches the same two slots carry
        // different types.
        switch (this.$case) {
            case 0: {
                return MkyClipLongClickMenuPresenterKt.ClipLongClickMenu$lambda$3$1((OneArgFunction) this.$onDelete, (ClipData2) this.$onDismiss);
            }
            case 1: {
                return MstAddMainOtherMenuItemsAndroidUseCase.openInApplicationClicked$lambda$5((FennoRiaInterface) this.$onDelete, (String) this.$onDismiss);
            }
            default: {
                return MisskeyPublishScreenKt.onDeleteRequest$lambda$11((MisskeyPublishViewModel) this.$onDelete, (NoArgFunction) this.$onDismiss);
            }
        }
    }
}
