/*
 * Declares storage operations for direct-message tabs: saving messages for a tab and account,
 * reading a tab's thread list or one thread, and filtering a set of user ids.
 */
package com.fennoria.db_api;

import com.fennoria.db_api.model.MessageThreadTabRecord;
import com.fennoria.db_api.model.TabRecord;
import com.fennoria.domain.AccountId;
import com.fennoria.domain.TabId;

import java.util.List;
import java.util.Set;

import twitter4j.DirectMessage;

public interface MessageDataStore {
    /**
     * Returns an int; the wildcard accepts a list of any DirectMessage subtype.
     */
    int saveDMTabRecords(
            TabId tabId,
            List<? extends DirectMessage> statusList,
            AccountId fromAccountId
    );
    List<MessageThreadTabRecord> getMessageThreadList(TabId tabId);
    /**
     * The flag lets callers mark the first load of a thread.
     */
    List<TabRecord> getMessageThread(TabId tabId, long dmUserId, boolean isInitialLoad);
    Set<Long> getNonExistDMUserIds(Set<Long> userIdSet);
}
