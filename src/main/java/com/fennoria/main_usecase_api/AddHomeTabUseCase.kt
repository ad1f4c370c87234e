/*
 * Declares the operations that add tabs to the home screen, grouped by name prefix for each
 * service. User tabs take an account id, and search tabs take a query string. Lists, feeds,
 * channels, antennas and clips take an id and a display name, plus two AccountIdWIN values: the
 * owner and the acting account. List ids are Long for the Tw and Mst variants and String for the
 * others. Every method returns Unit except the two WithoutMessage variants, which return a
 * Boolean.
 */
package com.fennoria.main_usecase_api

import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName

interface AddHomeTabUseCase {
    fun addTwUserTabToHome(accountId: AccountId)
    fun addTwSearchTabToHome(query: String)
    fun addUserQuotedTweetsToHome()
    fun addUserListToHome(listId: Long, name: String, accountId: AccountId)
    fun addMstUserTabToHome(accountIdWIN: AccountIdWIN)
    fun addMstSearchTabToHome(query: String)
    fun addMstListToHome(listId: Long, name: String, ownerAccountIdWIN: AccountIdWIN, accountIdWIN: AccountIdWIN)
    /**
     * This is the only entry that is keyed by InstanceName rather than an account, and the only
     * one that says ToTop instead of ToHome.
     */
    fun addMstLocalTimelineToTop(instanceName: InstanceName)
    fun addMkyUserTabToHome(accountIdWIN: AccountIdWIN)
    fun addMkySearchTabToHome(query: String)
    fun addMkyChannelToHome(channelId: String, name: String, ownerAccountIdWIN: AccountIdWIN, accountIdWIN: AccountIdWIN)
    fun addMkyListToHome(listId: String, name: String, ownerAccountIdWIN: AccountIdWIN, accountIdWIN: AccountIdWIN)
    fun addMkyAntennaToHome(antennaId: String, name: String, ownerAccountIdWIN: AccountIdWIN, accountIdWIN: AccountIdWIN)
    fun addMkyClipToHome(clipId: String, name: String, ownerAccountIdWIN: AccountIdWIN, accountIdWIN: AccountIdWIN)
    fun addTaiUserTabToHome(accountIdWIN: AccountIdWIN)
    fun addTaiSearchTabToHome(query: String)
    /**
     * This is the only method that takes the isMakePostTarget flag in addition to the account.
     */
    fun addBsUserTabToHome(accountIdWIN: AccountIdWIN, isMakePostTarget: Boolean)
    fun addBsSearchTabToHome(query: String)
    fun addBsFeedToHome(feedUrl: String, name: String, ownerAccountIdWIN: AccountIdWIN, accountIdWIN: AccountIdWIN)
    /**
     * Same arguments as addBsFeedToHome, but it returns a Boolean to the caller.
     */
    fun addBsFeedToHomeWithoutMessage(feedUrl: String, name: String, ownerAccountIdWIN: AccountIdWIN, accountIdWIN: AccountIdWIN): Boolean
    fun addBsListToHome(listId: String, name: String, ownerAccountIdWIN: AccountIdWIN, accountIdWIN: AccountIdWIN)
    fun addBsListToHomeWithoutMessage(listId: String, name: String, ownerAccountIdWIN: AccountIdWIN, accountIdWIN: AccountIdWIN): Boolean
}
