/*
 * Holds the editable profile of one account in LiveData backed by SavedStateHandle, so the values
 * survive Activity recreation and process restore. loadIntent must succeed first, because it sets
 * accountIdWIN and every later call reads it. loadProfileAsync fetches the current user and fills
 * the LiveData. saveAvatarOrBannerImageAsync uploads an image and then points the avatar or banner
 * at it. saveProfileAsync validates the edit form and sends name, description and extra fields.
 * All three network paths show progress through progressDialogMessage and clear it in a finally
 * block.
 */
package com.fennoria.profile_edit_mky

import android.content.Intent
import android.widget.TableRow
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.profile_edit_mky.databinding.ActivityMkyProfileEditBinding
import com.fennoria.ui_core.util.CoroutineUtil2

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.io.File

class MkyProfileEditActivityViewModel(handle: SavedStateHandle) : ViewModel() {
    private val logger = MyLogger("MstProfileEditVM")

    /**
     * Set only by loadIntent; reading it before a successful loadIntent throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountIdWIN: AccountIdWIN

    fun loadProfileAsync() {
        // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val startLog = { "ロード開始" }
            logger.dd(startLog)

            // まず最新の自分の情報を取得する
            // ※この値をMutableLiveDataに設定する
            val me = try {
                // Assigned with .value rather than postValue because this line runs on
                // viewModelScope's main dispatcher, before the network context switch.
                progressDialogMessage.value = "Loading..."

                CoroutineUtil2.withNetworkContext {
                    val pane = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                    logger.dd { "misskey: ${pane.c()}" }

                    val request = ax.f_2()
                    // If the result is not a qx.a_2, the cast or the !! throws; the catch below
                    // handles either one.
                    val result = xx.b_2.a(sx.a_2(pane.o(), request, null)).a as qx.b_2

                    // responseから取得して作成する
                    (result as? qx.a_2)!!
                }
            } catch (e: Exception) {
                logger.dd { "ロード失敗: $e" }
                // On any failure the profile LiveData keep their previous values; the finally
                // block still clears the progress message.
                return@launch
            } finally {
                // ロード進捗破棄
                progressDialogMessage.value = null
            }

            // 画面に設定する
            val meScreenName = me.k()
            val meFields = me.H
            screenName.value = meScreenName
            name.value = me.b
            description.value = me.D
            // fieldNames and fieldValues come from the same list, so index i of each belongs to
            // the same field.
            fieldNames.value = meFields.map { it.a!! }
            fieldValues.value = meFields.map { it.b!! }

            userIconUrl.value = me.e
            bannerUrl.value = me.x
        }
    }

    /**
     * Number of rows saveProfileAsync reads from fieldsTable; every index below this value must be
     * a TableRow, or the cast there throws.
     */
    var fieldMax: Int = 16

    /**
     * A null value means no progress dialog; a non-null value is the text to show.
     */
    val progressDialogMessage: MutableLiveData<String?> = handle.getLiveData("progressDialogMessage")

    fun loadIntent(intent: Intent?): Boolean {
        // INSTANCE_NAME is read with a default, so the inner let always runs and the result
        // depends only on ACCOUNT_ID being present.
        intent?.extras?.let { bundle ->
            bundle.getString("ACCOUNT_ID")?.let { accountIdRaw ->
                bundle.getString("INSTANCE_NAME", "")?.let { instanceNameRaw ->
                    logger.dd { "accountIdRaw[$accountIdRaw], instanceNameRaw[$instanceNameRaw]" }
                    accountIdWIN = AccountIdWIN.of(accountIdRaw, instanceNameRaw)
                    return true
                }
            }
        }
        // Reached when the intent, its extras or ACCOUNT_ID is missing; accountIdWIN stays
        // uninitialized, so callers must not load or save.
        return false
    }

    val screenName: MutableLiveData<String?> = handle.getLiveData("screenName")
    val name: MutableLiveData<String?> = handle.getLiveData("name")
    val description: MutableLiveData<String?> = handle.getLiveData("description")
    val fieldNames: MutableLiveData<List<String>> = handle.getLiveData("fieldNames")
    val fieldValues: MutableLiveData<List<String>> = handle.getLiveData("fieldValues")
    val userIconUrl: MutableLiveData<String?> = handle.getLiveData("userIconUrl")
    val bannerUrl: MutableLiveData<String?> = handle.getLiveData("bannerUrl")

