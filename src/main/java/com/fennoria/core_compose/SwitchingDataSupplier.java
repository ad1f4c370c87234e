/*
 * Zero-argument supplier shared by five callbacks. $mode picks which one runs on the single
 * captured object, and that object is cast to whatever type the callback needs, whatever the
 * field's name.
 */
package com.fennoria.core_compose;

import com.fennoria.core_fediverse.util.SharedEmojiUtil;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.side_navigation.NavigationDrawerComposeFragment;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

import w.i1_2;

public final class SwitchingDataSupplier implements Function0 {
    // Selects the callback this shared lambda class forwards to
    public final int $mode;
    public final Object $currentTab;

    @Override
    public final Object invoke() {
        // Mode 0 invokes a dialog button callback, 1 formats an emoji dump title from JSON, 2
        // handles dismissal on the BsProfileViewModel, 3 builds an unread-count log message, and
        // any other value wraps the i1_2's C field in a new d_2.
        switch (this.$mode) {
            case 0: return TPComposeUtil.invokeDialogButtonCallback((Function0) this.$currentTab);
            case 1: return SharedEmojiUtil.formatEmojiDumpTitleAlt((JSONObject) this.$currentTab);
            case 2: return BsProfileScreenKt.onProfileScreenDismiss((BsProfileViewModel) this.$currentTab);
            case 3: return NavigationDrawerComposeFragment.unreadCountLogMessage((NavigationDrawerComposeFragment) this.$currentTab);
            default: return new f2.d_2(((i1_2) this.$currentTab).C);
        }
    }

    /**
     * The captured object comes before the mode here, the reverse of most sibling classes.
     */
    public SwitchingDataSupplier(Object currentTab, int mode) {
        this.$mode = mode;
        this.$currentTab = currentTab;
    }
}
