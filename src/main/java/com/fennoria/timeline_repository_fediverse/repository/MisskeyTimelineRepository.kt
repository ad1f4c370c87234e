/*
 * Fetches one page of Misskey notes for a timeline pane and picks the API call from the pane's
 * type. fetchAsync passes MisskeyPagerNotesRepositoryDelegate a lambda that gets a client
 * (misskey) and returns a pair: the fetched notes and a JSON dump list built from the same
 * response. The delegate's MergeResult is returned unchanged. Most branches run inside
 * lastRequestDelegate.withProfileRateLimit with an endpoint key and a label, apply the pager
 * through setPager, and make the request; pinned notes are read from a user profile instead, and
 * unhandled pane types throw.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.repository.MkyUserDataStore
import com.fennoria.core_fediverse.repository.MkyUserRepository
import com.fennoria.core_fediverse.util.setPager
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MkyPager
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import misskey4j.api.request.notes.*
import misskey4j.entity.Note
import misskey4j.entity.User

/**
 * Holds the logger, the request delegate and the coroutine scope that every fetch shares; the
 * scope is not used here directly and is only handed on to the per-call delegate.
 */
class MisskeyTimelineRepository(
    val logger: MyLogger,
    val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * パネルの更新・追加処理
     */
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MkyPager,
        tabAccountIdWIN: AccountIdWIN,
        cacheList: List<ListData>,
        reloadProfileForPinned: Boolean = false,
    ): MergeResult<Note> {
        // A new delegate is built on each call, so no state carries over between fetches here
        // beyond what lastRequestDelegate and coroutineScope hold. The trailing lambda is the only
        // place where pane types differ, and each branch must produce a Pair of List<Note> and the
        // JSON dump list.
        return MisskeyPagerNotesRepositoryDelegate(logger).fetchAsync(
            paneInfo,
            pager,
            tabAccountIdWIN,
            cacheList,
            coroutineScope,
            lastRequestDelegate,
        ) { misskey ->
            when (paneInfo.type) {
                // Only the home timeline forwards the pane's withReplies flag; the other timeline
                // requests leave their reply setting at the request default.
                PaneType.MKY_HOME_TIMELINE -> {
                    // The first argument is the key that withProfileRateLimit gets for this
                    // endpoint and the second is its label; each branch uses its own pair, so keep
                    // them distinct when adding a pane type.
                    lastRequestDelegate.withProfileRateLimit("/mk/timelines/home", "notes.timeline") {
                        logger.dd { "paneInfo.param.withReplies[${paneInfo.param.withReplies}], pager[$pager]" }
                        val request = HomeTimelineRequest().apply {
                            setPager(pager)
                            withReplies = paneInfo.param.withReplies
                        }
                        // Moves the blocking misskey4j call onto the IO dispatcher so that the
                        // calling coroutine's thread is not held during the network round trip.
                        val response = withContext(Dispatchers.IO) {
                            misskey.notes().getHomeTimeline(request)
                        }
                        // The dump list comes from the raw JSON of the same response whose parsed
                        // notes form the first element, so both lists describe one fetch.
                        val jsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(response.json)
                        response.get().toList() to jsonDumpList
                    }
                }

                PaneType.MKY_REPLY -> {
                    lastRequestDelegate.withProfileRateLimit("/mk/notes/mentions", "notes.mentions") {
                        val request = MentionsRequest().apply {
                            setPager(pager)
                        }
                        val response = withContext(Dispatchers.IO) {
                            misskey.notes().getMentions(request)
                        }
                        val jsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(response.json)
                        response.get().toList() to jsonDumpList
                    }
                }

                PaneType.MKY_LOCAL_TIMELINE -> {
                    lastRequestDelegate.withProfileRateLimit("/mk/timelines/local", "notes.local") {
                        val request = LocalTimelineRequest().apply { setPager(pager) }
                        val response = withContext(Dispatchers.IO) {
                            misskey.notes().getLocalTimeline(request)
                        }

                        val jsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(response.json)
                        response.get().toList() to jsonDumpList
                    }
                }

                PaneType.MKY_GLOBAL_TIMELINE -> {
                    lastRequestDelegate.withProfileRateLimit("/mk/timelines/global", "notes.global") {
                        val request = GlobalTimelineRequest().apply { setPager(pager) }
                        val response = withContext(Dispatchers.IO) {
                            misskey.notes().getGlobalTimeline(request)
                        }

                        val jsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(response.json)
                        response.get().toList() to jsonDumpList
                    }
                }

                PaneType.MKY_SOCIAL_TIMELINE -> {
                    lastRequestDelegate.withProfileRateLimit("/mk/timelines/social", "notes.social") {
                        val request = SocialTimelineRequest().apply { setPager(pager) }
                        val response = withContext(Dispatchers.IO) {
                            misskey.notes().getSocialTimeline(request)
                        }

                        val jsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(response.json)
                        response.get().toList() to jsonDumpList
                    }
                }

                PaneType.MKY_USER_NOTES -> {
                    lastRequestDelegate.withProfileRateLimit("/mk/timelines/user", "notes.user") {
                        // A null or empty userId falls back to the raw account ID from
                        // tabAccountIdWIN.orMainAccountIdWIN(). For example, a null userId becomes
                        // "" through orEmpty, and ifEmpty then supplies that account's ID.
                        val targetUserId = paneInfo.param.userId.orEmpty().ifEmpty {
                            tabAccountIdWIN.orMainAccountIdWIN().accountId.rawValue
                        }

                        val onlyMedia = paneInfo.param.isUserTweetMediaTab
                        // This when has no else branch, so adding a UserTweetMode value forces a
                        // decision here. TweetsOnly, Media and Video drop replies, while
                        // TweetsWithReplies and Other keep them.
                        val includeReplies = when (paneInfo.param.userTweetMode) {
                            PaneParam.UserTweetMode.TweetsOnly -> false
                            PaneParam.UserTweetMode.Media -> false
                            PaneParam.UserTweetMode.Video -> false

                            PaneParam.UserTweetMode.TweetsWithReplies -> true
                            PaneParam.UserTweetMode.Other -> true
                        }
                        // チャンネルのノートは常に含める
                        val withChannelNotes = true
                        logger.dd { "targetUserId[$targetUserId], onlyMedia[$onlyMedia], includeReplies[$includeReplies], withChannelNotes[$withChannelNotes]" }

                        val request = UsersNotesRequest().apply {
                            userId = targetUserId
                            setPager(pager)
                            // withFiles is set only on the media tab. Otherwise it stays at the
                            // request default and is never forced to false.
                            if (onlyMedia) {
                                withFiles = true
                            }
                            this.includeReplies = includeReplies
                            this.withChannelNotes = withChannelNotes
                        }
                        val response = misskey.notes().users(request)

                        val jsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(response.json)
                        response.get().toList() to jsonDumpList
                    }
                }

                // Pinned notes skip withProfileRateLimit and the notes API. They come from the
                // user object, so the JSON dump list (the second element) is always empty for this
                // pane type.
                PaneType.MKY_USER_PINNED_NOTES -> {
                    // Resolves the user in the same way as the user-notes branch, with the same
                    // fallback to the tab or main account when userId is null or empty.
                    val targetUserId = paneInfo.param.userId.orEmpty().ifEmpty {
                        tabAccountIdWIN.orMainAccountIdWIN().accountId.rawValue
                    }
                    logger.dd { "targetUserId[$targetUserId], reloadProfileForPinned[$reloadProfileForPinned]" }
                    // A reload fetches a fresh profile through MkyUserDataStore, and otherwise the
                    // profile comes from MkyUserRepository. The reload path needs
                    // lastRequestDelegate to be a LastMisskeyRequestDelegate, or the cast throws
                    // ClassCastException.
                    val user = if (reloadProfileForPinned) {
                        // プロフィール情報を明示的に取得する場合
                        MkyUserDataStore(logger).fetchAsync(
                            targetUserId,
                            tabAccountIdWIN,
                            lastRequestDelegate as LastMisskeyRequestDelegate,
                        )
                    } else {
                        // キャッシュされたプロフィール情報を使う場合
                        MkyUserRepository(logger, tabAccountIdWIN).getAsync(targetUserId)
                    }
                    // Any result that is not a User, null included, yields an empty pair rather
                    // than an error. A User whose pinnedNotes is null also yields an empty note
                    // list.
                    if (user is User) {
                        val list = user.pinnedNotes?.toList() ?: emptyList()
                        list to emptyList()
                    } else {
                        emptyList<Note>() to emptyList()
                    }
                }

                // Like the channel, antenna and clip branches, this one depends on an ID taken
                // from the pane parameters. The list uses listIdAsString because the request
                // expects a string ID.
                PaneType.MKY_LIST -> {
                    lastRequestDelegate.withProfileRateLimit("/mk/list.timeline", "notes.userListTimeline") {
                        val request = UserListTimelineRequest().apply {
                            listId = paneInfo.param.listIdAsString
                            setPager(pager)
                        }
                        val response = withContext(Dispatchers.IO) {
                            misskey.notes().getUserList(request)
                        }

                        val jsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(response.json)
                        response.get().toList() to jsonDumpList
                    }
                }

                // Channel notes come from channelsApi() rather than notes(), and channelId is
                // passed on from the pane parameters as is.
                PaneType.MKY_CHANNEL -> {
                    lastRequestDelegate.withProfileRateLimit("/mk/channels.timeline", "channels.timeline") {
                        val request = ChannelTimelineRequest().apply {
                            channelId = paneInfo.param.channelId
                            setPager(pager)
                        }
                        val response = withContext(Dispatchers.IO) {
                            misskey.channelsApi().getChannelTimeline(request)
                        }
                        val jsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(response.json)
                        response.get().toList() to jsonDumpList
                    }
                }

                // Antenna notes use the antennas() API group and take antennaId from the pane
                // parameters; paging works the same way as in the timeline branches.
                PaneType.MKY_ANTENNA -> {
                    lastRequestDelegate.withProfileRateLimit("/mk/antennas.notes", "antennas.notes") {
                        val request = AntennaNotesRequest().apply {
                            antennaId = paneInfo.param.antennaId
                            setPager(pager)
                        }
                        val response = withContext(Dispatchers.IO) {
                            misskey.antennas().getAntennaNotes(request)
                        }
                        val jsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(response.json)
                        response.get().toList() to jsonDumpList
                    }
                }

                // Clip notes use the clips() API group and take clipId from the pane parameters,
                // with the same rate-limit wrapper, IO dispatch and JSON dump pairing as the other
                // branches.
                PaneType.MKY_CLIP -> {
                    lastRequestDelegate.withProfileRateLimit("/mk/clips.notes", "clips.notes") {
                        val request = ClipNotesRequest().apply {
                            clipId = paneInfo.param.clipId
                            setPager(pager)
                        }
                        val response = withContext(Dispatchers.IO) {
                            misskey.clips().getClipNotes(request)
                        }
                        val jsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(response.json)
                        response.get().toList() to jsonDumpList
                    }
                }

                else -> {
                    // Any pane type without a branch here, including types that are not Misskey
                    // panes, ends up in this error. The exception is thrown inside the lambda, so
                    // it reaches the caller through the delegate's fetchAsync.
                    val errorMessage = "illegal paneType[${paneInfo.type}]"
                    throw IllegalStateException(errorMessage)
                }
            }
        }
    }

}
