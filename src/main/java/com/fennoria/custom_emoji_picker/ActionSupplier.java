/*
 * Wraps several unrelated no-argument callbacks in one class. The constructor stores a selector
 * and two captured objects, and invoke switches on the selector, casts the objects to the types
 * that branch expects and returns that branch's result. Kind 0 passes an emoji category and an
 * emoji to the picker's display-name helper. Kind 1 passes a tab key and a repository to a search
 * log-message helper. Every other kind builds a text line from web view state and a bundle. The
 * captured objects must match the chosen kind, or the casts throw ClassCastException.
 */
package com.fennoria.custom_emoji_picker;

import android.os.Bundle;

import com.google.android.gms.internal.ads.pp3;
import com.fennoria.custom_emoji_picker.model.EmojiCategory;
import com.fennoria.domain.TPEmoji;
import com.fennoria.domain.TabKey;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository;

import i1.h3_2;

import webcontent.a0_2;
import webcontent.i_2;

import kq.a_2;

import vp.m_2;

public final class ActionSupplier implements a_2 {
    // Selects which lambda body invoke() runs
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                EmojiCategory emojiCategory = (EmojiCategory) this.first;
                TPEmoji tPEmoji = (TPEmoji) this.second;
                return CustomEmojiPickerScreenKt.getEmojiDisplayName(emojiCategory, tPEmoji);
            case 1:
                TabKey tabKey = (TabKey) this.first;
                SearchAroundTootsRepository searchAroundTootsRepository = (SearchAroundTootsRepository) this.second;
                return SearchAroundTootsRepository.doSearchFromDBLogMessage(tabKey, searchAroundTootsRepository);
            // Any kind other than 0 or 1 lands here, so first must be an a0_2 and second a Bundle.
            default:
                a0_2 webViewState = (a0_2) this.first;
                Bundle bundle = (Bundle) this.second;
                h3_2 stateValue = (h3_2) webViewState.d;
                String str = (String) stateValue.getValue();
                h3_2 stateValue2 = (h3_2) webViewState.a;
                String str2 = (String) stateValue2.getValue();
                h3_2 stateValue3 = (h3_2) webViewState.g;
                i_2 content = (i_2) stateValue3.getValue();
                // A null content value leaves pair null, which StringBuilder.append writes out as
                // the text null.
                m_2 pair = content != null ? content.d() : null;
                StringBuilder builder = pp3.a("WebViewStateSaver Save: ", str, ", ", str2, ", ");
                builder.append(pair);
                builder.append(", ");
                builder.append(bundle);
                return builder.toString();
        }
    }
}
