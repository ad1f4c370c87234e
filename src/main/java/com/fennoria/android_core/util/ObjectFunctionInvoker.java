/*
 * Packs one captured object and a branch number into a Kotlin Function0, so one class serves nine
 * different no-argument callbacks. The constructor only stores the two values. invoke switches on
 * kind, casts arg to the parameter type of the matching static helper, and returns that helper's
 * result unchanged. Both fields are final, so the branch and its target never change after
 * construction.
 */
package com.fennoria.android_core.util;

import com.fennoria.android_main.usecase.AutoUpdatedTabsDBLoader;
import com.fennoria.core_compose.DesignConfigDialogPresenterKt;
import com.fennoria.core_fediverse.MisskeyIdConverter;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNotificationLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstHashtagSubMenuPresenter;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;

import i1.StateHolder;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

// Shared no-arg function over a captured object; kind selects the lambda body.
public final class ObjectFunctionInvoker implements Function0 {
    /**
     * Branch selector read on every invoke. Values 0 to 7 each pick one helper, and any other
     * value, whether negative or above 7, lands in the default branch.
     */
    public final int kind;

    /**
     * Its runtime type has to match the cast in the branch that kind selects. Nothing checks this
     * at construction, so a mismatch throws ClassCastException only when invoke runs, while null
     * passes every cast and reaches the helper as null.
     */
    public final Object arg;

    public ObjectFunctionInvoker(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MediaDownloadWorker.workerLambda((MediaDownloadWorker) this.arg);
            case 1:
                return AutoUpdatedTabsDBLoader.loadedTabsLambda((HashSet) this.arg);
            case 2:
                return DesignConfigDialogPresenterKt.designStateLambda((StateHolder) this.arg);
            case 3:
                return MisskeyIdConverter.converterLambda((MisskeyIdConverter) this.arg);
            case 4:
                return MkyProfileScreenKt.profileViewModelLambda((MkyProfileViewModel) this.arg);
            case 5:
                return MkyNotificationLongClickMenuPresenter.menuPresenterLambda((MkyNotificationLongClickMenuPresenter) this.arg);
            case 6:
                return MstHashtagSubMenuPresenter.subMenuPresenterLambda((MstHashtagSubMenuPresenter) this.arg);
            case 7:
                return FileAttachUIDelegate.attachDelegateLambda((FileAttachUIDelegate) this.arg);
            default:
                return LegacyMisskeyPublishActivity.publishActivityLambda((LegacyMisskeyPublishActivity) this.arg);
        }
    }
}
