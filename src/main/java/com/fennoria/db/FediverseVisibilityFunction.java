/*
 * Shares one captured vp.e_2 between two uses chosen by the case index. Case 0 casts it to kq.b_2
 * to map a prefix row from a cursor. Any other case casts it to kq.p_2 so it receives the selected
 * visibility string.
 */
package com.fennoria.db;

import com.fennoria.pf_fediverse.presenter.FediverseInitialVisibilitySettingsDialogKt;

import kotlin.jvm.functions.Function1;

public final class FediverseVisibilityFunction implements Function1 {
    public final vp.e_2 captured;
    public final int caseIndex;

    public FediverseVisibilityFunction(vp.e_2 function, int i) {
        this.caseIndex = i;
        this.captured = function;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.caseIndex == 0) {
            return FediverseUserInfoQueries.mapPrefixRow((kq.b_2) this.captured, (app.cash.sqldelight.db.SqlCursor) obj);
        }
        return FediverseInitialVisibilitySettingsDialogKt.notifyVisibilitySelected((String) obj, (kq.p_2) this.captured);
    }
}
