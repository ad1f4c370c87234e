/*
 * Sends one argument to one of four Kotlin helpers chosen by the index fixed at construction,
 * casting it to the type that helper takes and returning the helper's result as is; the branches
 * share no state.
 */
package com.fennoria.core_compose.universal_post;

import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.timeline.compose.NotificationItemKt;
import com.fennoria.publish_common.ui.ReplyToPostSectionKt;

import kotlin.jvm.functions.Function1;

import image.UnsupportedOperationUtil;

// Dispatches to one of several single-argument callbacks, chosen by $caseIndex
public final class SwitchFunction1 implements Function1 {

    public final int $caseIndex;

    public SwitchFunction1(int i) {
        this.$caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch ($caseIndex) {
            case 0:
                return UniversalUserIconKt.onImageLoadFailed((UnsupportedOperationUtil.LoadState.Failure) obj);
            case 1:
                return BsProfileScreenKt.onTextCopy((String) obj);
            case 2:
                return NotificationItemKt.discardString((String) obj);
            // Every index other than 0, 1 and 2, negatives included, lands here; in any branch an
            // argument of the wrong type fails with ClassCastException.
            default:
                return ReplyToPostSectionKt.returnUnit((Integer) obj);
        }
    }
}
