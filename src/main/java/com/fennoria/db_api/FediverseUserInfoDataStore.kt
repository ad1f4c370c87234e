/*
 * Storage contract for FediverseUserInfo records scoped by account: save a list, query by optional
 * name up to limit, delete one by name, or delete all.
 */
package com.fennoria.db_api

import com.fennoria.db_api.model.FediverseUserInfo
import com.fennoria.domain.AccountIdWIN

interface FediverseUserInfoDataStore {
    fun saveMentionUserInfo(userInfoList: List<FediverseUserInfo>)
    fun getUserInfoList(name: String?, limit: Int, accountId: AccountIdWIN): List<FediverseUserInfo>
    fun deleteUserInfo(name: String, accountId: AccountIdWIN): Boolean
    fun deleteAllUserInfo(accountId: AccountIdWIN)
}
