/*
 * Holds a selector and two captured objects as a no-argument Kotlin function. Selectors 0 to 2
 * forward casts to static targets, and any other value runs an inline callback over an m_2
 * connection and a q_2 stream. If the first call fails with IOException, the exception goes with
 * the connection's c to c_2.a.j and then to the stream's e with PROTOCOL_ERROR. A second
 * IOException there is dropped.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.ScreenName;
import com.fennoria.pf_bsky.chat.BsChatMessageTapMenuKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter;

import java.io.IOException;

import js.b_2;
import js.m_2;
import js.q_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;

import okhttp3.internal.platform.c_2;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView;

public final class DispatchCallable4 implements Function0 {
    public final int id;
    public final Object first;
    public final Object second;

    public DispatchCallable4(final int id, final Object first, final Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        switch (this.id) {
            case 0:
                return AndroidDatabaseRepositoryImpl.runDeleteOldUserPinnedTweetRecords((AndroidDatabaseRepositoryImpl)this.first, (ScreenName)this.second);
            case 1:
                return BsChatMessageTapMenuKt.invokeMessageCallback((Function1)this.first, (ConvoDefsMessageView)this.second);
            case 2:
                return MstListMemberPresenter.followThenAddListMemberAction((MstListMemberPresenter)this.first, (Account)this.second);
            default:
                final m_2 connection = (m_2)this.first;
                final q_2 stream = (q_2)this.second;
                try {
                    // lets the checked IOException be caught below
                    if (false) {
                        throw (IOException) null;
                    }
                    // An IOException from this call jumps to the catch below; unchecked exceptions
                    // are not caught and leave invoke.
                    connection.a.c(stream);
                }
                catch (IOException e) {
                    final c_2 platform = c_2.a;
                    // The level 4, a message ending in connection.c and the exception itself are
                    // passed together, so the cause travels with the text.
                    c_2.a.j(4, "Http2Connection.Listener failure for " + connection.c, e);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        stream.e(b_2.PROTOCOL_ERROR, e);
                    }
                    catch (IOException ignored) {
                        // This returns the same value as the normal path, so callers see the same
                        // result whether the call succeeded, failed once, or failed twice.
                        return vp.c0_2.a;
                    }
                }
                return vp.c0_2.a;
        }
    }
}
