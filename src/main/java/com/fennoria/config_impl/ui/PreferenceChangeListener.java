/*
 * Adapts a preference change to a static handler on NotificationSettingsFragment. The handler
 * receives the fragment and helper captured at construction, along with the changed preference and
 * its new value.
 */
package com.fennoria.config_impl.ui;

import androidx.preference.Preference;

import app.dispatch2.ComponentHelpers;

public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final ComponentHelpers callback;
    public final NotificationSettingsFragment fragment;
    public PreferenceChangeListener(NotificationSettingsFragment fragment, ComponentHelpers callback) { this.callback = callback; this.fragment = fragment; }
    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The boolean result decides whether the preference framework stores the new value: true
        // keeps it, false rejects the change.
        return NotificationSettingsFragment.onBatteryOptimizationChanged(callback, fragment, preference, obj);
    }
}
