/*
 * Captures two objects with a variant code. On a no-argument invoke it casts them to the pair of
 * types the selected branch needs before calling a static function. Variant 4, or any unmatched
 * code, formats an account log line from two Strings.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.SearchAreaKt;
import com.fennoria.domain.TabKey;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyDeleteNoteUseCase;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.publish_common.draft.DraftImpl;

import torvanix.api.entity.Account;

public final class MultiArgThunk implements kq.a_2 {
    public final int variant;
    public final Object first;
    public final Object second;

    public MultiArgThunk(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // In variant 0, first must be a one-argument kq.l_2 and second an i1.r1_2 state
                // holder.
                return ColorLabelConfigScreenKt.confirmNameEdit((kq.l_2) this.first, (i1.r1_2) this.second);
            }
            case 1: {
                zq.v0_2 mutableStateFlow = (zq.v0_2) this.first;
                i1.q3_2 composeStateValue = (i1.q3_2) this.second;
                return SearchAreaKt.toggleCheckedState(mutableStateFlow, composeStateValue);
            }
            case 2: {
                // Variant 2 expects a String in first and a TabKey in second.
                return MkyDeleteNoteUseCase.describeDeletion((String) this.first, (TabKey) this.second);
            }
            case 3: {
                kq.l_2 oneArgFunction = (kq.l_2) this.first;
                Account account = (Account) this.second;
                return MstProfileScreenKt.onAvatarClick(oneArgFunction, account);
            }
            default: {
                // These locals only rename the fields. Both objects must be Strings: a null passes
                // the cast, while any other type throws ClassCastException.
                final Object service = this.first;
                final Object account2 = this.second;
                final String s = (String) service;
                final String s2 = (String) account2;
                return DraftImpl.formatAccountLog(s, s2);
            }
        }
    }
}
