package com.fennoria.db;

import com.fennoria.login_fediverse.misskey.MisskeyLoginOAuthContextRepository;

import kq.l_2;

/**
 * Kind 0 reports inserted tables; every other kind configures the builder for Misskey OAuth.
 */
public final class FediverseRelationOrMisskeyFunction implements l_2 {
    public final int kind;
    public FediverseRelationOrMisskeyFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return FediverseRelationQueries.emitInsertedTables((l_2) obj);
            default: return MisskeyLoginOAuthContextRepository.configureBuilder((wr.f_2) obj);
        }
    }
}
