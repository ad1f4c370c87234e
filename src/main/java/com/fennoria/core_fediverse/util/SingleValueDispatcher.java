/*
 * Provides five one-argument functions under one Function1 whose only stored state is the branch
 * number. The value to act on arrives with each invoke call and is cast to the type the chosen
 * branch expects. Branches 0 to 3 pass the value to static methods, and every other number runs
 * the key/value encoding written out in the default case.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.custom_emoji_picker.deck_bulk_add.EmojiPaletteParser;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.timeline.compose.NotificationItemKt;

import po.c_2;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class SingleValueDispatcher implements Function1 {
    public final int branch;

    public SingleValueDispatcher(int branch) {
        this.branch = branch;
    }

    @Override
    public final Object invoke(Object value) {
        switch (branch) {
            case 0: {
                return MisskeyUrlFetcher.configureJson((wr.f_2) value);
            }
            case 1: {
                return BsProfileScreenKt.onFollowStatusClick((ActorDefsProfileViewDetailed) value);
            }
            case 2: {
                return NotificationItemKt.discardStringHandler((String) value);
            }
            case 3: {
                return EmojiPaletteParser.extractQuotedValue((tq.i_2) value);
            }
            default: {
                // Encodes a key/value pair as "key=value", or just the key when the value is null
                vp.m_2 pair = (vp.m_2) value;
                String encoded = c_2.e((String) pair.a, true);
                Object second = pair.b;
                // String.valueOf turns a non-null value into text before it is encoded with the
                // same call and flags as the key. For example, key "q" with Integer 5 yields the
                // encoded key, '=', then the encoded "5".
                return second != null ? encoded + '=' + c_2.e(String.valueOf(second), true) : encoded;
            }
        }
    }
}
