package com.fennoria.auth_api;

import com.fennoria.domain.AccountId;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.InstanceName;
import com.fennoria.domain.ScreenName;
import com.fennoria.domain.ScreenNameWIN;
import com.fennoria.domain.ServiceType;
import com.fennoria.domain.TPAccount;

/**
 * Read access to the main account plus saving or clearing the current account.
 */
public interface AccountProvider {
    boolean isAlreadyLogin();
    /**
     * Returns null when no screen name is known for the given account.
     */
    ScreenName getMyScreenNameOfTwitter(AccountId accountId);
    boolean isValidTwitterConsumerKey();

    ScreenNameWIN getMainAccountScreenNameWIN();
    ScreenName getMainAccountScreenName();
    AccountId getMainAccountId();
    AccountIdWIN getMainAccountIdWIN();
    ServiceType getMainAccountServiceType();
    InstanceName getMainAccountInstanceName();

    /**
     * Persists the given account as current in SharedPreferences.
     */
    void saveCurrentAccountToSharedPreferences(TPAccount accountToSave);
    void removeCurrentAccount();
}
