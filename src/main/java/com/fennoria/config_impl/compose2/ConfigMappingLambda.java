/*
 * Forwards its single argument to one of four static helpers chosen by the index fixed at
 * construction, casting it first to the type that helper takes, so index and argument type must
 * agree or the cast throws ClassCastException.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.db.TabRecordQueries;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.review.ReviewPreferenceRepository;

import ua.c_2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class ConfigMappingLambda implements kq.l_2 {
    public final int $index;

    public ConfigMappingLambda(int index) {
        this.$index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$index) {
            case 0:
                return TimelineDisplaySettingsScreenKt.onNumberSelected((Integer) obj);
            case 1:
                c_2 record = (c_2) obj;
                return TabRecordQueries.readAllTabRecordCount(record);
            case 2:
                ActorDefsProfileViewDetailed profile = (ActorDefsProfileViewDetailed) obj;
                return BsProfileScreenKt.onProfileAreaClick(profile);
            // Index 3 and every index outside 0 to 2 land here, so the argument is then treated as
            // a PrefUtil2.Editor.
            default:
                PrefUtil2.Editor it = (PrefUtil2.Editor) obj;
                return ReviewPreferenceRepository.applyInstallDate(it);
        }
    }
}
