/*
 * Keeps one FediverseFollowRelationRepository per account in a shared AccountInstanceContainer,
 * each made by the factory lambda from an account id; callers fetch a repository by account, and
 * the clear method empties every repository the container holds.
 */
package com.fennoria.core_fediverse

import com.fennoria.core.util.AccountInstanceContainer
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.core_fediverse.repository.FediverseFollowRelationRepository
import com.fennoria.domain.AccountIdWIN

object AppCacheFediverse {

    private val sFediverseFollowRelationRepositoryForAccountId =
        AccountInstanceContainer(5) { accountId ->
            FediverseFollowRelationRepository(accountId)
        }

    fun clearFediverseFollowRelationRepository() {
        sFediverseFollowRelationRepositoryForAccountId.forEach { _, repository ->
            repository.clear()
        }
    }

    fun getFediverseFollowRelationRepository(account: AccountIdWIN): FediverseFollowRelationRepository {
        // The account is first passed through orMainAccountIdWIN, so the lookup key is that
        // result, not the raw argument.
        return sFediverseFollowRelationRepositoryForAccountId[account.orMainAccountIdWIN()]
    }
}
