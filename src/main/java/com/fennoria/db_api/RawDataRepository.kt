/*
 * Declares storage of raw JSON text keyed by a data id and a RowType, written in batches and read
 * singly or as lists. Each typed load helper is a default method that calls loadJsonOf with a
 * fixed RowType, so an implementation only has to supply the generic methods.
 */
package com.fennoria.db_api

import com.fennoria.domain.RowType
import com.fennoria.common.cache.LruCache

interface RawDataRepository {
    fun saveJsonDumpDataList(jsonDumpDataList: List<JsonDumpDataByLong>, targetTable: RowType)
    fun <T : Any> loadIn(rowName: String, tableName: String,
               idList: List<String>,
               cursor: LruCache<String, T>,
               columnName: RowType,
               func: (String) -> T)
    : T?
    fun loadJsonOf(id: String, columnName: RowType): String?
    fun loadRawJsonList(rawType: RowType, idList: List<String>,
               callback: (String, String) -> Unit): Int
    /**
     * Ids are looked up as strings, so the Long status id is turned into text with toString and
     * read under RowType.STATUS.
     */
    fun loadStatusJson(statusId: Long): String? = loadJsonOf(statusId.toString(), RowType.STATUS)
    fun saveJsonDumpDataListByString(jsonDumpDataList: List<JsonDumpDataByString>, targetTable: RowType)
    fun saveStatusJson(statusId: String, dumpJson: String, rowType: RowType): Boolean

    fun loadMstStatusJson(statusId: String) = loadJsonOf(statusId, RowType.MST_STATUS)

    fun loadMstNotificationJson(notificationId: String) = loadJsonOf(notificationId, RowType.MST_NOTIFICATION)

    fun loadMstConversationJson(conversationId: String) = loadJsonOf(conversationId, RowType.MST_CONVERSATION)

    fun loadMkyNoteJson(noteId: String) = loadJsonOf(noteId, RowType.MKY_NOTE)

    fun loadMkyFavoriteJson(noteId: String) = loadJsonOf(noteId, RowType.MKY_FAVORITE)

    fun loadMkyNotificationJson(notificationId: String) = loadJsonOf(notificationId, RowType.MKY_NOTIFICATION)

    fun loadMkyUserReactionJson(userReactionId: String) = loadJsonOf(userReactionId, RowType.MKY_USER_REACTION)

}
