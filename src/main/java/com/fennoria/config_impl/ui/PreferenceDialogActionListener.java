/*
 * One object serves two callbacks, and the two captured values change meaning with the callback. A
 * fragment result treats them as a one-argument and a no-argument function; a preference click
 * treats them as a helper object and the fragment.
 */
package com.fennoria.config_impl.ui;

import android.os.Bundle;

import androidx.preference.Preference;

import app.dispatch2.ComponentHelpers;

import com.fennoria.core_compose.account_list.SimpleAccountListDialogFragment;

import kq.NoArgFunction;
import kq.OneArgFunction;

// Handles both a fragment result and a preference click, using the two captured values.
public final class PreferenceDialogActionListener implements Preference.OnPreferenceClickListener, androidx.fragment.app.FragmentResultListener {
    /**
     * Must match the callback in use: a OneArgFunction for fragment results, a ComponentHelpers
     * for clicks. Otherwise that callback's cast fails.
     */
    public final Object primary;
    public final Object secondary;

    public PreferenceDialogActionListener(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        SimpleAccountListDialogFragment.Companion companion = SimpleAccountListDialogFragment.Companion;
        companion.handleResult((OneArgFunction) primary, (NoArgFunction) secondary, requestKey, bundle);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returns the handler's boolean, where true marks the click as consumed.
        return NotificationSettingsFragment.onShowAutoUpdateTabsClick((ComponentHelpers) primary, (NotificationSettingsFragment) secondary, preference);
    }
}
