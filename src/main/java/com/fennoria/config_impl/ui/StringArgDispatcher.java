/*
 * Captures one string and a kind; invoke passes the string to one of two static formatters and
 * returns the result.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;

import kotlin.jvm.functions.Function0;

// Runs the no-argument callback selected by kind with the captured string.
public final class StringArgDispatcher implements Function0 {
    public final String value;
    public final int kind;
    public StringArgDispatcher(String value, int kind) { this.value = value; this.kind = kind; }
    @Override
    public Object invoke() {
        // Only kind 0 selects the ringtone formatter; every other value uses the keyword one. The
        // constructor does not check the string, so null reaches whichever helper is chosen.
        switch (kind) {
            case 0: return NotificationSettingsFragment.formatCurrentRingtoneLog(value);
            default: return MkyTimelineFragment2.describeChangeSearchKeyword(value);
        }
    }
}
