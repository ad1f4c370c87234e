/*
 * Kotlin Function2 that serves four unrelated jobs, selected by a kind supplied at construction.
 * These are a composable singleton lambda, a callback that takes two Strings, a call to t_2.X,
 * and, for every other kind, a combination of an element with a value built from zp types. The
 * argument types differ per branch, so each call site must pass arguments that match the kind it
 * constructed.
 */
package com.fennoria.login_bluesky;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;

import kotlin.jvm.functions.Function2;

import x2.t_2;

import zp.c_2;
import zp.e_2;
import zp.f_2;
import zp.g_2;

public final class ComposableFunction2 implements Function2 {
    public final int kind;

    public ComposableFunction2(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        // Kinds 0, 1 and 2 select fixed branches; every other value, negative ones included, falls
        // through to default.
        switch (this.kind) {
            case 0:
                return ComposableSingletons$BlueskyLoginScreenKt.lambda_5$lambda_4$lambda_3((Composer) first, ((Integer) second).intValue());
            case 1:
                return MstTimelineFragment2.addMainOptionMenuItemsDone$lambda$0((String) first, (String) second);
            case 2:
                return ((t_2) first).X(((Integer) second).intValue());
            default:
                // The default branch first takes element itself as the result, then calls minusKey
                // on the first argument with element's key.
                f_2 coroutineContext = (f_2) first;
                f_2.a_2 element = (f_2.a_2) second;
                f_2 result = element;
                f_2 minusKey = coroutineContext.minusKey(element.getKey());
                g_2 emptyCoroutineContext = g_2.a;
                // If the remainder is g_2.a, element alone is returned. Otherwise the remainder is
                // asked for its entry under e_2.a_2.a.
                if (minusKey != emptyCoroutineContext) {
                    e_2.a_2 key = e_2.a_2.a;
                    e_2 continuationInterceptor = minusKey.get(key);
                    // If there is no such entry, the result is a c_2 that pairs element with the
                    // remainder.
                    if (continuationInterceptor == null) {
                        result = new c_2(element, minusKey);
                    } else {
                        // If there is such an entry, it is removed from the remainder and placed
                        // first. When nothing else is left, the result is c_2(entry, element);
                        // otherwise it is c_2(entry, c_2(element, rest)). For example, a remainder
                        // that holds only that entry gives the two-level form, and one with other
                        // entries as well gives the three-level nest.
                        f_2 minusKey2 = minusKey.minusKey(key);
                        if (minusKey2 == emptyCoroutineContext) {
                            result = new c_2(continuationInterceptor, result);
                        } else {
                            result = new c_2(continuationInterceptor, new c_2(element, minusKey2));
                        }
                    }
                }
                return result;
        }
    }
}
