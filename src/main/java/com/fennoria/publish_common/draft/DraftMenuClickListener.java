/*
 * Dialog click listener that holds the presenter, the selection list and the draft list. It passes
 * them, with the clicked dialog and the item position, to the draft row handler.
 */
package com.fennoria.publish_common.draft;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class DraftMenuClickListener implements DialogInterface.OnClickListener {
    public final DraftList drafts;
    /**
     * The list is stored by reference, not copied, so any changes the handler makes are seen by
     * every other holder of the same ArrayList.
     */
    public final ArrayList selectedDrafts;
    public final ShowDraftListPresenter presenter;

    public DraftMenuClickListener(
            ShowDraftListPresenter showDraftListPresenter,
            ArrayList selectedDrafts,
            DraftList draftList) {
        this.drafts = draftList;
        this.selectedDrafts = selectedDrafts;
        this.presenter = showDraftListPresenter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ShowDraftListPresenter$showDraftsMenu$1.onDraftRowClicked(this.drafts, this.selectedDrafts, this.presenter, dialogInterface, which);
    }
}
