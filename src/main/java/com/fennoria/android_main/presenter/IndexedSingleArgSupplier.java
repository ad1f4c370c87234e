/*
 * Defers one single-argument call until invoke runs, choosing among eleven targets by the index
 * fixed at construction and casting the one stored argument to the type that target expects. A
 * stored argument of the wrong type for its index surfaces as ClassCastException only when invoke
 * is called, not at construction.
 */
package com.fennoria.android_main.presenter;

import android.net.Uri;

import com.fennoria.config_impl.compose2.BackupSettingsScreenWrapperKt;
import com.fennoria.config_impl.compose2.BackupSettingsViewModel;
import com.fennoria.config_impl.ui.AdvancedSettingsFragment;
import com.fennoria.core.RenderMediaEntity;
import com.fennoria.core_compose.MaterialColorPickerKt;
import com.fennoria.custom_emoji_picker.repository.ClosedCategoryRepository;
import com.fennoria.pf_core.MediaUrlPresenterDelegate;
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment;
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkySearchDelegate;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_bsky.BlueskyPublishActivity;
import com.fennoria.timeline_repository_bsky.repository.BlueskyTimelineRepository;

import functions.NoArgFunction;

import runtime.ActionContext;

import java.util.ArrayList;

import torvanix.api.entity.EmojiReaction;

final public class IndexedSingleArgSupplier implements NoArgFunction {
    public final int index;
    public final Object arg;
    /**
     * Takes the argument before the index, the reverse of IndexedDualArgSupplier's constructor
     * order, so callers must pass them in this order.
     */
    public IndexedSingleArgSupplier(Object arg, int index) { this.index = index; this.arg = arg; }
    @Override public final Object invoke() {
        switch (index) {
            // Case 0 expects a Uri. Each later case likewise fixes its own argument type through
            // the cast on its line.
            case 0: return ShowDebugMenuPresenter.debugMenuUriLambda((Uri) arg);
            case 1: return BackupSettingsScreenWrapperKt.backupSettingsLambda((BackupSettingsViewModel) arg);
            case 2: return AdvancedSettingsFragment.advancedSettingsLambda((AdvancedSettingsFragment) arg);
            case 3: return MaterialColorPickerKt.colorPickerLambda((ActionContext) arg);
            case 4: return ClosedCategoryRepository.closedCategoryLambda((String) arg);
            case 5: return MediaUrlPresenterDelegate.mediaEntityLambda((RenderMediaEntity) arg);
            case 6: return MkyListsFragment.listsEffectLambda((MkyListsViewModel.Effect) arg);
            case 7: return MkySearchDelegate.searchLambda((MkySearchDelegate) arg);
            case 8: return MstTimelineScreenListenerImpl.emojiReactionLambda((EmojiReaction) arg);
            case 9: return BlueskyPublishActivity.publishActivityLambda((BlueskyPublishActivity) arg);
            // Every index from 10 upward, and any negative index, falls through to this call, so
            // arg must then be an ArrayList.
            default: return BlueskyTimelineRepository.timelineListLambda((ArrayList) arg);
        }
    }
}
