/*
 * Bundles ten one-argument static calls behind a single NoArgFunction, chosen by a selector. The
 * constructor records the target and the selector. invoke() then casts the target to the parameter
 * type of the chosen call and returns whatever that call produces. Nothing is cached, so each
 * invoke() repeats the call with the same stored target. A target whose type does not match its
 * selector fails with ClassCastException only at invoke() time.
 */
package com.fennoria.android_main;

import android.net.Uri;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.config_impl.compose2.TitleStyleSelectionDialogKt;
import com.fennoria.core.api.ServiceFunctionProvider;
import com.fennoria.main_usecase_impl.ShowChangeAccountAliasDialogPresenter;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCardLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsViewModel;
import com.fennoria.publish_common.usecase.ImageEditDelegate;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import functions.NoArgFunction;

import java.util.List;

public final class ArgDispatchFunction2 implements NoArgFunction {
    /**
     * Cases 0 through 8 are explicit; 9 and any other value, negatives included, fall to the
     * default branch.
     */
    public final int selector;

    /**
     * Typed as Object so that one field can feed every branch; its real type is fixed only by the
     * selector it is paired with.
     */
    public final Object target;

    /**
     * Takes the target first and the selector second, matching ArgDispatchFunction.
     */
    public ArgDispatchFunction2(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return AppBase.createServiceFunctionProvider((AppBase) this.target);
            case 1:
                return MainSettingsScreenKt.openDisplaySettings((MainSettingsListener) this.target);
            case 2:
                // Here the target is itself a NoArgFunction, so another wrapped call can be passed
                // through and handed to invokeItemAction.
                return TitleStyleSelectionDialogKt.invokeItemAction((NoArgFunction) this.target);
            case 3:
                return ShowChangeAccountAliasDialogPresenter.koinParametersFor((ShowChangeAccountAliasDialogPresenter) this.target);
            case 4:
                return BsProfileViewModel.createProfileOtherMenuPresenter((BsProfileViewModel) this.target);
            case 5:
                return MkyTimelineViewModel.describeLoadedItems((List) this.target);
            case 6:
                return MkyCardLongClickMenuPresenterKt.redrawTimeline((MkyTimelineViewModel) this.target);
            case 7:
                return MstFollowingHashtagsViewModel.createFollowingHashtagLongClickMenuPresenter((MstFollowingHashtagsViewModel) this.target);
            case 8:
                return ImageEditDelegate.formatUriForLog((Uri) this.target);
            // Reached for selector 9 and any out-of-range value, so that value casts its target to
            // ServiceFunctionProvider.PaneSelectionResult.
            default:
                return AddTabPresenter2.describeSelectionResult((ServiceFunctionProvider.PaneSelectionResult) this.target);
        }
    }
}
