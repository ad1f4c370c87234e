/*
 * Turns one captured object and a selector into a no-argument call, so a single class can serve
 * many call sites. invoke casts the target to the type the selector expects, hands it to a static
 * helper and returns that helper's result. Case 15 computes its result inline from values obtained
 * through the target, and the default runs the target itself as a Function0. A target of the wrong
 * type for its selector fails with ClassCastException when invoke runs, not at construction.
 */
package com.fennoria;

import com.fennoria.android_main.presenter.BottomToolbarPresenter;
import com.fennoria.billing_repository_impl.CloudTranslationSubscriptionGuideBottomSheetDialogScreenKt;
import com.fennoria.billing_repository_impl.SubscriptionGuideBottomSheetDialogScreenListener;
import com.fennoria.core.repository.ColorLabelRepository;
import com.fennoria.domain.ColorBoxId;
import com.fennoria.domain.PaneInfo;
import com.fennoria.domain.TPEmoji;
import com.fennoria.domain.Theme;
import com.fennoria.main_usecase_impl.ShowImportDesignConfirmDialogPresenter;
import com.fennoria.pf_bsky.chat.BsChatScreenKt;
import com.fennoria.pf_bsky.chat.BsChatViewModel;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsFragment;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.ScreenNameMkyUserWIN;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClickMenuDelegate2;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkySearchProgressDialogPresenter;
import com.fennoria.pf_fediverse.mky_timeline.util.MkyEmojiUtil;
import com.fennoria.pf_fediverse.mst_lists.MstListsFragment;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.worker.PublishWorkerBase;
import com.fennoria.publish_mky.MisskeyPublishActivity;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import x0.w3_2;
import x0.x3_2;

// Zero-argument lambda holding one captured value; selector picks the body to run.
public final class SingleArgSwitchSupplier implements Function0 {
    public final int selector;
    public final Object target;

    /**
     * Takes the target before the selector, the reverse of BoundSwitchSupplier's argument order,
     * so call sites must not swap them.
     */
    public SingleArgSwitchSupplier(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: return DataManagementActivity.activityLambda((DataManagementActivity) target);
            case 1: return BottomToolbarPresenter.paneInfoLambda((PaneInfo) target);
            case 2: return CloudTranslationSubscriptionGuideBottomSheetDialogScreenKt.listenerLambda((SubscriptionGuideBottomSheetDialogScreenListener) target);
            case 3: return ColorLabelRepository.colorBoxIdLambda((ColorBoxId) target);
            case 4: return ShowImportDesignConfirmDialogPresenter.themeLambda((Theme) target);
            case 5: return BsChatScreenKt.chatViewModelLambda((BsChatViewModel) target);
            case 6: return MkyClipsFragment.fragmentLambda((MkyClipsFragment) target);
            case 7: return MkyTimelineViewModel.viewModelLambda((MkyTimelineViewModel) target);
            case 8: return MkyClickMenuDelegate2.userLambda((ScreenNameMkyUserWIN) target);
            case 9: return MkySearchProgressDialogPresenter.presenterLambda((MkySearchProgressDialogPresenter) target);
            case 10: return MstListsFragment.fragmentLambda((MstListsFragment) target);
            case 11: return MstTimelineFragment2.mediaContextMenuLambda((MstTimelineViewModel.Effect.ShowMediaContextMenu) target);
            case 12: return PublishWorkerBase.workerLambda((PublishWorkerBase) target);
            case 13: return MisskeyPublishActivity.activityLambda((MisskeyPublishActivity) target);
            case 14: return MastodonPublishScreenKt.viewModelLambda((MastodonPublishViewModel) target);
            case 15: {
                // Case 15 treats the target as an x0.t1_2 and passes it to z2.i_2.a, reading the a
                // field of the g2.u0_2 it returns for x0.d1_2.a_5 and calling g() on the x0.r0_2
                // it returns for x0.s0_2.a.
                x0.t1_2 scope = (x0.t1_2) target;
                w3_2 providedValue = (w3_2) z2.i_2.a(scope, x3_2.a);
                long colorValue = ((g2.u0_2) z2.i_2.a(scope, x0.d1_2.a_5)).a;
                // When g() is false the result is x3_2.f whatever the long value is; otherwise
                // f2.b_2.i of it picks x3_2.d only when strictly above 0.5, so 0.7 gives x3_2.d
                // and exactly 0.5 gives x3_2.e.
                return ((x0.r0_2) z2.i_2.a(scope, x0.s0_2.a)).g()
                        ? (f2.b_2.i(colorValue) > 0.5 ? x3_2.d : x3_2.e)
                        : x3_2.f;
            }
            case 16: return MkyEmojiUtil.emojiLambda((TPEmoji) target);
            // Every selector outside 0 to 16, including negatives, runs the target as a Function0,
            // discards its result and returns Unit.INSTANCE.
            default: {
                Function0 action = (Function0) target;
                action.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
