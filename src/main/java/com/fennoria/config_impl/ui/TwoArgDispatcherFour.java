/*
 * Function2 adapter for two callbacks. The kind decides how the two invoke arguments are cast
 * before they reach a static helper along with the captured target.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.db_api.model.TPUserInfo;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

// Runs the two-argument callback selected by kind against the captured target.
public final class TwoArgDispatcherFour implements Function2 {
    public final Object target;
    public final int kind;
    public TwoArgDispatcherFour(Object target, int kind) { this.target = target; this.kind = kind; }
    @Override
    public Object invoke(Object p0, Object p1) {
        // Kind 0 reads p0 as a Composer and p1 as an Integer. Any other kind reads them as a
        // String and a TPUserInfo. Arguments of the other shape fail with a ClassCastException.
        switch (kind) {
            case 0: return ConfigMainFragment.themedContent((ConfigMainFragment) target, (Composer) p0, (Integer) p1);
            default: return MisskeyPublishViewModel.onMentionUserClicked((MisskeyPublishViewModel) target, (String) p0, (TPUserInfo) p1);
        }
    }
}
