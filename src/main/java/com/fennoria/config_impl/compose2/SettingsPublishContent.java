/*
 * Holds a classId and two untyped values; invoke picks MediaSection or contentWarningSection by
 * classId, casting the stored values and its three arguments to the types each needs.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.domain.Theme;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import app.ui.compose.e_2;

import androidx.compose.runtime.Composer;

import i1.q3_2;

import kq.q_2;

import t.g0_2;

public final class SettingsPublishContent implements q_2 {
    public final Object $p0;
    public final Object $p1;
    public final int $r8$classId;

    /**
     * p0 and p1 must match the chosen branch's casts: Theme and MainSettingsListener for 0,
     * otherwise MastodonPublishViewModel and q3_2.
     */
    public SettingsPublishContent(int classId, Object p0, Object p1) {
        this.$r8$classId = classId;
        this.$p0 = p0;
        this.$p1 = p1;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        switch (this.$r8$classId) {
            case 0:
                return MainSettingsScreenKt.MediaSection((Theme) this.$p0, (MainSettingsListener) this.$p1, (e_2) scope, (Composer) composer, (Integer) changed);
            // Any nonzero classId lands here; a wrong stored type fails with ClassCastException
            // only when invoke runs, not at construction.
            default:
                return MastodonPublishScreenKt.contentWarningSection((MastodonPublishViewModel) this.$p0, (q3_2) this.$p1, (g0_2) scope, (Composer) composer, (Integer) changed);
        }
    }
}
