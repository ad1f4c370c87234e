/*
 * No-argument callback that captures a string and, when invoked, passes it to one of two static
 * helpers chosen by classId. Id 0 goes to the profile screen helper, and any other id goes to the
 * Misskey loader helper; the helper's result is returned unchanged.
 */
package com.fennoria.pf_fediverse.mky_profile;

import com.fennoria.pf_fediverse.mky_timeline.loader.MisskeyDBLoader2;

import kotlin.jvm.functions.Function0;

public final class DeferredStringCall implements Function0 {
    public final int classId;
    public final String text;

    public DeferredStringCall(String text, int classId) {
        this.classId = classId;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return MkyProfileFragment2$Screen$1.invoke$lambda$36$lambda$35(this.text);
            default:
                return MisskeyDBLoader2.deMisskeyify$lambda$17(this.text);
        }
    }
}
