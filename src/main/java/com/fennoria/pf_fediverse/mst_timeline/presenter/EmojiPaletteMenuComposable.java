/*
 * Compose callback that forwards a captured receiver, a captured int and the Composer arguments to
 * one of two render methods chosen by kind. Kind 0 uses a MstUserClickMenuPresenter, and every
 * other kind uses an EmojiPaletteImportDialogPresenter.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.custom_emoji_picker.deck_bulk_add.EmojiPaletteImportDialogPresenter;

import androidx.compose.runtime.Composer;

import kq.Function2;

public final class EmojiPaletteMenuComposable implements Function2 {
    /**
     * Passed unchanged as the second argument to whichever render method runs.
     */
    public final int $$dirty;
    // selects which lambda body invoke() runs
    public final int kind;
    public final Object this$0;

    public EmojiPaletteMenuComposable(int $$dirty, int functionKind, Object $receiver) {
        this.kind = functionKind;
        this.this$0 = $receiver;
        this.$$dirty = $$dirty;
    }

    @Override
    public final Object invoke(Object one, Object two) {
        switch (this.kind) {
            case 0:
                return MstUserClickMenuPresenter.invokeHandleUserClickMenuDialog((MstUserClickMenuPresenter) this.this$0, this.$$dirty, (Composer) one, (Integer) two);
            default:
                return EmojiPaletteImportDialogPresenter.renderImportDialogFromCompose((EmojiPaletteImportDialogPresenter) this.this$0, this.$$dirty, (Composer) one, (Integer) two);
        }
    }
}
