/*
 * Selects one of three handlers by kind: an account label for kind 0, an emoji history read for a
 * FriendFetchRequest for kind 1, and a domain action for a String for kind 2. Any other kind
 * ignores its argument and returns Unit.
 */
package com.fennoria.core_compose.account_list;

import kotlin.Unit;

import com.fennoria.core_fediverse.repository.NewEmojiHistoryDataStore;
import com.fennoria.domain.TPAccount;
import com.fennoria.login_fediverse.mastodon.repository.MstDomainBlocksRepository;

import kotlin.jvm.functions.Function1;

import request.FriendFetchRequest;

// Shared lambda class: kind selects which body runs.
public final class TaggedUnaryDispatcher implements Function1 {
    public final int kind;

    public TaggedUnaryDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        switch (i) {
            case 0: return AccountSubMenuDialogKt.accountLabel((TPAccount)arg);
            case 1: return NewEmojiHistoryDataStore.readHistory((FriendFetchRequest)arg);
            case 2: return MstDomainBlocksRepository.domainAction((String)arg);
            default: return Unit.INSTANCE;
        }
    }
}
