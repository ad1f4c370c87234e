/*
 * A Function1 that holds three captured objects and a kind. On invoke it casts them, together with
 * the call argument, to the target helper's parameter types and returns the helper's result. Kind
 * 0 calls MstTrendScreenKt.addTrendItems with the argument as b0_2. Any other kind calls
 * AutoBackupRepository.saveDraftWithBackup$lambda$3 with the argument as a PrefUtil2.Editor.
 */
package com.fennoria.pf_fediverse.mst_trend;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.Theme;
import com.fennoria.publish_common.draft.AutoBackupRepository;

import app.ui.compose.b0_2;

import i1.q3_2;

public final class TrendActionLambda implements kq.Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind comes last. first, second and third must hold the types that the chosen kind casts to,
     * or invoke throws ClassCastException.
     */
    public TrendActionLambda(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke(Object param) {
        switch (kind) {
            case 0:
                return MstTrendScreenKt.addTrendItems(
                        (q3_2) first, (MstTrendViewModel) second,
                        (Theme) third, (b0_2) param
                );
            default:
                return AutoBackupRepository.saveDraftWithBackup$lambda$3(
                        (AutoBackupRepository) first, (AccountIdWIN) second,
                        (String) third, (PrefUtil2.Editor) param
                );
        }
    }
}
