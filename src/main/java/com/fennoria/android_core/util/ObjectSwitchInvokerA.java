/*
 * Defers one of fourteen single-object actions until invoke is called. The constructor stores an
 * object and a case number, and invoke casts the object to the type the chosen case needs and
 * returns that action's result. Cases 0 through 12 each forward to one static method or
 * constructor, and any other caseId runs the inline node-reset steps in the default branch.
 * Because the object is stored as Object, a caseId that does not match the object's type fails
 * with a ClassCastException only at invoke time.
 */
package com.fennoria.android_core.util;

import com.fennoria.android_main.usecase.AutoLoadUnreadCountUseCase;
import com.fennoria.config_impl.compose2.IosSubscriptionSettingsScreenWrapperKt;
import com.fennoria.core_fediverse.LoadMisskeyAvailablePaneUseCase;
import com.fennoria.core_fediverse.MastodonNotificationDelegate;
import com.fennoria.domain.TabKey;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsCardLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstSearchDelegate;
import com.fennoria.profile_edit_mky.MkyProfileEditScreenKt;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;
import com.fennoria.ui_core.presenter.ScrollPosChooser;

import coroutines.Continuation;

import app.di.ServiceFunctionProviderImpl;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Conversation;

import androidx.compose.runtime.MutableState;

/** Passes the captured object to one of several no-argument callbacks, chosen by caseId. */
public final class ObjectSwitchInvokerA implements Function0 {
    /**
     * Chosen at construction and never changed, so each instance always takes the same branch.
     */
    public final int caseId;
    public final Object target;

    public ObjectSwitchInvokerA(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (caseId) {
            case 0: return MediaDownloadWorker.readMediaUrl((MediaDownloadWorker) target);
            case 1: return AutoLoadUnreadCountUseCase.updateTargetLogMessage((TabKey) target);
            case 2: return IosSubscriptionSettingsScreenWrapperKt.onDismissGuide((MutableState) target);
            case 3: return MastodonNotificationDelegate.describeConversation((Conversation) target);
            case 4: return BsTimelineViewModel.getUserSubMenuPresenter2((BsTimelineViewModel) target);
            case 5: return BsCardLongClickMenuPresenter.longClickMenuAction((BsCardLongClickMenuPresenter) target);
            case 6: return MstSearchDelegate.createSearchGuideDelegate((MstSearchDelegate) target);
            case 7: return MkyProfileEditScreenKt.hideBannerMenuAction((MkyProfileEditViewModel) target);
            case 8: return BlueskyPublishViewModel.getPublishAccountSelectDialogPresenter2((BlueskyPublishViewModel) target);
            case 9: return FileAttachUIDelegate.attachAction((FileAttachUIDelegate) target);
            case 10: return LegacyMisskeyPublishActivity.enableLocalOnly((LegacyMisskeyPublishActivity) target);
            // Here the target is a Continuation rather than a domain object, and it is handed to
            // the static call unchanged.
            case 11: return ScrollPosChooser.resumeWithBottom((Continuation) target);
            case 12: {
                ServiceFunctionProviderImpl serviceFunctionProviderImpl = (ServiceFunctionProviderImpl) target;
                // Builds a new use case from the provider's logger on every invoke, so repeated
                // calls return distinct instances.
                return new LoadMisskeyAvailablePaneUseCase(serviceFunctionProviderImpl.logger);
            }
            default: {
                // Default branch: any caseId outside 0 to 12 treats the target as a TrackedNode.
                node.TrackedNode ref = (node.TrackedNode) target;
                // Cleared first so the value is already null when the owner's measurement and
                // placement are invalidated below.
                ref.pendingValue = null;
                // The owner is looked up again for each call. Measurement is invalidated before
                // placement, and the node itself is invalidated last.
                layout.NodeLookup.ownerOf(ref).invalidateMeasurement();
                layout.NodeLookup.ownerOf(ref).invalidatePlacement();
                layout.NodeInvalidator.invalidate(ref);
                // Returns Boolean.TRUE unconditionally once the three invalidations have been
                // issued.
                return Boolean.TRUE;
            }
        }
    }
}
