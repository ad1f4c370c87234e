/*
 * Supplier selected by kind. Kind 0 creates an inner Callback bound to a LifecycleState, kinds 1
 * to 7 forward a cast source to static helpers, and the default branch resolves a Context's cache
 * directory, creating it when needed. Each invoke builds a new object or looks the value up again,
 * and nothing is kept between calls.
 */
package app.dispatch2;

import android.content.Context;
import android.graphics.Bitmap;

import com.fennoria.android_main.presenter.SetupAppTitleToolbarPresenter;
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter;
import com.fennoria.core_compose.UniversalVideoAreaKt;
import com.fennoria.core_fediverse.repository.MkyEmojisRepository;
import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogFragment;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import fw.k_2;

import java.io.File;

import torvanix.api.entity.Notification;

import ub.j_2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView;

public final class SupplierThunk implements kq.a_2 {
    public final Object source;
    public final int kind;

    public SupplierThunk(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int k = this.kind;
        Object s = this.source;
        switch (k) {
            case 0:
                LifecycleState state = (LifecycleState) s;
                // Creating the inner class ties the new Callback to this particular state
                // instance.
                return state.new Callback();
            case 1:
                return SetupAppTitleToolbarPresenter.onSideMenuClicked((SetupAppTitleToolbarPresenter) s);
            case 2:
                return LaunchBsMainActivityPresenter.conversationLogMessage((FeedDefsPostView) s);
            case 3:
                return UniversalVideoAreaKt.invokeOnRetry((kq.a_2) s);
            case 4:
                return MkyEmojisRepository.describeServerEmojiCount((k_2[]) s);
            case 5:
                return BsListEditDialogFragment.createDelegate((BsListEditDialogFragment) s);
            case 6:
                return MstTimelineScreenListenerImpl.notificationClickLog((Notification) s);
            case 7:
                return MastodonPublishViewModel.downloadErrorMessage((Exception) s);
            default:
                Context context = (Context) s;
                Bitmap.Config[] configs = j_2.a;
                // When getCacheDir gives null, a message goes to g2.g_2.a and the caller receives
                // null.
                File cacheDir = context.getCacheDir();
                if (cacheDir != null) {
                    // Creates any missing parent directories as well; an existing directory is
                    // left as it is.
                    cacheDir.mkdirs();
                } else {
                    g2.g_2.a("cacheDir == null");
                    cacheDir = null;
                }
                return cacheDir;
        }
    }
}
