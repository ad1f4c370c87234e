/*
 * Serves as the base for fragments shown as pager pages. Its final getters read the tab's account
 * and pane from the subclass's PagerFragmentViewModel, and subclasses supply the activation,
 * deactivation, key, dialog-closing and task-cancel hooks.
 */
package com.fennoria.pf_timeline_fragment_api;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.fennoria.domain.AccountId;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.PaneInfo;
import com.fennoria.domain.PaneType;

public abstract class PagerFragment extends Fragment {
    public abstract PagerFragmentViewModel getPagerFragmentViewModel();

    /**
     * Reaches the account id through getTabAccountIdWIN. All four final getters rely on
     * getPagerFragmentViewModel returning a non-null model.
     */
    public final AccountId getTabAccountId() {
        return getTabAccountIdWIN().getAccountId();
    }

    public final AccountIdWIN getTabAccountIdWIN() {
        return getPagerFragmentViewModel().getTabAccountIdWIN();
    }

    /**
     * Each call resolves the PaneInfo again through the view model; nothing is cached here.
     */
    public final PaneType getPaneType() {
        return getPaneInfo().getType();
    }

    public final PaneInfo getPaneInfo() {
        return getPagerFragmentViewModel().getPaneInfo();
    }

    public abstract void onActivatedOnViewPager();

    public abstract void onDeactivatedOnViewPager();

    public abstract void onActivatedOnViewPagerCompat();

    public abstract boolean onKeyUpCompat(int keyCode, KeyEvent event);

    public abstract void safeCloseCurrentDialog();

    public abstract void doCancelTask();
}
