/*
 * Holds one callback and a kind and, when called, hands the callback to the note-edit handler for
 * kind 0 or to the tab-edit profile menu item handler for any other kind.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.tab_edit.compose.TabEditListItemKt;

import functions.NoArgFunction;

// kind に応じてノート編集/タブ編集項目の処理を呼び分ける
public final class MkyEditNoteListItemInvoker implements NoArgFunction {
    public final int kind;
    public final NoArgFunction callback;

    public MkyEditNoteListItemInvoker(int kind, NoArgFunction callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MkyEditNotePresenter.invoke$lambda$0(callback);
            default:
                return TabEditListItemKt.ProfileMenuItem$lambda$3(callback);
        }
    }
}
