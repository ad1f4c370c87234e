/*
 * Backs a screen that edits the signed-in Mastodon profile, keeping its editable values in
 * SavedStateHandle-backed LiveData. loadIntent must succeed first, because every network call
 * reads the lateinit accountIdWIN it sets. loadProfileAsync fills the LiveData from
 * verifyCredentials. saveProfileAsync reads the edited text straight from the view binding and
 * sends it through a rate-limit wrapper. saveAvatarOrBannerImageAsync uploads a temporary image
 * file and then updates the matching URL. progressDialogMessage is the one status channel that all
 * three network paths write to.
 */
package com.fennoria.profile_edit_mst

import android.content.Intent
import android.widget.TableRow
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.profile_edit_mst.databinding.ActivityMstProfileEditBinding
import com.fennoria.ui_core.util.CoroutineUtil2
import java.io.File
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import torvanix.api.entity.CredentialAccount

class MstProfileEditActivityViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Reading this before loadIntent has returned true throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountIdWIN: AccountIdWIN

    private val logger = MyLogger("MstProfileEditVM")

    /**
     * getLiveData stores each value under its key in the SavedStateHandle, so the edited state
     * survives process recreation.
     */
    val screenName = savedStateHandle.getLiveData<String>("screenName")
    val name = savedStateHandle.getLiveData<String?>("name")
    val note = savedStateHandle.getLiveData<String>("note")
    val fieldNames = savedStateHandle.getLiveData<List<String>>("fieldNames")
    val fieldValues = savedStateHandle.getLiveData<List<String>>("fieldValues")
    val userIconUrl = savedStateHandle.getLiveData<String?>("userIconUrl")
    val bannerUrl = savedStateHandle.getLiveData<String?>("bannerUrl")
    /**
     * This is the number of rows saveProfileAsync reads from fieldsTable, so the table needs at
     * least this many TableRow children or the cast there fails.
     */
    var fieldMax = 4
    val progressDialogMessage = savedStateHandle.getLiveData<String?>("progressDialogMessage")

    /**
     * Returns false, leaving accountIdWIN unset, when there are no extras or ACCOUNT_ID is absent.
     */
    fun loadIntent(intent: Intent?): Boolean {
        val extras = intent?.extras ?: return false
        val accountId = extras.getString("ACCOUNT_ID") ?: return false
        val instanceName = extras.getString("INSTANCE_NAME", "") ?: return false
        logger.dd { "accountIdRaw[${accountId}], instanceNameRaw[${instanceName}]" }
        accountIdWIN = AccountIdWIN.of(accountId, instanceName)
        return true
    }

    /**
     * Runs in viewModelScope, so clearing the ViewModel cancels the load.
     */
    fun loadProfileAsync() {
        viewModelScope.launch {
            logger.dd { "ロード開始" }
            // The finally block always clears the progress message, even when the request throws.
            // In that case the error is logged and none of the fields below are updated.
            val credentialAccount = try {
                progressDialogMessage.value = "Loading..."
                CoroutineUtil2.withNetworkContext {
                    TorvanixUtil2.getMastodonClient(accountIdWIN, logger).accounts.verifyCredentials
                        .executeAndGetValue()
                }
            } catch (e: Exception) {
                logger.dd { "load failed: ${e.message}" }
                return@launch
            } finally {
                progressDialogMessage.value = null
            }
            screenName.value = credentialAccount.userName
            name.value = credentialAccount.displayName
            note.value = credentialAccount.source?.note
            // Names and values are mapped from the same fields list in the same order, so index i
            // of each list describes one field; a null source or null fields gives two empty
            // lists.
            fieldNames.value = credentialAccount.source?.fields?.map { it.name }?.toList() ?: listOf()
            fieldValues.value = credentialAccount.source?.fields?.map { it.value }?.toList() ?: listOf()
            userIconUrl.value = credentialAccount.avatar
            bannerUrl.value = credentialAccount.header
        }
    }

    /**
     * A validation failure or a request failure propagates to the caller as an exception.
     */
    suspend fun saveProfileAsync(binding: ActivityMstProfileEditBinding): CredentialAccount {
        logger.dd { "Save開始" }
        return CoroutineUtil2.withNetworkContext {
            val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
            val name = binding.nameEdit.text.toString()
            val description = binding.descriptionEdit.text.toString()

            // フィールド更新情報(名前)
            val fieldNames = ArrayList<String>()
            val fieldValues = ArrayList<String>()
            for (i in 0 until fieldMax) {
                val row = binding.fieldsTable.getChildAt(i) as TableRow
                val fieldName = row.findViewById<TextView>(R.id.nameEditText)!!.text.toString()
                val fieldValue = row.findViewById<TextView>(R.id.valueEditText)!!.text.toString()
                // A row that has a value but no name aborts the whole save before any request is
                // sent. For example, rows ("a","1"), ("",""), ("b","") give names [a,b] and values
                // [1,""]: the empty row is skipped, and a name without a value is kept.
                if (fieldName.isEmpty() && fieldValue.isNotEmpty()) {
                    val message = "補足情報の名前が指定されていません"
                    throw ProfileEditValidationException(message)
                }
                if (fieldName.isNotEmpty() || fieldValue.isNotEmpty()) {
                    fieldNames.add(fieldName)
                    fieldValues.add(fieldValue)
                }
            }
            logger.dd { "names: " + fieldNames.joinToString { it } }
            logger.dd { "values: " + fieldValues.joinToString { it } }
            // postValue is used because this block runs inside the network context.
            progressDialogMessage.postValue("Updating...")
            // The .value of the wrapped response is the updated CredentialAccount, which becomes
            // this function's result.
            val result = LastMastodonRequestDelegate(logger).withProfileRateLimit(
                "updateCredential",
                "updateCredential"
            ) { client.accounts.updateCredentials(
                name, description, null, null, null, fieldNames.toList(), fieldValues.toList()
            ).execute() }.value
            progressDialogMessage.postValue("Reloading...")
            // Waits two seconds while "Reloading..." is shown before handing the result back.
            delay(2000)
            result
        }
    }

    suspend fun saveAvatarOrBannerImageAsync(tempImagePath: String, isAvatar: Boolean) {
        logger.dd { "Save開始" }
        // There is no catch here, so an upload failure reaches the caller. The finally block still
        // resets the message and deletes the temporary file in every case.
        val account = try {
            CoroutineUtil2.withNetworkContext {
                progressDialogMessage.postValue("Uploading...")
                val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                val file = File(tempImagePath)
                logger.dd { "アイコンアップロード開始: ${file.absolutePath} ${file.length()}" }
                // isAvatar false selects the header endpoint and true selects the avatar endpoint.
                // Both send the file's bytes labelled image/jpeg.
                val result = if (!isAvatar) {
                    // バナーを変更
                    LastMastodonRequestDelegate(logger).withProfileRateLimit(
                        "updateHeader",
                        "updateHeader"
                    ) { client.accounts.updateHeader(file.readBytes(), file.name, "image/jpeg")
                            .execute() }.value
                } else {
                    // アイコンを変更
                    LastMastodonRequestDelegate(logger).withProfileRateLimit(
                        "updateAvatar",
                        "updateAvatar"
                    ) { client.accounts.updateAvatar(file.readBytes(), file.name, "image/jpeg")
                            .execute() }.value
                }
                progressDialogMessage.postValue("Reloading...")
                delay(2000)
                result
            }
        } finally {
            progressDialogMessage.postValue(null)
            val file = File(tempImagePath)
            file.delete()
        }

        // 画面更新
        if (isAvatar) {
            // This assigns value directly instead of using postValue, so the function must be
            // resumed on the main thread.
            userIconUrl.value = account.avatar
            logger.dd { "Avatar: ${account.avatar}" }
        } else {
            bannerUrl.value = account.header
            logger.dd { "Header: ${account.header}" }
        }
    }
}
