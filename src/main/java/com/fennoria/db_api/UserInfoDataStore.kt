package com.fennoria.db_api

import com.fennoria.db_api.model.TwUserInfo

import java.util.ArrayList

/**
 * Storage for cached user info records.
 */
interface UserInfoDataStore {

    fun getUserInfoList(sinceDid: String?, fetchNewer: Int): ArrayList<TwUserInfo>
    fun getUserInfoCount(): Int
    /**
     * Counts rows still within validDays, not yet deleted.
     */
    fun getNotDeletedUserInfoCount(validDays: Long): Int

    fun saveUsers(userList: List<TwUserInfo>): Int
    /**
     * Saves the rows of mentioned users with their last_mentioned_at; a stored row keeps its created_at.
     */
    fun saveMentionUserInfo(userInfoList: List<TwUserInfo>)
    fun deleteUserInfo(didLimit: String): Boolean
    /**
     * Prunes old rows but keeps at least minSaveCount of them.
     */
    fun deleteOldUserInfo(minSaveCount: Long)
}
