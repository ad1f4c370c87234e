/*
 * Stores one captured object and a selector as a no-argument Kotlin function. Selectors 0 to 2
 * forward to static targets, and 3 passes a conversation's last sender name to w_2.a. Any other
 * value checks a b0_2 work's ids against its dependencies, then runs database calls: b first, l in
 * a finally block, and p only after both inner calls succeed.
 */
package com.fennoria.db_impl;

import androidx.work.impl.WorkDatabase;

import com.fennoria.domain_fediverse.MastodonAliasesDomainKt;
import com.fennoria.pf_bsky.chat.BsChatMessageTapMenuKt;
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogFragment;

import ia.b0_2;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Account;
import torvanix.api.entity.Conversation;
import torvanix.api.entity.Status;

import qa.g_2;

import y.w_2;

public final class DispatchCallable9 implements Function0 {
    public final int id;
    public final Object first;

    public DispatchCallable9(final Object first, final int id) {
        this.id = id;
        this.first = first;
    }

    @Override
    public Object invoke() {
        switch (this.id) {
            case 0:
                return ApiCallHistoryDataStoreImpl.createLazyValue((ApiCallHistoryDataStoreImpl)this.first);
            case 1:
                return BsChatMessageTapMenuKt.showTapMenu((i1.r1_2)this.first);
            case 2:
                return MstListEditDialogFragment.createLogger((MstListEditDialogFragment)this.first);
            case 3:
                // Stays null when the conversation has no last status or that status has no
                // account, and null is then passed as the middle argument.
                String displayName = null;
                final Status lastStatus = ((Conversation)this.first).getLastStatus();
                if (lastStatus != null) {
                    final Account account = lastStatus.getAccount();
                    if (account != null) {
                        displayName = MastodonAliasesDomainKt.getDisplayNameOrAcct(account);
                    }
                }
                return w_2.a("自分からの送信メッセージではないので通知対象とする(from: ", displayName, ")");
            default:
                final b0_2 work = (b0_2)this.first;
                final String tag = qa.f_2.a;
                final ia.r0_2 owner = work.a;
                final HashSet ids = new HashSet<>();
                ids.addAll(work.e);
                final HashSet dependencies = b0_2.F0(work);
                boolean hasCycle = false;
                // Example: ids {"A","B"} with dependencies {"B"} mark a cycle at "B" and stop the
                // loop. An empty work.e leaves the loop unentered and finds no cycle.
                for (final Object next : ids) {
                    if (dependencies.contains((String)next)) {
                        hasCycle = true;
                        break;
                    }
                }
                if (!hasCycle) {
                    ids.removeAll(work.e);
                    final WorkDatabase database = owner.c;
                    final androidx.work.a_2 settings = owner.b;
                    database.b();
                    final boolean changed;
                    try {
                        g_2.a(database, settings, work);
                        // changed is set only if g_2.a returns normally. If either call throws, p
                        // is skipped, l still runs and the exception leaves invoke.
                        changed = qa.f_2.a(work);
                        database.p();
                    }
                    finally {
                        database.l();
                    }
                    // This follow-up runs after l and only when f_2.a returned true.
                    if (changed) {
                        ia.u_2.b(settings, owner.c, owner.e);
                    }
                    return vp.c0_2.a;
                }
                // On a cycle none of the database calls run; the work and two text pieces go to
                // ga.g_2.a and null is returned.
                ga.g_2.a(work, ")", "WorkContinuation has cycles (");
                return null;
        }
    }
}
