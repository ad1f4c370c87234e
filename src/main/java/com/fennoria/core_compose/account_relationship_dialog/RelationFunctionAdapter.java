/*
 * Routes a one-argument call to one of three targets chosen by classId. The captured receiver goes
 * first and the argument second, each cast to the type its target expects. Id 0 goes to the view
 * model's string callback, id 1 to TabRecordQueries, and any other id to MastodonClient.Builder.e.
 */
package com.fennoria.core_compose.account_relationship_dialog;

import com.fennoria.db.TabRecordQueries;

import kotlin.jvm.functions.Function1;

import torvanix.MastodonClient;

import ua.e_2;

import ho.b_2;

public final class RelationFunctionAdapter implements Function1 {
    public final int classId;
    /**
     * Its runtime type must match classId: the view model for 0, a String for 1, otherwise a
     * MastodonClient.Builder. A mismatch throws ClassCastException in invoke.
     */
    public final Object receiver;

    public RelationFunctionAdapter(Object obj, int i) {
        this.classId = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return MultiAccountRelationManagerViewModel.stringCallbackLambda((MultiAccountRelationManagerViewModel) this.receiver, (String) obj);
            case 1:
                return TabRecordQueries.bindLambda((String) this.receiver, (e_2) obj);
            default:
                return MastodonClient.Builder.e((MastodonClient.Builder) this.receiver, (b_2) obj);
        }
    }
}
