package com.fennoria.db_api

import com.fennoria.db_api.model.TwUserInfo

import java.util.ArrayList
import twitter4j.Twitter
import twitter4j.UserMentionEntity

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
     * Saves the mentioned users, looked up through twitter, with last_mentioned_at set to now.
     */
    fun saveMentionUserInfo(userMentionEntities: Array<UserMentionEntity>, twitter: Twitter)
    fun deleteUserInfo(didLimit: String): Boolean
    /**
     * Prunes old rows but keeps at least minSaveCount of them.
     */
    fun deleteOldUserInfo(minSaveCount: Long)
}
