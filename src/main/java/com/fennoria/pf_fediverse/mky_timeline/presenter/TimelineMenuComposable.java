/*
 * Holds up to four untyped argument slots, a callback, Compose changed flags and a kind code, and
 * acts as a two-argument composable body that takes a Composer and an Integer mask. Kind 0 renders
 * Mky note tap-menu content, kind 1 renders Mst boosted-users dialog content, and any other kind
 * adds main other-menu items through ServiceFunctionProviderImpl. What each slot holds depends on
 * the kind, so whoever builds an instance must place arguments where the chosen branch casts them.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.common.KmpViewModel;
import com.fennoria.core.api.MainViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstBoostedUsersDialogKt;

import androidx.compose.runtime.Composer;

import app.di.ServiceFunctionProviderImpl;

import notes.MkyNote;

import recompose.ChangedFlags;

import users.MisskeyUser;

import java.util.List;

import functions.Function2;
import functions.NoArgFunction;
import functions.OneArgFunction;

import torvanix.api.entity.Status;

import unit.UnitValue;

public final class TimelineMenuComposable implements Function2 {
    // Selects which composable content this instance renders.
    public final int kind;
    public final Object firstArg;
    public final int changedFlags;
    public final Object secondArg;
    public final Object fourthArg;
    public final NoArgFunction callback;
    public final Object thirdArg;

    /**
     * Fixes kind to 0 and fills the slots with two notes, a user and the timeline view model,
     * matching the casts in the first branch.
     */
    public TimelineMenuComposable(MkyNote firstNote, MkyNote secondNote, MisskeyUser user, MkyTimelineViewModel viewModel, NoArgFunction callback, int changedFlags) {
        this.kind = 0;
        this.firstArg = firstNote;
        this.secondArg = secondNote;
        this.thirdArg = user;
        this.fourthArg = viewModel;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    /**
     * General form: the caller picks the kind and must supply matching types. For example, kind 1
     * needs a Status first, an MstTimelineViewModel second, and a OneArgFunction third and fourth.
     */
    public TimelineMenuComposable(int changedFlags, int kind, Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, NoArgFunction callback) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.callback = callback;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.changedFlags = changedFlags;
    }

    @Override // functions.Function2
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        if (kind == 0) {
            return MkyNoteTapMenuPresenterKt.MkyNoteTapMenuDialogContent$lambda$15$lambda$14((MkyNote) this.firstArg,
                    (MkyNote) this.secondArg, (MisskeyUser) this.thirdArg, (MkyTimelineViewModel) this.fourthArg, this.callback, this.changedFlags, (Composer) composer,
                    ((Integer) changed).intValue());
        }
        else if (kind == 1) {
            return MstBoostedUsersDialogKt.updateMstBoostedUsersDialog$lambda$31$lambda$30((Status) this.firstArg,
                    (MstTimelineViewModel) this.secondArg, this.callback, (OneArgFunction) this.thirdArg, (OneArgFunction) this.fourthArg,
                    this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
        }
        else {
            ((Integer) changed).intValue();
            ((ServiceFunctionProviderImpl) this.firstArg).addMainOtherMenuItems((List) this.secondArg, this.callback,
                    (MainViewModel) this.thirdArg, (KmpViewModel) this.fourthArg, (Composer) composer,
                    ChangedFlags.updateChangedFlags(this.changedFlags | 1));
            // Only this branch passes the stored flags through updateChangedFlags with bit 1 set
            // and returns Unit itself; the other branches return whatever their callee returns.
            return UnitValue.INSTANCE;
        }
    }
}
