/*
 * Turns a captured object and an integer selector into a two-argument Kotlin function. invoke
 * casts target to the type its selected static method expects and hands over both arguments.
 * Selectors 0 to 2 pass a Composer and an Integer; the fallback passes a UniversalPost and an
 * Integer instead.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.core.universal_post.UniversalPost;
import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.timeline.compose.BsRepliesFilterDialogKt;
import com.fennoria.pf_fediverse.mky_list_edit_dialog.MkyListEditDialogViewModel;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListEditPresenterKt;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;

import kotlin.jvm.functions.Function2;

public final class ComposableDispatcher implements Function2 {

    public final Object target;
    public final int selector;

    public ComposableDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }


    // selector picks which lambda body runs; target is the value it captured
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (selector) {
            case 0:
                return DebugSettingsFragment.themedContent((DebugSettingsFragment) target, (Composer) p0, (Integer) p1);
            case 1:
                return BsRepliesFilterDialogKt.themedDialogContent((Theme) target, (Composer) p0, (Integer) p1);
            case 2:
                return MkyListEditPresenterKt.MkyListEditDialogSurface((MkyListEditDialogViewModel) target, (Composer) p0, (Integer) p1);
            default:
                // Any selector other than 0, 1 or 2 reaches this call. A wrong code therefore
                // sends the call to openReplyMedia, and it throws ClassCastException unless target
                // is a LegacyBlueskyPublishActivity.
                return LegacyBlueskyPublishActivity.openReplyMedia((LegacyBlueskyPublishActivity) target, (UniversalPost) p0, (Integer) p1);
        }
    }
}
