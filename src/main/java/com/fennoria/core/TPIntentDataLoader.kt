/*
 * Copies launch extras from an Android Intent into a TPIntentData that the caller owns.
 * loadFromIntent sets the deck type first, then the account for non-HOME decks, then the extras
 * specific to that deck type. Fields that the chosen branch does not touch keep their prior
 * values, because nothing is reset. A missing required extra throws partway through, so fields
 * assigned before the throw stay changed.
 */
package com.fennoria.core

import android.content.Intent
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TabId
import jp.quasatro.util.MyLogger

class TPIntentDataLoader(private val logger: MyLogger) {
    fun loadFromIntent(target: TPIntentData, intent: Intent?) {
        // A null intent returns before any write, so target keeps every prior value, deckType
        // included.
        if (intent == null) return

        // デッキ種類
        target.deckType = DeckType.fromInt(intent.getIntExtra("FENNORIA_TYPE", DeckType.HOME.rawValue))
        // A missing FENNORIA_TYPE falls back to HOME, which skips the account lookup and reads no
        // other extras.
        logger.dd { "DeckType[${target.deckType}]" }

        // ホーム以外はアカウントIDを読み込む
        if (target.deckType != DeckType.HOME) {
            // ACCOUNT_ID
            val accountId = intent.getStringExtra("ACCOUNT_ID") ?: "-1"
            // Both extras have fallbacks: an absent ACCOUNT_ID becomes the string "-1" and an
            // absent TAB_INSTANCE_NAME becomes the twitter instance name, so neither lookup throws
            // on a missing extra.
            val instance = intent.getStringExtra("TAB_INSTANCE_NAME") ?: InstanceName.twitter.rawValue
            target.accountIdWINFromIntent = AccountIdWIN.of(accountId, instance)
            logger.dd { "loaded accountIdWIN[${target.accountIdWINFromIntent}]" }
        }

        // デッキ種類毎の固有項目
        when (target.deckType) {
            DeckType.HOME -> {
            }
            DeckType.TW_USERTIMELINE -> {
                // Only this branch reads a long status id, and an absent extra gives -1, which
                // matches the field default. The other user-timeline branches read
                // SEARCH_TARGET_STATUS_ID_STRING into searchTargetStatusIdString instead.
                target.targetData = intent.getStringExtra("TARGET_DATA")
                // ユーザータイムラインでの SearchTargetStatusId は long 型
                target.searchTargetStatusIdLong = intent.getLongExtra("SEARCH_TARGET_STATUS_ID_LONG", -1)
            }
            DeckType.TW_SEARCH -> {
                target.targetData = intent.getStringExtra("TARGET_DATA")
            }
            DeckType.TW_LISTS -> {
                target.targetData = intent.getStringExtra("TARGET_DATA")
            }
            DeckType.TW_FOLLOW,
            DeckType.TW_FOLLOWER,
            DeckType.TW_QUOTED_TWEETS_OF_USER -> {
                target.targetData = intent.getStringExtra("TARGET_DATA")
            }
            DeckType.TW_CONVERSATION -> {
                target.targetData = intent.getStringExtra("TARGET_DATA")
                // Only the conversation deck reads SHOW_QUOTED_TWEETS_TAB, and an absent extra
                // gives false.
                target.showQuotedTweetsTab = intent.getBooleanExtra("SHOW_QUOTED_TWEETS_TAB", false)
            }
            DeckType.TW_TWEET_DETAIL,
            DeckType.TW_RT_USERS -> {
                target.targetData = intent.getStringExtra("TARGET_DATA")
            }
            // These deck types read nothing beyond the account id set above.
            DeckType.TW_BLOCKS,
            DeckType.MST_LOCAL_TIMELINE,
            DeckType.TW_REPLY,
            DeckType.TW_TREND,
            DeckType.TW_MYLISTS -> {
            }
            DeckType.BS_FOLLOW_FOLLOWER,
            DeckType.BS_USERTIMELINE -> {
                target.targetUserId = intent.getStringExtra("USER_ID")
                // Both names are required here: a missing USER_SCREEN_NAME or USER_INSTANCE_NAME
                // throws IllegalArgumentException after targetUserId has already been written.
                // USER_ID and SEARCH_TARGET_STATUS_ID_STRING may be absent and then become null.
                target.targetUserScreenNameWIN = ScreenNameWIN.of(
                    intent.getStringExtra("USER_SCREEN_NAME")
                        ?: throw IllegalArgumentException("need USER_SCREEN_NAME"),
                    intent.getStringExtra("USER_INSTANCE_NAME")
                        ?: throw IllegalArgumentException("need USER_INSTANCE_NAME"))
                target.searchTargetStatusIdString = intent.getStringExtra("SEARCH_TARGET_STATUS_ID_STRING")
            }
            DeckType.BS_SEARCH -> {
                target.targetData = intent.getStringExtra("TARGET_DATA")
                // BROWSE_URL is read only by the BS_SEARCH, MST_SEARCH and MKY_SEARCH branches,
                // and either value may be null.
                target.browseUrl = intent.getStringExtra("BROWSE_URL")
            }
            DeckType.MST_FOLLOW_FOLLOWER,
            DeckType.MST_USERTIMELINE -> {
                target.targetUserId = intent.getStringExtra("USER_ID")
                target.targetUserScreenNameWIN = ScreenNameWIN.of(
                    intent.getStringExtra("USER_SCREEN_NAME")
                        ?: throw IllegalArgumentException("need USER_SCREEN_NAME"),
                    intent.getStringExtra("USER_INSTANCE_NAME")
                        ?: throw IllegalArgumentException("need USER_INSTANCE_NAME"))
                target.searchTargetStatusIdString = intent.getStringExtra("SEARCH_TARGET_STATUS_ID_STRING")
            }
            DeckType.MKY_FOLLOW_FOLLOWER,
            DeckType.MKY_USERTIMELINE -> {
                target.targetUserId = intent.getStringExtra("USER_ID")
                target.targetUserScreenNameWIN = ScreenNameWIN.of(
                    intent.getStringExtra("USER_SCREEN_NAME")
                        ?: throw IllegalArgumentException("need USER_SCREEN_NAME"),
                    intent.getStringExtra("USER_INSTANCE_NAME")
                        ?: throw IllegalArgumentException("need USER_INSTANCE_NAME"))
                target.searchTargetStatusIdString = intent.getStringExtra("SEARCH_TARGET_STATUS_ID_STRING")
            }
            DeckType.MST_SEARCH -> {
                target.targetData = intent.getStringExtra("TARGET_DATA")
                target.browseUrl = intent.getStringExtra("BROWSE_URL")
            }
            DeckType.MKY_SEARCH -> {
                target.targetData = intent.getStringExtra("TARGET_DATA")
                target.browseUrl = intent.getStringExtra("BROWSE_URL")
            }
            DeckType.TAI_USERTIMELINE -> {
                // The instance name is fixed to taittsuu instead of being read from
                // USER_INSTANCE_NAME, and this branch reads no USER_ID.
                target.targetUserScreenNameWIN = ScreenNameWIN.of(
                    intent.getStringExtra("USER_SCREEN_NAME")
                        ?: throw IllegalArgumentException("need USER_SCREEN_NAME"),
                    InstanceName.taittsuu.rawValue)
                target.searchTargetStatusIdString = intent.getStringExtra("SEARCH_TARGET_STATUS_ID_STRING")
            }
            // This branch reads USER_ID but, unlike TAI_USERTIMELINE, no search target status id.
            DeckType.TAI_FOLLOW_FOLLOWER -> {
                target.targetUserId = intent.getStringExtra("USER_ID")
                target.targetUserScreenNameWIN = ScreenNameWIN.of(
                    intent.getStringExtra("USER_SCREEN_NAME")
                        ?: throw IllegalArgumentException("need USER_SCREEN_NAME"),
                    InstanceName.taittsuu.rawValue)
            }
            DeckType.FILTERED_HOME -> {
                // TAB_IDS carries the ids as strings. A null array logs an error and returns,
                // leaving targetTabIds as it was.
                val tabIds = intent.getStringArrayExtra("TAB_IDS")
                if (tabIds == null) {
                    logger.ee("invalid tab ids (null)")
                    return
                }
                // Each entry goes through toLong, so ["3", "7"] becomes TabId(3) and TabId(7), an
                // empty array gives an empty array, and a non-numeric entry such as "abc" throws
                // NumberFormatException.
                target.targetTabIds = tabIds.map { TabId(it.toLong()) }.toTypedArray()
                logger.dd { "tabIds[${target.targetTabIds!!.joinToString { it.toString() }}], accountIdWIN[${target.accountIdWINFromIntent}]" }
            }
            DeckType.ANY_ONE_TAB -> {
                // The pane JSON is stored as a raw string and is not parsed here; an absent extra
                // gives null.
                target.serializedPaneInfoJson1 = intent.getStringExtra("SERIALIZED_PANE_INFO_JSON_1")
            }
        }
    }
}
