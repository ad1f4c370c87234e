/*
 * Reads a deck launch Intent into a DeckParam. The deck type comes from an int extra, an account
 * ID is read for every non-home deck, and then a per-type branch copies the extras that deck
 * needs, such as tab IDs, target data, URLs or the target user. Fields are set on a copy of the
 * given DeckParam, so the caller's object is not assigned to once an Intent is present. A missing
 * required user name extra ends the call with IllegalArgumentException rather than a partly filled
 * result.
 */
package com.fennoria.ui_core

import android.content.Intent
import com.fennoria.core.DeckParam
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneParam
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TabId
import jp.quasatro.util.MyLogger

class IntentToDeckParamConverter(
    private val logger: MyLogger
) {
    /**
     * Returns the given deckParam itself when intent is null, and otherwise the filled copy; the
     * deck type decides which extra keys are read.
     */
    fun loadFromIntent(deckParam: DeckParam, intent: Intent?): DeckParam? {
        if (intent == null) return deckParam

        // A missing or absent FENNORIA_TYPE extra falls back to the home deck.
        val deckParam1 = deckParam.copy(
            deckType = DeckType.fromInt(
                intent.getIntExtra(
                    "FENNORIA_TYPE",
                    DeckType.HOME.rawValue
                )
            ),
        )
        logger.dd { "DeckType[${deckParam1.deckType}]" }

        // The home deck skips this step, so its accountIdWINFromIntent stays whatever the copy
        // carried over.
        if (deckParam1.deckType != DeckType.HOME) {
            // ホームデッキ以外は Intent からアカウントIDを読み込み
            val accountIdString = intent.getStringExtra("ACCOUNT_ID") ?: "-1"
            val instanceName = intent.getStringExtra("TAB_INSTANCE_NAME") ?: InstanceName.twitter.rawValue
            deckParam1.accountIdWINFromIntent = AccountIdWIN.of(accountIdString, instanceName)
            logger.dd { "loaded accountIdWIN[${deckParam1.accountIdWINFromIntent}]" }
        }

        // Deck types in this first group need nothing beyond the type and the account read above.
        when (deckParam1.deckType) {
            DeckType.HOME, DeckType.TW_MYLISTS, DeckType.TW_TREND,
            DeckType.TW_BLOCKS, DeckType.TW_REPLY, DeckType.MST_LOCAL_TIMELINE -> {
                // 特に追加情報なし
            }

            DeckType.FILTERED_HOME -> {
                val tabIdArray = intent.getStringArrayExtra("TAB_IDS")
                // Without TAB_IDS the copy is returned at once, with type and account set but
                // targetTabIds left as copied.
                if (tabIdArray == null) {
                    logger.ee("invalid tab ids (null)")
                    // タブID指定なし
                    return deckParam1
                }
                // Each tab ID string must be a decimal number: for example "12" becomes TabId(12),
                // while a non-numeric entry makes toLong throw NumberFormatException out of this
                // method.
                deckParam1.targetTabIds = tabIdArray.map {
                    TabId(it.toLong())
                }.toTypedArray()
                logger.dd {
                    "tabIds[${deckParam1.targetTabIds!!.joinToString { it.toString() }}], " +
                        "accountIdWIN[${deckParam1.accountIdWINFromIntent}]"
                }
            }

            DeckType.TW_SEARCH
            -> {
                deckParam1.targetData = intent.getStringExtra("TARGET_DATA")
            }

            DeckType.MKY_USERTIMELINE, DeckType.MKY_FOLLOW_FOLLOWER
            -> {
                // ユーザ情報
                deckParam1.targetUserId = intent.getStringExtra("USER_ID")
                // Both the screen name and the instance name are required, and a missing one
                // throws IllegalArgumentException; USER_ID and the status ID may be absent and
                // stay null.
                deckParam1.targetUserScreenNameWIN = ScreenNameWIN.of(
                    intent.getStringExtra("USER_SCREEN_NAME")
                        ?: run {
                            throw IllegalArgumentException("need USER_SCREEN_NAME")
                            return null
                        },
                    intent.getStringExtra("USER_INSTANCE_NAME")
                        ?: run {
                            throw IllegalArgumentException("need USER_INSTANCE_NAME")
                            return null
                        },
                )
                deckParam1.searchTargetStatusIdString =
                    intent.getStringExtra("SEARCH_TARGET_STATUS_ID_STRING")
            }

            // Reads the same extras as the MKY user branch above.
            DeckType.MST_USERTIMELINE, DeckType.MST_FOLLOW_FOLLOWER,
            -> {
                // ユーザ情報
                deckParam1.targetUserId = intent.getStringExtra("USER_ID")
                deckParam1.targetUserScreenNameWIN = ScreenNameWIN.of(
                    intent.getStringExtra("USER_SCREEN_NAME")
                        ?: run {
                            throw IllegalArgumentException("need USER_SCREEN_NAME")
                            return null
                        },
                    intent.getStringExtra("USER_INSTANCE_NAME")
                        ?: run {
                            throw IllegalArgumentException("need USER_INSTANCE_NAME")
                            return null
                        },
                )
                deckParam1.searchTargetStatusIdString =
                    intent.getStringExtra("SEARCH_TARGET_STATUS_ID_STRING")
            }

            DeckType.TW_USERTIMELINE
            -> {
                deckParam1.targetData = intent.getStringExtra("TARGET_DATA")
                // ステータスID（サーバ非依存）
                deckParam1.searchTargetStatusIdLong =
                    intent.getLongExtra("SEARCH_TARGET_STATUS_ID_LONG", -1L)
            }

            // The instance is fixed to taittsuu, so only the screen name is read, and a missing
            // one throws.
            DeckType.TAI_USERTIMELINE -> {
                // ユーザ情報
                deckParam1.targetUserScreenNameWIN = ScreenNameWIN.of(
                    intent.getStringExtra("USER_SCREEN_NAME")
                        ?: run {
                            throw IllegalArgumentException("need USER_SCREEN_NAME")
                            return null
                        },
                    InstanceName.taittsuu.rawValue
                )
                deckParam1.searchTargetStatusIdString =
                    intent.getStringExtra("SEARCH_TARGET_STATUS_ID_STRING")
            }

            // Unlike TAI_USERTIMELINE, this branch reads USER_ID and no status ID.
            DeckType.TAI_FOLLOW_FOLLOWER -> {
                // ユーザ情報
                deckParam1.targetUserId = intent.getStringExtra("USER_ID")
                deckParam1.targetUserScreenNameWIN = ScreenNameWIN.of(
                    intent.getStringExtra("USER_SCREEN_NAME")
                        ?: run {
                            throw IllegalArgumentException("need USER_SCREEN_NAME")
                            return null
                        },
                    InstanceName.taittsuu.rawValue
                )
            }

            // On top of the user fields, this branch reads profile and media tab flags that
            // default to false, and a post mode parsed from a string that may be null.
            DeckType.BS_USERTIMELINE, DeckType.BS_FOLLOW_FOLLOWER,
            -> {
                // ユーザ情報
                deckParam1.targetUserId = intent.getStringExtra("USER_ID")
                deckParam1.targetUserScreenNameWIN = ScreenNameWIN.of(
                    intent.getStringExtra("USER_SCREEN_NAME")
                        ?: run {
                            throw IllegalArgumentException("need USER_SCREEN_NAME")
                            return null
                        },
                    intent.getStringExtra("USER_INSTANCE_NAME")
                        ?: run {
                            throw IllegalArgumentException("need USER_INSTANCE_NAME")
                            return null
                        },
                )
                deckParam1.searchTargetStatusIdString =
                    intent.getStringExtra("SEARCH_TARGET_STATUS_ID_STRING")
                deckParam1.showProfile = intent.getBooleanExtra("SHOW_PROFILE", false)
                deckParam1.userPostMode = PaneParam.UserTweetMode.fromValue(intent.getStringExtra("USER_POST_MODE"))
                deckParam1.showMediaTab = intent.getBooleanExtra("SHOW_MEDIA_TAB", false)
            }

            // These types take only TARGET_DATA, which stays null when absent.
            DeckType.TW_FOLLOW, DeckType.TW_FOLLOWER,
            DeckType.TW_LISTS, DeckType.TW_QUOTED_TWEETS_OF_USER -> {
                deckParam1.targetData = intent.getStringExtra("TARGET_DATA")
            }

            DeckType.TW_CONVERSATION -> {
                deckParam1.targetData = intent.getStringExtra("TARGET_DATA")
                // The quoted tweets tab stays off unless SHOW_QUOTED_TWEETS_TAB is true.
                deckParam1.showQuotedTweetsTab = intent.getBooleanExtra("SHOW_QUOTED_TWEETS_TAB", false)
            }

            DeckType.TW_RT_USERS, DeckType.TW_TWEET_DETAIL -> {
                deckParam1.targetData = intent.getStringExtra("TARGET_DATA")
            }

            // Search decks read TARGET_DATA and BROWSE_URL, and either may be null; the MKY and BS
            // branches below read the same keys.
            DeckType.MST_SEARCH -> {
                deckParam1.targetData = intent.getStringExtra("TARGET_DATA")
                deckParam1.browseUrl = intent.getStringExtra("BROWSE_URL")
            }

            DeckType.MKY_SEARCH -> {
                deckParam1.targetData = intent.getStringExtra("TARGET_DATA")
                deckParam1.browseUrl = intent.getStringExtra("BROWSE_URL")
            }

            DeckType.BS_SEARCH -> {
                deckParam1.targetData = intent.getStringExtra("TARGET_DATA")
                deckParam1.browseUrl = intent.getStringExtra("BROWSE_URL")
            }

            // The pane definition arrives as raw JSON text and is stored without being parsed
            // here.
            DeckType.ANY_ONE_TAB -> {
                deckParam1.serializedPaneInfoJson1 = intent.getStringExtra("SERIALIZED_PANE_INFO_JSON_1")
            }
        }

        return deckParam1
    }
}
