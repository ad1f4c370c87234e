/*
 * A one-argument Kotlin function chosen by selector, where 0 and 1 forward to static targets.
 * Selector 2 builds an e_2 from a SecretKey while making sure a shared cache holds an "AESCMAC"
 * entry. Any other value runs a SQL count, through the argument's e1, of dependency rows naming
 * the captured id as prerequisite. All branches sit in one try whose catch rethrows any throwable
 * unchanged, checked ones included.
 */
package com.fennoria.db_impl;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import java.security.Provider;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;

import kotlin.jvm.functions.Function1;

import mn.n_2;
import mn.o_2;
import mn.t_2;

import nn.e_2;

import q9.c_2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView;

public final class DispatchFunction3 implements Function1 {
    public final int id;
    public final Object first;

    public DispatchFunction3(final Object first, final int id) {
        this.id = id;
        this.first = first;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(final Object arg) {
        try {
            switch (this.id) {
                case 0:
                    return VacuumDBUseCase.processText((VacuumDBUseCase)this.first, (String)arg);
                case 1:
                    return BsTimelineScreenKt.onPostAction((BsTimelineViewModel)this.first, (FeedDefsPostView)arg);
                case 2: {
                    final nn.d_2 factory = (nn.d_2)this.first;
                    final SecretKey key = (SecretKey)arg;
                    final t_2 engines = factory.a;
                    final e_2 mac = new e_2(key);
                    final ConcurrentHashMap cache = engines.d;
                    // The lookup followed by putIfAbsent keeps one entry per name even under
                    // concurrent callers, because a thread that loses the race adopts the entry
                    // already stored.
                    Object entry = cache.get("AESCMAC");
                    if (entry == null) {
                        final Provider provider = engines.a;
                        // Without a provider the creator receives only the name; with one, the
                        // provider is passed along as well.
                        final kq.a_2 creator = provider == null ? new n_2("AESCMAC") : new o_2("AESCMAC", provider);
                        entry = new mn.u_2.a_2<>(creator);
                        final Object existing = cache.putIfAbsent("AESCMAC", entry);
                        if (existing != null) {
                            entry = existing;
                        }
                    }
                    final mn.u_2 cached = (mn.u_2)entry;
                    return mac;
                }
                default: {
                    final String prerequisiteId = (String)this.first;
                    final q9.a_2 connection = (q9.a_2)arg;
                    final c_2 statement = connection.e1("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
                    boolean result;
                    try {
                        statement.F(1, prerequisiteId);
                        // COUNT(*)>0 yields only 0 or 1, so the cast to int loses nothing. When Y0
                        // returns false, the column is not read and the result is false.
                        result = statement.Y0() && (int)statement.getLong(0) != 0;
                    } finally {
                        // Runs whether binding or reading throws, so the statement is closed on
                        // every path.
                        statement.close();
                    }
                    return result;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
