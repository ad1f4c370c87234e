/*
 * Two-argument composable adapter that takes its kind from the caller. Kind 0 renders settings
 * page content from a SettingsPageType and an a_2 action, and every other kind renders attached
 * media detail from a Theme and an AttachedMedia. Both share the content function and int flags.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_api.SettingsPageType;
import com.fennoria.domain.Theme;
import com.fennoria.publish_common.model.AttachedMedia;
import com.fennoria.publish_cross.compose.AttachedMediaDetailDialogKt;

import kq.a_2;
import kq.l_2;
import kq.p_2;

public final class SettingsPageContentAdapter implements p_2 {
    public final l_2 content;
    public final int flags;
    /**
     * first and second change type with kind and are cast only when invoked, so a wrong pairing
     * fails at the call.
     */
    public final Object first;
    public final int kind;
    public final Object second;

    public SettingsPageContentAdapter(Object first, Object second, l_2 content, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Any kind other than 0, negative values included, takes the attached media branch.
        switch (this.kind) {
            case 0:
                return CmpSettingsScreenKt.settingsPageContent((SettingsPageType) this.first, (a_2) this.second, this.content, this.flags, (androidx.compose.runtime.a_2) composer, ((Integer) changed).intValue());
            default:
                return AttachedMediaDetailDialogKt.attachedMediaDetailContent((Theme) this.first, (AttachedMedia) this.second, this.content, this.flags, (androidx.compose.runtime.a_2) composer, ((Integer) changed).intValue());
        }
    }
}
