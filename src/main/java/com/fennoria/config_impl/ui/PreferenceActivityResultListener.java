/*
 * Adapts one stored fragment to both a preference click listener and an activity result callback,
 * forwarding each event to a static handler.
 */
package com.fennoria.config_impl.ui;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.fennoria.pf_bsky.profile.BsProfileFragment;

import result.ActivityResultCallback;

public final class PreferenceActivityResultListener
implements Preference.OnPreferenceClickListener,
ActivityResultCallback {
    /**
     * This must be a NotificationSettingsFragment for clicks and a BsProfileFragment for results,
     * because the other call then fails its cast.
     */
    public final Fragment fragment;

    public PreferenceActivityResultListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return NotificationSettingsFragment.onNewTootsChannelClick$lambda$70((NotificationSettingsFragment)this.fragment, preference);
    }

    @Override
    public final void onActivityResult(Object result) {
        BsProfileFragment.handleActivityResult$lambda$2((BsProfileFragment)this.fragment, (ActivityResult)result);
    }
}
