/*
 * Serves both as a dialog-button listener and as a composable body, and the constructor used
 * decides which. The presenter-and-note constructor sets kind 0, so invoke treats its arguments as
 * a DialogInterface and the clicked button index and hands them to the delete-note presenter. The
 * other constructor sets kind 1, so invoke treats them as a Composer and flags and shows the
 * dialog content presenter.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import android.content.DialogInterface;

import dialogs.DialogContentPresenter;

import notes.MkyNote;

import state.ChangedFlags;

import functions.NoArgFunction;
import functions.TwoArgFunction;

import stdlib.UnitValue;

import androidx.compose.runtime.Composer;

// kind に応じてノート削除の確定処理/ダイアログ描画を呼び分ける
public final class MkyDeleteNoteDialogInvoker implements TwoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public MkyDeleteNoteDialogInvoker(MkyDeleteNotePresenter presenter, MkyNote it) {
        this.kind = 0;
        this.first = presenter;
        this.second = it;
    }

    public MkyDeleteNoteDialogInvoker(DialogContentPresenter dialogPresenter, NoArgFunction action, int kind) {
        // Kind is set to 1 here whatever the constructor receives, so this instance always takes
        // the dialog-drawing branch.
        this.kind = 1;
        this.first = dialogPresenter;
        this.second = action;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                MkyDeleteNotePresenter presenter = (MkyDeleteNotePresenter) first;
                MkyNote it = (MkyNote) second;
                DialogInterface dialog = (DialogInterface) p0;
                int which = ((Integer) p1).intValue();
                return MkyDeleteNotePresenter.invoke$lambda$1(presenter, it, dialog, which);
            }
            default: {
                DialogContentPresenter dialogPresenter = (DialogContentPresenter) first;
                NoArgFunction action = (NoArgFunction) second;
                Composer c = (Composer) p0;
                ((Integer) p1).intValue(); // $changed は使わない
                // The flags passed on are derived from the constant, not from the caller's changed
                // value.
                dialogPresenter.show(action, c, ChangedFlags.update(7));
                return UnitValue.INSTANCE;
            }
        }
    }
}
