/*
 * Two-argument function whose two captured values mean different things per switchIndex. Index 0
 * renders tab row items from a Function3 and a List with the caller's Composer and flags. Any
 * other index records a created notification through a HashMap and the loader, taking both invoke
 * arguments as Strings.
 */
package com.fennoria.core_compose.tab_row;

import com.fennoria.pf_fediverse.mst_timeline.loader.MstNotificationsDBLoader2;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.Composer;

public final class TabRowPairLambda implements Function2 {

    public final int switchIndex;
    public final Object first;
    public final Object second;

    public TabRowPairLambda(final int switchIndex, final Object first, final Object second) {
        this.switchIndex = switchIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.switchIndex) {
            case 0: {
                return TabRowKt.tabRowItems((Function3) this.first, (List) this.second, (Composer) o, (Integer) o2);
            }
            default: {
                return MstNotificationsDBLoader2.putCreatedNotification((HashMap) this.first, (MstNotificationsDBLoader2) this.second, (String) o, (String) o2);
            }
        }
    }
}
