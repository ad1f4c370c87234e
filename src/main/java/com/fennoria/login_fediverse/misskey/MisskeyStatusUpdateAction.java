/*
 * Feeds one argument and a captured target into one of six branches picked by kind. Kinds 0 to 2
 * forward to login, timeline and profile callbacks. Kind 3 updates a workspec row over an SQLite
 * connection, and 4 calls the argument as a function on the target. Any other kind builds a label
 * String.
 */
package com.fennoria.login_fediverse.misskey;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenListener;

import player.compose.p0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal;

// Function adapter; kind selects the call target.
public final class MisskeyStatusUpdateAction implements Function1 {
    public final int kind;

    public final Object target;

    public MisskeyStatusUpdateAction(Object receiver, int kind) {
        this.kind = kind;
        this.target = receiver;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return MisskeyLoginScreenKt.notifyForceReloginChanged((MisskeyLoginViewModel.Listener) target, (Boolean) arg);
            case 1:
                return BsTimelineScreenKt.onExternalEmbedClick((BsTimelineScreenListener) target, (EmbedExternalViewExternal) arg);
            case 2:
                return MstProfileScreenKt.onBioLongClick((MstProfileScreenListener) target, (String) arg);
            case 3:
                String workSpecId = (String) target;
                SQLiteConnection connection = (SQLiteConnection) arg;
                // SQLite evaluates the CASE on the row's state before the update. State 1 gives
                // stop_reason 1 and, for example, state 0 gives -256; state then becomes 5.
                SQLiteStatement _stmt = connection.prepare("UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?");
                try {
                    _stmt.bindText(1, workSpecId);
                    _stmt.step();
                    // p0_2.d runs while the statement is still open, because finally closes it
                    // only after this return value is computed.
                    return p0_2.d(connection);
                } finally {
                    _stmt.close();
                }
            case 4:
                ((Function1) arg).invoke((n0.a_2) target);
                return Unit.INSTANCE;
            default:
                tr.e_2 formatter = (tr.e_2) target;
                int it = (Integer) arg;
                // it is unboxed from the argument, so a null throws. If e(3) returns A and
                // g(3).h() returns B, the result is A: B.
                return formatter.e(it) + ": " + formatter.g(it).h();
        }
    }
}
