/*
 * Bundles three one-argument callbacks in one class: the variant fixed at construction picks which
 * body invoke runs, and target is the object captured for that body. Variant 0 passes the target
 * store and the argument editor to AccountSelectionHistoryRepository.writeHistory, 1 passes the
 * target fragment and an Integer to onItemClicked, and any other value works on a
 * ViewHolderState's action mode.
 */
package app.dispatch3;

import android.view.ActionMode;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.publish_cross.repository.AccountSelectionHistoryRepository;
import com.fennoria.side_navigation.NavigationDrawerComposeFragment;

import functions.OneArgFunction;

import ui.ViewHolderState;

import core.Unit;

import data.PrefStore;

public final class DeferredActionDispatch implements OneArgFunction {
    public final int variant;
    public final Object target;

    public DeferredActionDispatch(Object target, int i) {
        this.variant = i;
        this.target = target;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object arg) {
        // Casts happen only here, so a target or argument of the wrong type fails with
        // ClassCastException when invoke runs, not at construction.
        switch (this.variant) {
            case 0:
                return AccountSelectionHistoryRepository.writeHistory((PrefStore) this.target, (PrefUtil2.Editor) arg);
            case 1:
                return NavigationDrawerComposeFragment.onItemClicked((NavigationDrawerComposeFragment) this.target, (Integer) arg);
            default:
                ActionMode actionMode = ((ViewHolderState) this.target).actionMode;
                // With no action mode set, nothing is invalidated and Unit is still returned.
                if (actionMode != null) {
                    actionMode.invalidate();
                }
                return Unit.INSTANCE;
        }
    }
}
