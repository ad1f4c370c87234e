/*
 * Adapts the preference-change callback to a static handler on NotificationSettingsFragment,
 * passing the captured helper object and fragment along with the changed preference and its new
 * value.
 */
package com.fennoria.config_impl.ui;

import androidx.preference.Preference;

import app.dispatch2.ComponentHelpers;

// Forwards preference changes to NotificationSettingsFragment.
public final class NotificationPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final NotificationSettingsFragment fragment;
    public final ComponentHelpers listener;

    public NotificationPreferenceChangeListener(NotificationSettingsFragment fragment, ComponentHelpers listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        NotificationSettingsFragment fragment = this.fragment;
        // The handler's boolean is returned as is; a false return makes the preference keep its
        // old value.
        return NotificationSettingsFragment.onIntervalChanged(listener, fragment, preference, newValue);
    }
}
