/*
 * Two callbacks chosen by kind. Kind 0 passes a Function1 to
 * FediverseRelationQueries.emitInsertedTables. Every other kind hands a wr.f_2 argument to
 * MisskeyLoginOAuthContextRepository.configureBuilder and returns its result.
 */
package com.fennoria.db;

import com.fennoria.login_fediverse.misskey.MisskeyLoginOAuthContextRepository;

import kotlin.jvm.functions.Function1;

public final class FediverseRelationOrMisskeyFunction implements Function1 {
    public final int kind;
    public FediverseRelationOrMisskeyFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return FediverseRelationQueries.emitInsertedTables((Function1) obj);
            default: return MisskeyLoginOAuthContextRepository.configureBuilder((wr.f_2) obj);
        }
    }
}
