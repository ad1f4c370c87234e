/*
 * One-argument callback that carries a presenter, a draft list and an open dialog. It forwards
 * them, with the DraftWithOriginalIndex it receives, to the pin-draft-and-reopen handler and
 * returns that handler's result.
 */
package com.fennoria.publish_common.draft;

import jp.quasatro.ui.MyAlertDialog;

import kq.OneArgFunction;

public final class DraftMenuActionFunction implements OneArgFunction {
    public final ShowDraftListPresenter presenter;
    public final DraftList drafts;
    public final MyAlertDialog dialog;

    public DraftMenuActionFunction(DraftList draftList, ShowDraftListPresenter showDraftListPresenter, MyAlertDialog myAlertDialog) {
        this.presenter = showDraftListPresenter;
        this.drafts = draftList;
        this.dialog = myAlertDialog;
    }

    @Override // kq.OneArgFunction
    public final Object invoke(Object draft) {
        return ShowDraftListPresenter$showDraftsMenu$1.pinDraftAndReopen$lambda$10$lambda$9(this.presenter, this.drafts, this.dialog, (DraftWithOriginalIndex) draft);
    }
}
