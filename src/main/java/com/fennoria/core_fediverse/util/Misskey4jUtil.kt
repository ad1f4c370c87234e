/*
 * Misskey helpers for the client: turning exceptions into user messages, mapping visibility types
 * to label and icon resources through one lazily built table, shortening note text into headings,
 * and getting Misskey clients for an account or a bare server. loadRelationOfAccount ties these
 * together. It gets a client for the account, looks up the target user as seen from that account's
 * instance, loads the relationship and writes the outcome into a MultiAccountRelationItem. A
 * MisskeyException ends as an Error state with a reason, and that includes a missing account
 * reported by getMisskeyInstance.
 */
package com.fennoria.core_fediverse.util

import android.content.Context

import com.fennoria.android_shared_api.ExceptionToMessageConverter
import com.fennoria.android_shared_api.MultiAccountRelationItem
import com.fennoria.core_fediverse.MisskeyAccountProvider
import com.fennoria.core_fediverse.MisskeyExceptionToMessageConverter
import com.fennoria.core_fediverse.presenter.MkyUserLookupDelegate
import com.fennoria.core_fediverse.repository.AbstractRelationshipRepository
import com.fennoria.core_fediverse.repository.MkyRelationshipRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MisskeyAccount
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.domain_fediverse.getHumanReadableContent
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.public_resource.R

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon

import jp.quasatro.util.MyLogger
import jp.quasatro.util.headingTextWithDots

import misskey4j.Misskey
import misskey4j.MisskeyException
import misskey4j.MisskeyFactory
import misskey4j.entity.Note

object Misskey4jUtil {
    const val DUMMY_MI_AUTH_CLIENT_SECRET = "MiAuthClientSecret" // ダミーでOK

    /**
     * Returns null for anything that is not a MisskeyException, so a caller can fall back to
     * another converter; Misskey errors go to a new MisskeyExceptionToMessageConverter.
     */
    fun convertMisskeyExceptionToMessage(context: Context, e: Throwable): ExceptionToMessageConverter.Result? {
        if (e is MisskeyException) {
            return MisskeyExceptionToMessageConverter().convert(context, e)
        }
        return null
    }

    data class VisibilityResources(
        val visibility: MkyVisibilityType,
        val textId: Int,
        val iconId: Icon
    )

    /**
     * Built on first access; both lookups below scan it in order with firstOrNull, so if a type
     * appeared twice the first row would win.
     */
    val visibilityResources by lazy {
        arrayOf(
            VisibilityResources(
                MkyVisibilityType.Public,
                R.string.visibility_mky_public,
                EntypoIcon.GLOBE
            ),
            VisibilityResources(
                MkyVisibilityType.Home,
                R.string.visibility_mky_home,
                EntypoIcon.HOME
            ),
            VisibilityResources(
                MkyVisibilityType.Followers,
                R.string.visibility_mky_followers,
                EntypoIcon.LOCK
            ),
            VisibilityResources(
                MkyVisibilityType.Specified,
                R.string.visibility_mky_specified,
                EntypoIcon.MAIL
            )
        )
    }

    fun getVisibilityStringRes(visibility: MkyVisibilityType): Int {
        val resources = visibilityResources.firstOrNull { it.visibility == visibility }
        // A visibility with no row falls back to the public label, matching the globe fallback in
        // getVisibilityIcon.
        return resources?.textId ?: R.string.visibility_mky_public
    }

    fun getVisibilityIcon(visibility: MkyVisibilityType): Icon {
        val resources = visibilityResources.firstOrNull { it.visibility == visibility }
        return resources?.iconId ?: EntypoIcon.GLOBE
    }

    fun getHeadingText(note: Note?, maxLength: Int = 10): String {
        // A missing note, or a note without text, gives an empty string; otherwise the
        // human-readable content is cut to maxLength, 10 by default.
        if (note == null || note.text == null) {
            return ""
        }
        return note.getHumanReadableContent().headingTextWithDots(maxLength)
    }

    fun getMisskeyInstance(accountIdWIN: AccountIdWIN, logger: MyLogger): Misskey {
        // The provider is keyed by the account's instance name; a null client becomes a
        // MisskeyException wrapping IllegalStateException, so the catch in loadRelationOfAccount
        // turns a missing account into an Error state.
        return MisskeyAccountProvider(accountIdWIN.instanceName.rawValue, logger)
            .getMisskeyInstance(accountIdWIN)
            ?: throw MisskeyException(IllegalStateException("no account for $accountIdWIN"))
    }

    fun getMisskeyInstance(account: TPAccount, logger: MyLogger): Misskey {
        // A non-Misskey account reaches the provider as null through as?; if the provider returns
        // null, !! throws NullPointerException rather than the MisskeyException of the other
        // overload.
        return MisskeyAccountProvider(account.instanceName.rawValue, logger)
            .getMisskeyInstance(account as? MisskeyAccount)!!
    }

    // インスタンス指定で取得する場合
    fun getMisskeyPublicInstance(serverName: String): Misskey {
        // No account or credentials are passed here, only the server name.
        return MisskeyFactory.getInstance(serverName)
    }

    suspend fun loadRelationOfAccount(
        account: TPAccount,
        win: ScreenNameWIN,
        item: MultiAccountRelationItem,
        context: Context,
    ) {
        val logger = MyLogger("loadRelationOfAccount")
        // Only MisskeyException is caught, so any other exception, such as a NullPointerException
        // from !! on the relationship, reaches the caller with item unchanged.
        try {
            val misskey = getMisskeyInstance(account.accountIdWIN, logger)

            // フォロー状態を確認したいユーザの情報をAPIサーバーから取得
            val user = MkyUserLookupDelegate(logger).findUserOnOtherInstance(
                win.screenName,
                win.instanceName,
                account.accountIdWIN,
                context,
            )
            logger.dd { "@" + account.screenNameWIN + " => " + user?.username + " (" + user?.id + ")" }

            // Nobody found is reported as Error with a fixed reason, before any relationship
            // request is made.
            if (user == null) {
                logger.ee("@" + account.screenNameWIN + " user is null")
                item.state.value = MultiAccountRelationItem.State.Error
                item.errorReason = "user not found"
                return
            }

            // フォロー状態を確認
            val relationshipRepository: AbstractRelationshipRepository =
                MkyRelationshipRepository(account.accountIdWIN, user, logger)
            val relation = relationshipRepository.loadAsyncOrThrow(false)!!

            logger.dd {
                "@" + account.screenNameWIN +
                    " => following:" + relation.isFollowing +
                    " followed:" + relation.isFollowed +
                    " (" + user.id + ")"
            }

            item.userIdOnInstance = user.id
            // The acct is built relative to the viewing account's instance.
            item.userFullAcct = user.toScreenNameWIN(account.instanceName).toAcct
            // The two flags pick one of four states; following true and followed false gives
            // Loaded2_FollowingOnly. The id and acct are written first, so they are set when state
            // changes.
            item.state.value = if (relation.isFollowing && relation.isFollowed) {
                MultiAccountRelationItem.State.Loaded1_MutualFollow
            } else if (relation.isFollowing) {
                MultiAccountRelationItem.State.Loaded2_FollowingOnly
            } else if (relation.isFollowed) {
                MultiAccountRelationItem.State.Loaded3_FollowedOnly
            } else {
                MultiAccountRelationItem.State.Loaded4_NotFollowing_NotFollowed
            }
        } catch (e: MisskeyException) {
            logger.ee("catch: @" + account.screenNameWIN, e)
            item.state.value = MultiAccountRelationItem.State.Error
            // The reason is the exception message and may be null.
            item.errorReason = e.message
        }
    }

}
