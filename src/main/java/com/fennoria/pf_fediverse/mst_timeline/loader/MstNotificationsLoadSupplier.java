/*
 * Zero-argument callback that forwards three captured objects to one of two static methods chosen
 * by kind. Kind 0 passes a MstNotificationsDBLoader2, a TabId and an ArrayList to
 * buildTabKeyLogMessage. Every other kind passes a use case, Fedibird capabilities and a
 * PagerFragmentImpl to showFedibirdSettingsAction. The fields are named after kind 0 and are
 * reused, unrenamed, for the other mode.
 */
package com.fennoria.pf_fediverse.mst_timeline.loader;

import com.fennoria.domain.TabId;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOtherMenuItemsAndroidUseCase;

import java.util.ArrayList;

import kq.Function0;

import et.a_2;

import torvanix.api.entity.Instance;

public final class MstNotificationsLoadSupplier implements Function0 {
    public final Object $listKey;
    /**
     * Typed a_2 but cast to MstNotificationsDBLoader2 or MstAddMainOtherMenuItemsAndroidUseCase at
     * invoke, so the passed object must be both an a_2 and the type the kind needs.
     */
    public final a_2 $this_buildTabKeyLogMessage;
    public final Object $tabType;
    // selects which lambda body invoke() runs
    public final int kind;

    /**
     * Unlike the sibling suppliers, the receiver comes first and kind comes last in this argument
     * list.
     */
    public MstNotificationsLoadSupplier(a_2 $this_buildTabKeyLogMessage, Object $tabType, Object $listKey, int functionKind) {
        this.kind = functionKind;
        this.$this_buildTabKeyLogMessage = $this_buildTabKeyLogMessage;
        this.$tabType = $tabType;
        this.$listKey = $listKey;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MstNotificationsDBLoader2.buildTabKeyLogMessage((MstNotificationsDBLoader2) this.$this_buildTabKeyLogMessage, (TabId) this.$tabType, (ArrayList) this.$listKey);
            default:
                return MstAddMainOtherMenuItemsAndroidUseCase.showFedibirdSettingsAction((MstAddMainOtherMenuItemsAndroidUseCase) this.$this_buildTabKeyLogMessage, (Instance.FedibirdCapabilities) this.$tabType, (PagerFragmentImpl) this.$listKey);
        }
    }
}
