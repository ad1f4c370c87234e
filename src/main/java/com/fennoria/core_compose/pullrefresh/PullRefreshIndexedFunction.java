/*
 * One-argument function with four branches chosen by switchIndex. Index 0 draws the pull-refresh
 * indicator, index 1 handles a click on a user from a liked-users list, and index 2 builds the
 * show-blocks menu action from a Context. Every other index turns a state object into an offset
 * pair, or into null.
 */
package com.fennoria.core_compose.pullrefresh;

import android.content.Context;

import com.fennoria.pf_bsky.timeline.compose.BsLikedUsersDialogPresenterKt;
import com.fennoria.ui_core.domain.MenuActionType;

import i2.b_2;

import k3.u1_2;

import kotlin.jvm.functions.Function1;

import p3.j_2;

import w0.k_2;
import w0.t2_2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class PullRefreshIndexedFunction implements Function1 {

    public final int switchIndex;

    public PullRefreshIndexedFunction(final int switchIndex) {
        this.switchIndex = switchIndex;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.switchIndex) {
            case 0: {
                return MyPullRefreshIndicatorKt.drawPullRefreshIndicator((b_2) o);
            }
            case 1: {
                return BsLikedUsersDialogPresenterKt.onUserClicked((ActorDefsProfileViewBasic) o);
            }
            case 2: {
                return MenuActionType.createShowBlocksAction((Context) o);
            }
            default: {
                // Horizontal offset from the low 32 bits of the packed value minus the current number; null when there is none
                k_2 state = (t2_2) o;
                Number number = state.d();
                j_2 offset;
                // A null from d() makes the branch return null instead of an offset, so callers
                // must handle a missing value. Example: low word 300 and number 120 give 180 as
                // the first value and 0 as the second. The masked low word is cast to int, so a
                // low word above 0x7fffffff turns negative before the subtraction.
                if (number != null) {
                    int intValue = number.intValue();
                    long packed = state.f;
                    int companionValue = u1_2.c;
                    offset = new j_2((int) (packed & 0xffffffffL) - intValue, 0);
                } else {
                    offset = null;
                }
                return offset;
            }
        }
    }
}
