/*
 * Captures one object and a branch number so that a later argument-free invoke can pass that
 * object, cast to the branch's type, to a single static helper and return its result. Both fields
 * are final, so an instance keeps its branch for life.
 */
package com.fennoria.config_impl.compose2;

/**
 * Runs one of several single-call bodies, chosen by {@code selector}.
 */
public final class ListActionLambda2 implements functions.NoArgFunction {
    /**
     * Its runtime type must match the cast in the branch that selector picks, or invoke throws
     * ClassCastException.
     */
    public final Object target;
    public final int selector;

    public ListActionLambda2(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public Object invoke() {
        // Selectors 0 to 5 have their own cases; any other value, for example 6, 12 or -3, runs
        // the default branch.
        switch (selector) {
            case 0: {
                state.ActionContext ctx = (state.ActionContext) target;
                return MenuIconColorScreenKt.getDeleteActionColor(ctx);
            }
            case 1: {
                // Case 1 expects an array of event logs, not a List; passing a list here fails the
                // cast.
                com.fennoria.domain.EventLog[] items = (com.fennoria.domain.EventLog[]) target;
                return com.fennoria.db_impl.EventLogDataStoreImpl.loadDoneMessage(items);
            }
            case 2: {
                com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel vm = (com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel) target;
                return com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel.getNotificationLongClickMenuPresenter2(vm);
            }
            case 3: {
                entity.MkyNote note = (entity.MkyNote) target;
                return com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCopySelectionDialogPresenter.copySelectionLogMessage(note);
            }
            case 4: {
                com.fennoria.pf_fediverse.mst_lists.MstListsViewModel vm = (com.fennoria.pf_fediverse.mst_lists.MstListsViewModel) target;
                return com.fennoria.pf_fediverse.mst_lists.MstListsScreenKt.refreshList(vm);
            }
            case 5: {
                com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2 fragment = (com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2) target;
                return com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2.createTimelineViewModelBridge(fragment);
            }
            // Only a media sub-menu presenter is valid for any selector outside 0 to 5.
            default: {
                com.fennoria.pf_fediverse.mst_timeline.presenter.MstMediaSubMenuPresenter presenter = (com.fennoria.pf_fediverse.mst_timeline.presenter.MstMediaSubMenuPresenter) target;
                return com.fennoria.pf_fediverse.mst_timeline.presenter.MstMediaSubMenuPresenter.onDismissRequested(presenter);
            }
        }
    }
}
