/*
 * Looks up a Misskey note by its URI on the server of a chosen account, using the ap/show endpoint
 * while a "Loading..." progress dialog is shown. One overload works out the URI from a Note and
 * then calls the URI-based overload. The lookup returns null when no account is given, when the
 * API throws a MisskeyException (which is passed to the EventBus), or when the response cannot be
 * deserialized (which is only logged).
 */
package com.fennoria.core_fediverse.presenter

import android.content.Context
import com.fennoria.android_core.EventBus
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.ui_core.util.CoroutineUtil
import com.fennoria.core_fediverse.util.MisskeyUtil2
import misskey4j.entity.Note
import misskey4j.api.request.ap.ApShowRequest
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Misskeyサーバから投稿を取得するDelegate
 */
class MkyNoteLookupDelegate(
    val logger: MyLogger,
    private val context: Context,
) : KoinComponent {

    /**
     * Resolved lazily through Koin and only used to report MisskeyException.
     */
    private val eventBus: EventBus by inject()

    /**
     * The URI is resolved against accountIdWIN's instance, but the lookup runs on
     * currentFetchingAccountIdWIN. These may be different accounts, and a null fetching account
     * gives null.
     */
    suspend fun findNoteOnOtherInstance(note: Note, accountIdWIN: AccountIdWIN, currentFetchingAccountIdWIN: AccountIdWIN?): Note? {
        return findNoteOnOtherInstance(note.actualUri(accountIdWIN.instanceName), currentFetchingAccountIdWIN)
    }

    suspend fun findNoteOnOtherInstance(uri: String, accountIdWIN: AccountIdWIN?): Note? {
        // 指定されたURIの投稿を指定アカウントのインスタンス上で取得する

        logger.dd {"start: url[${uri}]"}

        return CoroutineUtil.progressDialog(
            context,
            message = "Loading...",
        ) {
            try {
                val newTargetNote = withContext(Dispatchers.IO) {
                    // uri を指定して、そのサーバ上での投稿を取得する
                    val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN ?: return@withContext null, logger)
                    val showNoteRequest = ApShowRequest()
                    showNoteRequest.uri = uri
                    // This blocking network call runs on Dispatchers.IO, while the progress dialog
                    // wraps the whole block.
                    val response = misskeyInstance.ap().show(showNoteRequest)

                    // body
                    response.get().note
                }
                logger.dd {"new id[${newTargetNote?.id}]"}

                // outputs
                newTargetNote
            } catch (e: misskey4j.MisskeyException) {
                // API errors are forwarded to the EventBus, and the caller gets null.
                logger.ee("catch")
                eventBus.handleException(e)
                null
            } catch (e: SerializationException) {
                // Deserialization failures are only logged, with no EventBus report, and also give
                // null.
                logger.ee("SerializationException: ${e.message}")
                null
            }
        }
    }
}
