/*
 * Holds one object and an index. invoke casts the object to the type that index expects and passes
 * it to a static method, returning that method's result. For the default index it calls onCancel
 * on the object and returns Unit.INSTANCE. A wrong pairing of object and index surfaces as a
 * ClassCastException only when invoke runs, not at construction.
 */
package com.fennoria.classic_browser;

import com.fennoria.core_compose.periodic_update_worker_viewer.PeriodicUpdateWorkerViewerDialogFragment;
import com.fennoria.core_fediverse.presenter.MstUserLookupDelegate;
import com.fennoria.main_usecase_impl.usecase.DeleteOldUserInfoUseCase;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyVoteToPollPresenter2;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import kotlin.jvm.functions.Function0;
import l0.z1_2;

import kotlin.Unit;

// Shared no-arg function over one captured object; the index selects the call.
public final class UnaryStaticDispatcher implements Function0 {
    /**
     * Typed Object, so its real type must match what the chosen branch casts to. For example,
     * index 2 needs a String, and index 4 needs an fw.v_2.
     */
    public final Object target;
    /**
     * Fixed at construction. Every value other than 0 to 7, negatives included, selects the
     * onCancel branch.
     */
    public final int index;
    public UnaryStaticDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: return ClassicBrowserActivity.describeLocationForCreate((ClassicBrowserActivity) target);
            case 1: return PeriodicUpdateWorkerViewerDialogFragment.dismissFragment((PeriodicUpdateWorkerViewerDialogFragment) target);
            case 2: return MstUserLookupDelegate.findUserLogMessage((String) target);
            case 3: return DeleteOldUserInfoUseCase.startLogMessage((DeleteOldUserInfoUseCase) target);
            case 4: return MkyVoteToPollPresenter2.statusLogMessage((fw.v_2) target);
            case 5: return MstListLongClickMenuPresenter.onListMenuDismissed((MstListLongClickMenuPresenter) target);
            case 6: return MisskeyPublishScreenKt.onAttachImageFromFolder((MisskeyPublishViewModel) target);
            case 7: return TabEditScreenKt.dismissRestoreDefaultConfirmDialog((TabEditViewModel) target);
            // Here the result is a side effect on the object itself, so Unit is returned
            // explicitly.
            default: ((z1_2) target).onCancel();
                return Unit.INSTANCE;
        }
    }
}
