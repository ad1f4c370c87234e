/*
 * Keeps one object and a case number, and on invoke forwards the object to one of seven static
 * calls picked by caseId, returning their result directly. Cases 0 through 5 are exact matches,
 * and anything else is treated as an android.net.Uri for the default call. The cast in each branch
 * is the only type check, so a mismatched pairing throws a ClassCastException when invoke runs,
 * not at construction.
 */
package com.fennoria.android_core.util;

import android.net.Uri;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstHashtagSubMenuPresenter;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.model.AttachedMedia;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;

import kotlin.jvm.functions.Function0;

import jp.quasatro.util.ImageOrientationResolver;

/** Passes the captured object to one of several no-argument callbacks, chosen by caseId. */
public final class ObjectSwitchInvokerD implements Function0 {
    /**
     * Never reassigned, so every invoke on one instance takes the same branch.
     */
    public final int caseId;
    public final Object target;

    public ObjectSwitchInvokerD(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (caseId) {
            case 0: return MediaDownloadWorker.readFilenameExt((MediaDownloadWorker) target);
            case 1: return CustomEmojiPickerScreenKt.getPickerCurrentIndex((CustomEmojiPickerViewModel) target);
            case 2: return MkyProfileScreenKt.createUrlSubMenuPresenter((MkyProfileViewModel) target);
            case 3: return MstHashtagSubMenuPresenter.dismissDialogAction((MstHashtagSubMenuPresenter) target);
            case 4: return BlueskyPublishViewModel.autoBackupManagerOf((BlueskyPublishViewModel) target);
            // Here the target is the AttachedMedia item itself rather than a FileAttachUIDelegate.
            case 5: return FileAttachUIDelegate.attachedMediaAction((AttachedMedia) target);
            // Default branch: any caseId other than 0 to 5 expects the target to be a Uri.
            default: return ImageOrientationResolver.describeSimpleQuery((Uri) target);
        }
    }
}
