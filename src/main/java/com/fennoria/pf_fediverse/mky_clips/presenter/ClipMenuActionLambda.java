/*
 * Provides a no-argument action class that forwards three captured objects to one of three static
 * targets. Case 0 goes to the clip long-click menu, case 1 to the emoji reaction menu, and any
 * other case to MstAddMainOptionMenuItemsAndroid2UseCase.listAddClickAction$lambda$3. Each branch
 * casts the fields in the same positional order: $onConfirm first, then $onDismiss, then
 * $onDeleteConfirmedInternal.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_core.LazyColumnPagerFragment;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2Kt;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOptionMenuItemsAndroid2UseCase;

import entity.ClipData2;
import entity.MkyNote;

import functions.Function2;
import functions.NoArgFunction;

import torvanix.api.entity.EmojiReaction;

public final class ClipMenuActionLambda implements NoArgFunction {
    public final Object $onDeleteConfirmedInternal;
    public final Object $onConfirm;
    // Selects which lambda body this instance runs
    public final int $case;
    public final Object $onDismiss;
    
    /**
     * The case number is the last argument, and o3 lands in $onDeleteConfirmedInternal. Callers
     * must pass objects matching the casts of the chosen branch, otherwise invoke throws
     * ClassCastException.
     */
    public ClipMenuActionLambda(final Object o, final Object o2, final Object o3, final int n) {
        $case = n;
        $onConfirm = o;
        $onDismiss = o2;
        $onDeleteConfirmedInternal = o3;
    }
    
    @Override
    public final Object invoke() {
        switch ($case) {
            case 0: {
                return MkyClipLongClickMenuPresenterKt.ClipLongClickMenu$lambda$3$0((MkyClipsViewModel) $onConfirm, (ClipData2) $onDismiss, (NoArgFunction) $onDeleteConfirmedInternal);
            }
            case 1: {
                return MkyEmojiReactionMenuPresenter2Kt.addEmojiReaction$lambda$1$lambda$0((MkyTimelineViewModel) $onConfirm, (MkyNote) $onDismiss, (EmojiReaction) $onDeleteConfirmedInternal);
            }
            default: {
                return MstAddMainOptionMenuItemsAndroid2UseCase.listAddClickAction$lambda$3((LazyColumnPagerFragment) $onConfirm, (AccountIdWIN) $onDismiss, (Function2) $onDeleteConfirmedInternal);
            }
        }
    }
}
