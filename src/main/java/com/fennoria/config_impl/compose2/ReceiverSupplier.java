/*
 * Binds one target object and an integer kind. On invoke it passes the target to one of five
 * static functions chosen by kind and returns that result. The target is cast to the callee's type
 * only at invoke time.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.ui.AdvancedSettingsFragment;
import com.fennoria.domain.MergeResult;
import com.fennoria.pf_fediverse.mky_timeline.MkySearchDelegate;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository2;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstConversationPresenter;

import java.util.ArrayList;

import kq.NoArgFunction;

public final class ReceiverSupplier implements NoArgFunction {
    public final int kind;
    public final Object target;

    /**
     * The constructor takes target first and kind second, the reverse of the field order.
     */
    public ReceiverSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BackupSettingsScreenWrapperKt.dismissImportSuccessDialogAndRestart((BackupSettingsViewModel) this.target);
            case 1:
                return AdvancedSettingsFragment.popBackStack((AdvancedSettingsFragment) this.target);
            case 2:
                return MkySearchDelegate.initialSearchTextFlow((MkySearchDelegate) this.target);
            case 3:
                return SearchAroundNotesRepository2.describeMergeResult((MergeResult) this.target);
            // Kind 4, any higher kind and any negative kind all treat the target as an ArrayList.
            default:
                return MstConversationPresenter.describeStatusList((ArrayList) this.target);
        }
    }
}
