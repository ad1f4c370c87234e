/*
 * Multiplatform counterparts of the exception conversion build AnnotatedString dialogs from
 * Compose resources. A separate helper runs network work on the IO dispatcher.
 */
package com.fennoria.ui_core.util

import com.fennoria.core.ExceptionToMessageConverter2
import com.fennoria.domain.Stats

import org.koin.core.component.KoinComponent

import org.jetbrains.compose.resources.getString

import resources.Res
import resources.common_failed_message

import androidx.compose.ui.text.AnnotatedString

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CoroutineUtil2: KoinComponent {

    suspend fun convertCommonExceptionToMessage(exception: Throwable?): ExceptionToMessageConverter2.Result {
        // The common failure string comes first, followed by a separator and the exception message
        // when there is one. orEmpty makes the null case add nothing.
        val message =  getString(Res.string.common_failed_message) +
                exception?.message?.let {
                    "\n---\n" + it
                }.orEmpty()
        return ExceptionToMessageConverter2.Result.Dialog(AnnotatedString(message))
    }

    suspend fun convertRestExceptionToMessage(exception: Throwable?): ExceptionToMessageConverter2.Result {
        // Unlike the Android variant, no exception type gets special handling here.
        return convertCommonExceptionToMessage(exception)
    }

    suspend fun <T> withNetworkContext(block: suspend () -> T): T {
        // The block runs on Dispatchers.IO inside Stats.useNetworkConnection, and its result is
        // returned to the caller.
        return Stats.useNetworkConnection {
            withContext(Dispatchers.IO) {
                block()
            }
        }
    }
}
