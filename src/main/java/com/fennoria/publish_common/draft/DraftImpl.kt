/*
 * Holds a draft in memory and serializes it through DraftImplSerializer, with the account, body,
 * visibility and save time in fields, attachment names in a list and every other value in
 * extraData. getString, has and put send keys that start with "attached_filename" but don't end in
 * "_description" to attachedFileNames through getAttachedFileIndexFromKey. All other keys go to
 * extraData. create stamps savedAt, which also serves as draftKey. restoreAccount finds the
 * matching TPAccount, while restoreAttachedFiles and deleteAttachedMediaFiles pass the attachment
 * keys to DraftFileManager.
 */
package com.fennoria.publish_common.draft

import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.domain.Draft
import com.fennoria.domain.DraftType
import com.fennoria.domain.TPAccount
import jp.quasatro.util.MyLogger
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlin.time.Clock

@Serializable(with = DraftImplSerializer::class)
data class DraftImpl(
    private var typeValue: DraftType = DraftType.Draft,
    private var accountIdValue: String = "-1",
    private var accountInstanceNameValue: String = "",
    override var body: String = "",
    override var spoilerText: String? = null,
    internal var attachedFileNames: List<String> = listOf(), // 添付ファイル名のリスト
    private var savedAtValue: Long = 0L,
    override var visibilityValue: String? = null,
    private var attachmentUrlValue: String? = null,
    internal var extraData: MutableMap<String, String> = mutableMapOf(), // 拡張データ (Key->Value) (ファイル名は含まない)
) : Draft {

    override var type: DraftType
        get() = typeValue
        set(value) {
            typeValue = value
        }

    override var accountId: String
        get() = accountIdValue
        set(value) {
            accountIdValue = value
        }

    override var accountInstanceName: String
        get() = accountInstanceNameValue
        set(value) {
            accountInstanceNameValue = value
        }

    override var savedAt: Long
        get() = savedAtValue
        set(value) {
            savedAtValue = value
        }

    override val attachmentUrl: String?
        get() = attachmentUrlValue

    /**
     * put drops empty names from the list, so a stored "" never makes this true.
     */
    override val hasAttachedFile: Boolean
        get() = attachedFileNames.isNotEmpty()

    /**
     * 添付ファイルをすべて削除
     */
    fun deleteAttachedMediaFiles() {
        // Attachment keys with no stored name become "", which DraftFileManager filters out, so
        // only stored names are deleted.
        DraftFileManager.deleteAttachedMediaFiles { getString(it) ?: "" }
    }

    /**
     * key から添付ファイルのインデックス値を取得する
     *
     * key   : index
     * ----- : -----
     * "attached_filename" : 0
     * "attached_filename1" : 0（表記上は1だが0始まりで返す）
     * "attached_filename2" : 1 （index は 0始まり）
     * "attached_filename16" : 15 （index は 0始まり）
     *
     * @return 0..15（添付ファイル名のインデックス。添付ファイルではない場合は -1 を返す）
     */
    private fun getAttachedFileIndexFromKey(key: String): Int {
        // For example "attached_filename3" parses to 3 and gives index 2, while
        // "attached_filename0", "attached_filename17" and "attached_filenamex" all give -1.
        return when {
            key == "attached_filename" -> 0
            key.startsWith("attached_filename") -> {
                val n = key.removePrefix("attached_filename").toIntOrNull()
                if (n != null && n in 1..16) (n - 1) else -1
            }
            else -> -1
        }
    }

    /**
     * The key is the savedAt value in milliseconds, so a draft made by create is keyed by its
     * creation time.
     */
    override val draftKey: Long
        get() {
            return savedAt
        }

    companion object {
        fun create(
            accountId: String,
            accountInstanceName: String,
            body: String,
            type: DraftType = DraftType.Draft
        ): DraftImpl {
            val draft = DraftImpl(typeValue = type, accountIdValue = accountId, accountInstanceNameValue = accountInstanceName, body = body)
            // The constructor default is 0, so only drafts built through create carry the current
            // epoch milliseconds.
            draft.savedAt = Clock.System.now().toEpochMilliseconds()
            return draft
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Getter/Setter
     */
    override fun getString(key: String): String? {
        // A key like "attached_filename2_description" ends with the suffix, so it is read from
        // extraData rather than from the list.
        return if (key.startsWith("attached_filename") && !key.endsWith("_description")) {
            // 添付ファイル名系のキー
            attachedFileNames.getOrNull(getAttachedFileIndexFromKey(key))
        } else{
            // その他
            extraData[key]
        }
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        // A missing key or a value that doesn't parse, such as "abc", returns defaultValue.
        return extraData[key]?.toLongOrNull() ?: defaultValue
    }

    /**
     * 保持している key/value が存在するか確認
     */
    override fun has(key: String): Boolean {
        return if (key.startsWith("attached_filename") && !key.endsWith("_description")) {
            // 添付ファイル名系のキー
            val index = getAttachedFileIndexFromKey(key)
            // -1 is never in this range, so keys that aren't valid attachment keys report false.
            index in 0 until attachedFileNames.size
        } else {
            // その他
            extraData.containsKey(key)
        }
    }

    override fun optBoolean(key: String, defaultValue: Boolean): Boolean {
        // Only these four strings are recognised, so "TRUE" or "yes" returns defaultValue. put
        // with a Boolean stores "true" or "false", which this reads back.
        return when (extraData[key]) {
            "1", "true" -> true
            "0", "false" -> false
            else -> defaultValue
        }
    }

    override fun put(key: String, value: String?) {
        if (key.startsWith("attached_filename") && !key.endsWith("_description")) {
            // 添付ファイル名系のキー
            val index = getAttachedFileIndexFromKey(key)
            // For attachment keys, a null value or an invalid key leaves the list unchanged. Other
            // keys are removed when the value is null.
            if (index >= 0 && value != null) {
                // The list is padded with "" until the index fits. With one name stored, putting
                // attached_filename3 pads the list to size 3 and then sets index 2.
                while (attachedFileNames.size <= index) {
                    attachedFileNames = attachedFileNames.toMutableList().also {
                        it.add("")
                    }
                }
                attachedFileNames = attachedFileNames.toMutableList().also {
                    it[index] = value
                }
                // 空文字列を削除しておく
                attachedFileNames = attachedFileNames.filter {
                    it.isNotEmpty()
                }
            }
        } else{
            // その他 // value=null の場合は当該キーを削除する
            value?.let {
                extraData[key] = it
            } ?: let {
                extraData.remove(key)
            }
        }
    }

    override fun put(key: String, value: Boolean) {
        extraData[key] = value.toString()
    }

    override fun put(key: String, value: Long) {
        extraData[key] = value.toString()
    }

    override fun restoreAccount(logger: MyLogger, serviceType: com.fennoria.domain.ServiceType): TPAccount? {
        // 利用アカウント情報
        val accountId = accountId
        val accountInstanceName = accountInstanceName
        // Accounts are filtered by serviceType, and the first one whose id matches is returned.
        // The instance name must also match when accountInstanceName is not empty.
        if (accountId != "-1") {
            logger.dd { "restoreAccount: accountId[$accountId], instanceName[$accountInstanceName]" }
            return SharedCoreAccountProviderProvider.accountRepository.getAccounts()
                .filter { it.serviceType == serviceType }
                .firstOrNull {
                    if (accountInstanceName.isNotEmpty()) {
                        // 複数インスタンスの場合はインスタンス名で判定する必要あり
                        it.accountId.rawValue == accountId && it.instanceName.rawValue == accountInstanceName
                    } else {
                        // 単一インスタンスの場合はアカウントIDのみで判定
                        it.accountId.rawValue == accountId
                    }
                }.apply {
                    // apply returns the lookup result unchanged and only logs a warning when
                    // nothing matched.
                    if (this == null) {
                        logger.ww("account not found: [$accountId], instanceName[$accountInstanceName]")
                    }
                }
        } else {
            logger.ww("accountId is -1: [$accountId], instanceName[$accountInstanceName]")
        }
        return null
    }

    override fun restoreAttachedFiles(logger: MyLogger): List<AttachedMediaInterface> {
        // DraftFileManager reads attached_filename1 to attached_filename16 through this draft's
        // getString, so the items follow the list order.
        return DraftFileManager.restoreAttachedFiles(this, logger) as List<AttachedMediaInterface>
    }

    /**
     * JSON表現
     */
    override val asJsonTextForDebug: String
        get() = Json.encodeToString(serializer(), this) // デバッグ用
}
