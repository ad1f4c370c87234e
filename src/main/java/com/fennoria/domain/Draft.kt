package com.fennoria.domain

import jp.quasatro.util.MyLogger

/**
 * Contract for a saved post draft: fixed metadata such as type, save time, key and owning account,
 * plus editable body, spoiler text and visibility. Extra values go through a key/value store
 * written with the put overloads and read with has, getLong, getString and optBoolean.
 * restoreAccount and restoreAttachedFiles rebuild the account and the attached media, and the
 * account may come back null.
 */
interface Draft {
    val type: DraftType
    val savedAt: Long
    val draftKey: Long
    val accountId: String
    val accountInstanceName: String
    var body: String
    var spoilerText: String?
    var visibilityValue: String?
    val attachmentUrl: String?
    val hasAttachedFile: Boolean
    val asJsonTextForDebug: String
    fun has(key: String): Boolean
    fun getLong(key: String, defaultValue: Long = -1L): Long
    fun getString(key: String): String?
    fun put(key: String, value: String?)
    fun put(key: String, value: Long)
    fun put(key: String, value: Boolean)
    fun optBoolean(key: String, defaultValue: Boolean): Boolean

    fun restoreAccount(myLogger: MyLogger, serviceType: ServiceType): TPAccount?
    fun restoreAttachedFiles(myLogger: MyLogger): List<AttachedMediaInterface>
}
