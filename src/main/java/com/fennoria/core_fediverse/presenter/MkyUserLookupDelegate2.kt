/*
 * Resolves a user by screen name and host through a Misskey client, using up to two requests. When
 * the host equals the account's instance, one plain users/show by username is returned directly
 * without catching errors. Otherwise ap/show is asked to resolve the remote profile URL. If that
 * gives no user or throws, users/show is retried with both username and host. Failures on the
 * remote paths are logged and turned into null rather than thrown.
 */
package com.fennoria.core_fediverse.presenter

import com.fennoria.android_core.LogHelper
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import jp.quasatro.util.MyLogger
import kotlinx.serialization.SerializationException
import org.koin.core.component.KoinComponent
import misskey4j.Misskey
import misskey4j.api.request.ap.ApShowRequest
import misskey4j.api.request.users.UsersShowSingleRequest
import misskey4j.entity.User

class MkyUserLookupDelegate2(private val logger: MyLogger) : KoinComponent {
    companion object {
        fun lookupLogMessage(screenName: ScreenName, mentionHost: InstanceName) =
            "lookup: @$screenName on $mentionHost"

        fun fallbackLogMessage(screenName: ScreenName, mentionHost: InstanceName) =
            "fallback to users/show with host: @$screenName@$mentionHost"
    }

    suspend fun findUserOnOtherInstance(
        misskeyInstance: Misskey,
        screenName: ScreenName,
        mentionHost: InstanceName,
        accountIdWIN: AccountIdWIN,
    ): User? {
        // 対象のホストがアカウントのホストと同じ場合は、そのまま users/show を行う
        if (mentionHost.rawValue
                .equals(accountIdWIN.instanceName.rawValue, ignoreCase = true)
        ) {
            logger.dd { "show: @$screenName on $mentionHost" }
            val resp = misskeyInstance.users()
                .show(UsersShowSingleRequest().also {
                    it.username = screenName.rawValue
                })
            // Any exception from this request is not caught in this method and propagates to the
            // caller.
            return resp.get()
        }

        // webfinger形式の補完
        logger.dd { lookupLogMessage(screenName, mentionHost) }
        val dest = "https://" + mentionHost.rawValue + "/@" + screenName.rawValue

        //////////////////////////////////////////////////////////////////////////////////////////
        // ap/show を試す
        //////////////////////////////////////////////////////////////////////////////////////////
        val userResp: User? = try {
            val resp = misskeyInstance.ap().show(
                ApShowRequest().also { req -> req.uri = dest }
            )
            resp.get().user  // ap/show のレスポンスの中にユーザーが入っている
        } catch (e: SerializationException) {
            LogHelper.logError("SerializationException: ", e.message, logger)
            // レスポンスを解析できなかった場合は null を返す
            null
        } catch (e: Exception) {
            LogHelper.logError("ap/show failed: ", e.message, logger)
            null // 他の例外も null を返す
        }

        // Only a non-null user ends the search here; a null from either a failure or an empty
        // response falls through to users/show.
        if (userResp != null) {
            return userResp
        }

        //////////////////////////////////////////////////////////////////////////////////////////
        // users/show を試す
        //////////////////////////////////////////////////////////////////////////////////////////
        logger.dd { fallbackLogMessage(screenName, mentionHost) }
        return try {
            misskeyInstance.users().show(UsersShowSingleRequest().also {
                it.username = screenName.rawValue     // ホストを変えて取得する場合はBody: username
                // Setting host makes users/show look the user up on that host rather than on the
                // account's own server.
                it.host = mentionHost.rawValue    // ホストを変えて取得する場合はBody: host
            }).get()
        } catch (e: Exception) {
            LogHelper.logError("users/show with host failed: ", e.message, logger)
            null // 他の例外も null を返す
        }
    }
}
