/*
 * Callback through which an implementation adds preference entries to a config PreferenceScreen,
 * given the activity and fragment.
 */
package com.fennoria.config_impl.ui;

import android.app.Activity;

import androidx.preference.PreferenceScreen;

public interface ConfigActivityAdDelegate {
    void addAdPreferenceContents(Activity activity, PreferenceScreen screen, ConfigMainFragment configFragment);
}