    /**
     * There is no catch: upload or update failures reach the caller. The final LiveData assignment
     * uses .value, so the caller must resume on the main thread.
     */
    suspend fun saveAvatarOrBannerImageAsync(tempJpgFilePath: String, isAvatarUpdate: Boolean) {
        val startLog = { "Save開始" }
        logger.dd(startLog)

        // プロフィール保存して、最新ユーザー情報の取得
        val me = try {
            CoroutineUtil2.withNetworkContext {
                // postValue is used because this block runs inside the network context, not on the
                // main thread.
                progressDialogMessage.postValue("Uploading...")

                val pane = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)

                // ファイルのアップロード
                val file = File(tempJpgFilePath)
                logger.dd { "アイコンアップロード開始: ${file.absolutePath} ${file.length()}" }
                // A null .a from the upload raises IllegalStateException, which skips the profile
                // update; the finally block still runs.
                val uploadedFile = LastMisskeyRequestDelegate(logger).withProfileRateLimit("updateAvatar", "updateAvatar") {
                    val request = xw.a_2()
                    request.g = file.readBytes()
                    request.c = file.name
                    request.e = false
                    request.f = false
                    pane.h().l(request)
                }.a ?: error("Failed to upload file")
                val uploadedFileId = uploadedFile.a

                // プロフィール保存でアバター更新
                progressDialogMessage.postValue("Updating...")
                delay(1000)

                val request = ax.n_2()
                // The same uploaded file id goes into either g or h, depending on which image is
                // being replaced.
                if (isAvatarUpdate) {
                    request.g = uploadedFileId
                } else {
                    request.h = uploadedFileId
                }
                val me = (pane.o().m(request).a as? qx.a_2)!!

                progressDialogMessage.postValue("Reloading...")
                delay(2000)
                me
            }
        } finally {
            // ロード進捗破棄
            progressDialogMessage.postValue(null)
            // The temp file is deleted on success and on failure, so the caller's path is gone
            // once this call ends.
            File(tempJpgFilePath).delete()
        }

        // 最新アバター画像URLを表示
        if (isAvatarUpdate) {
            userIconUrl.value = me.e
            logger.dd { "Avatar: ${me.e}" }
        } else {
            bannerUrl.value = me.x
            logger.dd { "Header: ${me.x}" }
        }
    }

    /**
     * Returns the user built from the update response. ProfileEditValidationException and network
     * errors propagate to the caller.
     */
    suspend fun saveProfileAsync(binding: ActivityMkyProfileEditBinding): qx.b_2 {
        val startLog = { "Save開始" }
        logger.dd(startLog)

        return try {
            CoroutineUtil2.withNetworkContext {
                // チェック
                val name = binding.nameEdit.text.toString()
                // Accepts 1 to 50 UTF-16 chars: a 50-char name passes and a 51-char name is
                // rejected.
                if (name.isEmpty() || name.length >= 51) {
                    throw ProfileEditValidationException("名前は1～50文字で入力してください")
                }
                val description = binding.descriptionEdit.text.toString()
                if (description.length > 1500) {
                    throw ProfileEditValidationException("自己紹介は1500文字以内で入力してください")
                }

                // 追加情報フィールドの取得
                val fields = mutableListOf<nx.m_2>()
                // With fieldMax 16, rows 0 to 15 are read.
                for (i in 0 until fieldMax) {
                    val table = binding.fieldsTable.getChildAt(i) as TableRow
                    val name = table.findViewById<TextView>(R.id.nameEditText).text.toString()
                    val value = table.findViewById<TextView>(R.id.valueEditText).text.toString()
                    // An empty row is skipped, and a row with both parts becomes a field. If
                    // exactly one part is filled, as with name "a" and value "", the whole save is
                    // rejected. This loop-local name shadows the profile name only inside the
                    // loop.
                    if (name.isEmpty() && value.isNotEmpty()) {
                        throw ProfileEditValidationException("追加情報の名前が指定されていません")
                    } else if (name.isNotEmpty() && value.isEmpty()) {
                        throw ProfileEditValidationException("追加情報の値が指定されていません")
                    } else if (name.isNotEmpty() || value.isNotEmpty()) {
                        fields += nx.m_2().also { pfi ->
                            pfi.a = name
                            pfi.b = value
                        }
                    }
                }
                logger.dd { "fields: ${fields.joinToString { "${it.a}=${it.b}" }}" }

                // ここでエラーがなければ保存へ
                progressDialogMessage.postValue("Updating...")

                val response = LastMisskeyRequestDelegate(logger).withProfileRateLimit("mk/update", "iUpdate") {
                    val pane = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                    // The validated fields are copied into new objects each time the block runs.
                    val fieldsList: MutableList<nx.m_2> = ArrayList(fields.size)
                    for (field in fields) {
                        val misskeyProfileField = nx.m_2()
                        misskeyProfileField.a = field.a
                        misskeyProfileField.b = field.b
                        fieldsList.add(misskeyProfileField)
                    }
                    val request = ax.n_2()
                    // This is the outer profile name, not a field name from the loop.
                    request.b = name
                    request.c = description
                    // With no fields, request.i is sent as an empty array so that existing fields
                    // are cleared.
                    request.i = fieldsList.toTypedArray()

                    // The user is built from the raw JSON in .b; a null .b raises
                    // IllegalStateException.
                    val json = pane.o().m(request).b ?: error("Failed to update profile")
                    MisskeyObjectFactory2(logger).createUser(json)
                }

                // プロフィール保存完了
                progressDialogMessage.postValue("Reloading...")

                delay(2000)

                response
            }
        } finally {
            // ロード進捗破棄
            progressDialogMessage.postValue(null)
        }
    }
}
