/*
 * Bundles eleven deferred actions behind one no-argument invoke, picking the action by kind and
 * casting the single captured target to the type that action needs. Ten branches hand the target
 * to a static helper in another module, and nine of them return the helper's result. The default
 * branch instead builds, or reuses, an image disk cache kept in q_2.b under the lock q_2.a.
 */
package com.fennoria.android_core.traffic_stats;

import android.content.Context;
import android.graphics.Bitmap;

import com.fennoria.config_impl.compose2.DisplaySettingsScreenKtKt;
import com.fennoria.config_impl.ui.SubscriptionSettingsFragment;
import com.fennoria.login_fediverse.misskey.StartOldAuthProcessUseCase;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyFollowUnfollowPresenter2;
import com.fennoria.pf_fediverse.mst_timeline.MstUserDelegate;
import com.fennoria.profile_edit_bsky.BsProfileEditScreenKt;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import gb.d_2;

import androidx.compose.runtime.MutableState;

import java.io.File;

import torvanix.api.Link;

import ss.x_2;

import ub.q_2;

public final class MultiDispatchSupplier implements kq.a_2 {
    public final int kind;
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the kind-first order in
     * FormatterSupplier and LifecycleEventLambda, so callers must keep this order.
     */
    public MultiDispatchSupplier(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default -> {
                // In the default branch the target must be a d_2.a_2, and its field a supplies the
                // Context used to find the cache directory.
                d_2.a_2 builder = (d_2.a_2) this.target;
                final q_2 lock = q_2.a;
                Context context = builder.a;
                ib.e_2 diskCache;
                // Lazily creates the shared image disk cache once
                synchronized (lock) {
                    // Reading and writing q_2.b inside the same synchronized block means two
                    // callers racing here cannot both see null and build two caches. The first one
                    // stores its cache, and later calls return that same object.
                    diskCache = q_2.b;
                    if (diskCache == null) {
                        ib.a_2.a_3 cacheBuilder = new ib.a_2.a_3();
                        Bitmap.Config[] configArr = ub.j_2.a;
                        File cacheDir = context.getCacheDir();
                        // A null cache directory aborts with IllegalStateException before anything
                        // is stored, so q_2.b stays null and a later call tries again.
                        if (cacheDir == null) {
                            throw new IllegalStateException("cacheDir == null");
                        }
                        // The result of mkdirs is ignored; the call only makes sure the directory
                        // exists before it is combined with the name image_cache for the builder.
                        cacheDir.mkdirs();
                        cacheBuilder.a = x_2.a_2.b(gq.g_2.h(cacheDir, "image_cache"));
                        diskCache = cacheBuilder.a();
                        q_2.b = diskCache;
                    }
                }
                return diskCache;
            }
            case 0 -> {
                return MyTrafficInterceptor.repositoryOf((MyTrafficInterceptor) this.target);
            }
            case 1 -> {
                // This branch runs the helper only for its effect and returns Unit.INSTANCE either
                // way.
                DisplaySettingsScreenKtKt.hideTitleStyleDialog((MutableState) this.target);
                return kotlin.Unit.INSTANCE;
            }
            case 2 -> {
                return SubscriptionSettingsFragment.billingDelegateOf((SubscriptionSettingsFragment) this.target);
            }
            case 3 -> {
                return StartOldAuthProcessUseCase.secretLogMessage((String) this.target);
            }
            case 4 -> {
                return BsProfileScreenKt.onIconClick((kq.a_2) this.target);
            }
            case 5 -> {
                return MkyFollowUnfollowPresenter2.followUserMessage((iw.b_2) this.target);
            }
            case 6 -> {
                return MstUserDelegate.Companion.buildLinkLogMessage((Link) this.target);
            }
            case 7 -> {
                return BsProfileEditScreenKt.onUserIconClicked((BsProfileEditViewModel) this.target);
            }
            case 8 -> {
                return BlueskyPublishViewModel.createPublishCommonDelegate((BlueskyPublishViewModel) this.target);
            }
            case 9 -> {
                return MainActivityViewModelImpl.createServerAnnouncementPresenter((MainActivityViewModelImpl) this.target);
            }
        }
    }
}
