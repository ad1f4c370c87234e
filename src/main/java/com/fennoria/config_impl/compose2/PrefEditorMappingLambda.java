/*
 * Routes its single argument to one of three static helpers chosen by the index given at
 * construction, after casting it to that helper's parameter type; a mismatched argument throws
 * ClassCastException.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.core_fediverse.MastodonAccountProvider;
import com.fennoria.pf_fediverse.mst.MstQuoteAreaKt;

import fo.w0_2;

public final class PrefEditorMappingLambda implements kq.l_2 {
    public final int $index;

    public PrefEditorMappingLambda(int index) {
        this.$index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$index) {
            case 0:
                return TimelineDisplaySettingsScreenKt.editDisplayPrefs((PrefUtil2.Editor) obj);
            case 1:
                w0_2 setup = (w0_2) obj;
                return MastodonAccountProvider.configureMediaTimeouts(setup);
            // Covers index 2 and any value other than 0 and 1, so the argument must then be a
            // String.
            default:
                String it = (String) obj;
                return MstQuoteAreaKt.ignoreStringClick(it);
        }
    }
}
