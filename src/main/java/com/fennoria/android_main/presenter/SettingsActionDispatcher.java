/*
 * Binds a target to one of eight actions: invoke() reads kind, casts target for that branch and
 * returns what the branch produces. Kinds 0 to 6 delegate to static methods. The default branch
 * looks up child serializers on the target's field b and falls back to vr.v1_2.a when none are
 * available.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.ui.ImageViewerSettingsFragment;
import com.fennoria.domain.LocaleConfig;
import com.fennoria.periodic_job_impl.MessageTabUpdater;
import com.fennoria.pf_bsky.lists.presenter.BsListEditPresenter;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_mst.downloader.EditFileDownloader2;

import java.io.File;

import vr.j0_2;

public final class SettingsActionDispatcher implements kq.a_2 {
    public final Object target;
    public final int kind;

    public SettingsActionDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0: return ShowOtherMenuPresenter.openAbout((ShowOtherMenuPresenter) this.target);
            case 1: return ImageViewerSettingsFragment.openFolderPicker((ImageViewerSettingsFragment) this.target);
            case 2: return LocaleConfig.describeNoLocale((String) this.target);
            case 3: return MessageTabUpdater.eventLogKoinScope((MessageTabUpdater) this.target);
            case 4: return BsListEditPresenter.dismissFromCallback((BsListEditPresenter) this.target);
            case 5: return BlueskyPublishScreenKt.toggleReplyAreaAction((BlueskyPublishViewModel) this.target);
            case 6: return EditFileDownloader2.createTempFileDeleteErrorMessage((File) this.target);
            default: {
                // Kinds 7 and above, plus negative kinds, end up here, and target must be a
                // vr.u1_2.
                j0_2 baseClassSerializer = ((vr.u1_2) this.target).b;
                rr.d_2[] baseChildAnnotatedSerializers = null;
                // Two null checks guard the fallback. If field b is null, or childSerializers()
                // returns null, control falls through to vr.v1_2.a instead of returning null.
                if (baseClassSerializer != null) {
                    baseChildAnnotatedSerializers = baseClassSerializer.childSerializers();
                    if (baseChildAnnotatedSerializers != null) {
                        return baseChildAnnotatedSerializers;
                    }
                }
                return vr.v1_2.a;
            }
        }
    }
}
