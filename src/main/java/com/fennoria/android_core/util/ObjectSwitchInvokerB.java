/*
 * Holds one object and a case number, and when invoke is called, routes the object to one of
 * twelve static calls or constructors selected by caseId, returning whatever that call yields.
 * Cases 0 through 10 are matched exactly, and every other value, negative ones included, goes to
 * the default branch. The object is stored untyped and cast at invoke time, so the creator must
 * choose a caseId whose expected type matches the stored object.
 */
package com.fennoria.android_core.util;

import android.net.Uri;

import com.fennoria.core_compose.DesignConfigDialogPresenter;
import com.fennoria.movieplayer.presenter.ShowTrackSelectionModeDialogPresenter;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragmentViewModel;
import com.fennoria.profile_edit_mky.MkyProfileEditScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;
import com.fennoria.ui_core.presenter.ScrollPosChooser;

import collections.SetUtils;

import coroutines.Continuation;

import app.di.ServiceFunctionProviderImpl;

import kotlin.jvm.functions.Function0;

import jp.quasatro.util.ImageOrientationResolver;

import params.ArgumentHolder;

import androidx.compose.runtime.MutableState;

/** Passes the captured object to one of several no-argument callbacks, chosen by caseId. */
public final class ObjectSwitchInvokerB implements Function0 {
    /**
     * Selects the branch and is set once in the constructor.
     */
    public final int caseId;
    public final Object target;

    public ObjectSwitchInvokerB(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (caseId) {
            case 0: return MediaDownloadWorker.readMimeType((MediaDownloadWorker) target);
            case 1: return DesignConfigDialogPresenter.dismissDialogCallback((DesignConfigDialogPresenter) target);
            case 2: return BsTimelineViewModel.resolveUserClickMenuPresenter((BsTimelineViewModel) target);
            case 3: return MkyProfileFragmentViewModel.cachedEmojiStatus((MkyProfileFragmentViewModel) target);
            case 4: return MkyProfileEditScreenKt.clearErrorMessage((MutableState) target);
            case 5: return BlueskyPublishViewModel.notificationPermissionPresenterOf((BlueskyPublishViewModel) target);
            case 6: return FileAttachUIDelegate.mediaPickerOf((FileAttachUIDelegate) target);
            case 7: return LegacyMisskeyPublishActivity.startScreenNameCompletion((LegacyMisskeyPublishActivity) target);
            // For this case the stored object must be a Continuation, not a view model.
            case 8: return ScrollPosChooser.resumeWithNull((Continuation) target);
            case 9: {
                ServiceFunctionProviderImpl serviceFunctionProviderImpl = (ServiceFunctionProviderImpl) target;
                // Creates a new ArgumentHolder on each call, with the literal 2 as the first
                // argument and, as the second, a set built from a one-element array holding only
                // the provider's logger.
                return new ArgumentHolder(2, SetUtils.fromArray(new Object[]{serviceFunctionProviderImpl.logger}));
            }
            // The stored object must be an android.net.Uri for this case.
            case 10: return ImageOrientationResolver.describeDocumentQuery((Uri) target);
            // Default branch: any caseId other than 0 to 10 expects a
            // ShowTrackSelectionModeDialogPresenter.
            default: return ShowTrackSelectionModeDialogPresenter.playFromDialog((ShowTrackSelectionModeDialogPresenter) target);
        }
    }
}
