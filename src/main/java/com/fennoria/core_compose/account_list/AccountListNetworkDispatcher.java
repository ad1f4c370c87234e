/*
 * Adapts two captured values into a Kotlin Function0, choosing by kind which action runs when
 * invoke() is called. Kinds 0 and 1 hand both values to static helpers and return their result.
 * Every other kind treats the pair as an entry and a ConnectivityManager and performs
 * shared-callback cleanup inside a synchronized block.
 */
package com.fennoria.core_compose.account_list;

import android.net.ConnectivityManager;

import com.fennoria.db_impl.UserPinnedTweetDataStoreImpl;
import com.fennoria.domain.ScreenName;

import ha.s_2;

import androidx.compose.runtime.MutableState;

import java.util.Map;

import kotlin.jvm.functions.Function0;

import la.e_2;
import la.j_2;
import la.m_2;

import kotlin.Unit;

// Runs one of several no-argument lambda bodies with two captured values, selected by kind.
public final class AccountListNetworkDispatcher implements Function0 {
    /**
     * 0 and 1 pick the helper branches, and any other value runs the inline cleanup.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public AccountListNetworkDispatcher(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AccountListScreenKt.dismissCrossPostAndNotify((AccountListScreenListener) this.first, (MutableState) this.second);
            case 1:
                return UserPinnedTweetDataStoreImpl.queryPinnedTweet((UserPinnedTweetDataStoreImpl) this.first, (ScreenName) this.second);
            default:
                // Removes this entry and unregisters the shared network callback once no entries remain
                final e_2 entry = (e_2)this.first;
                final ConnectivityManager networkCallback = (ConnectivityManager)this.second;
                final Object lock = j_2.b;
                // The removal, emptiness check, unregister and field reset run under one lock.
                // They therefore happen as a single step with respect to other code synchronizing
                // on the same object.
                synchronized (lock) {
                    final Map registered = j_2.c;
                    registered.remove(entry);
                    // While any entry remains, the callback stays registered and the method
                    // returns Unit without touching the fields below. Removing an entry that is
                    // absent leaves the map unchanged.
                    if (!registered.isEmpty()) {
                        return Unit.INSTANCE;
                    }
                    s_2.e().a(m_2.a, "NetworkRequestConstraintController unregister shared callback");
                    // Only the removal that empties the map reaches here. The three field resets
                    // come after the unregister call, so if it throws they keep their previous
                    // values.
                    networkCallback.unregisterNetworkCallback(j_2.a);
                    j_2.f = false;
                    j_2.d = null;
                    j_2.e = false;
                    return Unit.INSTANCE;
                }
        }
    }
}
