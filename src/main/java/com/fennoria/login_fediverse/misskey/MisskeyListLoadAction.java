/*
 * Maps one argument, with a captured target, to one of six actions picked by kind. Kinds 0 to 3
 * forward to listener and view-model callbacks, and 4 runs a work-name lookup over an SQLite
 * connection. Any other kind calls _OAuthResource.a. Only kind 4 does its own work; the others
 * return the callee's result.
 */
package com.fennoria.login_fediverse.misskey;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasScreenKt;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.auth.OAuthContext;
import work.socialhub.kbsky.auth.internal._OAuthResource;
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

// Function adapter; kind selects the call target.
public final class MisskeyListLoadAction implements Function1 {
    public final int kind;

    public final Object target;

    public MisskeyListLoadAction(Object receiver, int kind) {
        this.kind = kind;
        this.target = receiver;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return MisskeyLoginScreenKt.notifySameLanguageOnlyChanged((MisskeyLoginViewModel.Listener) target, (Boolean) arg);
            case 1:
                return BsTimelineScreenKt.onListClick((BsTimelineScreenListener) target, (GraphDefsListView) arg);
            case 2:
                return MkyAntennasScreenKt.togglePinned((MkyAntennasViewModel) target, (fw.c_2) arg);
            case 3:
                return MstProfileScreenKt.openHeaderImage((MstProfileViewModel) target, (String) arg);
            case 4:
                String workSpecId = (String) target;
                SQLiteConnection connection = (SQLiteConnection) arg;
                // Selects the ids of workspec rows linked through workname to the bound name,
                // leaving out rows whose state is 2, 3 or 5.
                SQLiteStatement _stmt = connection.prepare("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                try {
                    // The target String fills the name parameter of the subquery.
                    _stmt.bindText(1, workSpecId);
                    ArrayList<String> _result = new ArrayList<String>();
                    // step returns false once the rows run out. Each row adds its column 0 text in
                    // step order, so no match yields an empty list rather than null.
                    while (_stmt.step()) {
                        _result.add(_stmt.getText(0));
                    }
                    return _result;
                } finally {
                    // The finally block releases the statement whether the loop completes or
                    // throws.
                    _stmt.close();
                }
            default:
                return _OAuthResource.a((OAuthContext) target, (String) arg);
        }
    }
}
