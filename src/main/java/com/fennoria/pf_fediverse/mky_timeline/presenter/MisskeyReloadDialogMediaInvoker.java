/*
 * Defers one of two static handlers until called with no arguments, passing the stored callback
 * and a subject cast to the type the chosen handler needs. Kind 0 treats the subject as a
 * reload-selection dialog presenter, and any other kind treats it as an action context.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.publish_common.presenter.MediaTypeSelectArea;

import state.ActionContext;

import functions.NoArgFunction;

// kind に応じてリロード選択ダイアログ/メディア種別選択の処理を呼び分ける
public final class MisskeyReloadDialogMediaInvoker implements NoArgFunction {
    public final int kind;
    public final NoArgFunction callback;
    /**
     * Held as Object because its type depends on kind, so a mismatch surfaces as
     * ClassCastException only at invoke time, not at construction.
     */
    public final Object subject;

    public MisskeyReloadDialogMediaInvoker(NoArgFunction callback, Object subject, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.subject = subject;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                MisskeyReloadSelectionDialogPresenter presenter = (MisskeyReloadSelectionDialogPresenter) subject;
                return MisskeyReloadSelectionDialogPresenter.MisskeyReloadSelectionDialog$lambda$1(callback, presenter);
            }
            default: {
                ActionContext actionContext = (ActionContext) subject;
                return MediaTypeSelectArea.invoke$dismissMenuThenInvokeThird(callback, actionContext);
            }
        }
    }
}
