/*
 * Builds the choices a user can pick from when adding a Misskey user-list, channel or antenna pane
 * for an account. The public entry dispatches on the pane type to one of three loaders. Each
 * loader first checks its own per-account map, fetches from the server on a miss, stores only
 * non-empty results, then turns every item into a PaneInfoImpl wrapped in a PaneSelectionResult
 * with an icon and a title. List and channel fetch errors are logged and rethrown, while antenna
 * fetch errors become an empty result. Channels are merged from three endpoints and de-duplicated
 * by id.
 */
package com.fennoria.core_fediverse

import misskey4j.api.request.channels.ChannelsRequest
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.core_fediverse.repository.MkyAntennasRepository
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.Stats
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPIcons2
import com.fennoria.ui_core.PaneInfoImpl
import misskey4j.entity.Antenna
import misskey4j.entity.Channel
import misskey4j.entity.List as MkyList
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import misskey4j.api.request.UsersListsListRequest

class LoadMisskeyAvailablePaneUseCase(
    private val logger: MyLogger,
) {
    // 取得済みの一覧をアカウントごとに保持する
    private val mLastLoadedListMap: HashMap<AccountIdWIN, List<MkyList>> = hashMapOf()
    /**
     * Like the other two maps, this only receives non-empty results, and nothing here removes
     * entries, so an account fetched once is served from memory for the life of this instance.
     */
    private val mLastLoadedChannelMap: HashMap<AccountIdWIN, List<Channel>> = hashMapOf()
    private val mLastLoadedAntennaMap: HashMap<AccountIdWIN, List<Antenna>> = hashMapOf()

    suspend fun loadAvailablePaneSelectionForAccount(
        paneType: PaneType,
        account: TPAccount,
    ): List<ServiceFunctionProvider.PaneSelectionResult> {
        // Any pane type other than the three Misskey kinds yields an empty list without touching
        // the network or the caches.
        return when (paneType) {
            PaneType.MKY_LIST -> {
                loadAvailableLists(account.accountIdWIN)
            }

            PaneType.MKY_CHANNEL -> {
                loadAvailableChannels(account.accountIdWIN)
            }

            PaneType.MKY_ANTENNA -> {
                loadAvailableAntennas(account.accountIdWIN)
            }

            else -> {
                emptyList()
            }
        }
    }

    private suspend fun loadAvailableLists(accountIdWIN: AccountIdWIN): List<ServiceFunctionProvider.PaneSelectionResult> {
        // 読込済みリストがあれば再取得を省略する
        var lastLoadedList = mLastLoadedListMap[accountIdWIN]
        if (lastLoadedList == null) {
            // On failure the exception is logged and rethrown before the map is written, so the
            // caller sees the error and the next call retries the fetch.
            lastLoadedList = try {
                loadMkyLists(accountIdWIN)
            } catch (e: Exception) {
                logger.ee(e)
                throw e
            }
            // Returning before the cache write means an account with no lists asks the server
            // again on every call.
            if (lastLoadedList.isEmpty()) return emptyList()
            // Note: Cache all these results
            mLastLoadedListMap[accountIdWIN] = lastLoadedList
        }
        val result = mutableListOf<ServiceFunctionProvider.PaneSelectionResult>()
        lastLoadedList.forEach { listInfo: MkyList ->
            val paneInfo = PaneInfoImpl(PaneType.MKY_LIST).also {
                // A null list id is stored as an empty string rather than null.
                val listIdAsString = listInfo.id ?: ""
                it.param.listIdAsString = listIdAsString
                it.param.listName = listInfo.name
                // The pane records orMainAccountIdWIN() of the account, while the cache key stays
                // the raw accountIdWIN.
                it.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
            }
            val paneSelectionResult = ServiceFunctionProvider.PaneSelectionResult(
                paneInfo = paneInfo,
                icon = IconResOrUrl.IconRes(TPIcons2.UserList.icon),
                title = listInfo.name ?: "",
            )
            result.add(paneSelectionResult)
        }
        return result
    }

    private suspend fun loadAvailableChannels(accountIdWIN: AccountIdWIN): List<ServiceFunctionProvider.PaneSelectionResult> {
        // 読込済みリストがあれば再取得を省略する
        var lastLoadedList = mLastLoadedChannelMap[accountIdWIN]
        if (lastLoadedList == null) {
            // チャンネルを取得する
            lastLoadedList = try {
                // loadMkyChannels swallows per-endpoint errors itself, so this catch only sees
                // failures outside those three calls, such as creating the Misskey instance.
                loadMkyChannels(accountIdWIN)
            } catch (e: Exception) {
                logger.ee(e)
                throw e
            }
            // If all three channel endpoints fail, the merged list is empty, so nothing is cached
            // and no error reaches the caller.
            if (lastLoadedList.isEmpty()) {
                return emptyList()
            }
            mLastLoadedChannelMap[accountIdWIN] = lastLoadedList
        }

        // チャンネル一覧を対象に順ループ
        val result = mutableListOf<ServiceFunctionProvider.PaneSelectionResult>()
        // Items keep the merged order from loadMkyChannels, so owned channels come first, then
        // followed, then favorites.
        lastLoadedList.forEach { channel ->
            val paneInfo = PaneInfoImpl(PaneType.MKY_CHANNEL).also {
                it.param.channelId = channel.id
                it.param.channelName = channel.name
                it.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
            }
            val paneSelectionResult = ServiceFunctionProvider.PaneSelectionResult(
                paneInfo = paneInfo,
                icon = IconResOrUrl.IconRes(TPIcons2.Channel.icon),
                title = channel.name,
            )
            result.add(paneSelectionResult)
        }

        return result
    }

    private suspend fun loadAvailableAntennas(accountIdWIN: AccountIdWIN): List<ServiceFunctionProvider.PaneSelectionResult> {
        // 読込済みリストがあれば再取得を省略する
        var lastLoadedList = mLastLoadedAntennaMap[accountIdWIN]
        if (lastLoadedList == null) {
            // アンテナを取得する
            lastLoadedList = loadMkyAntennas(accountIdWIN)
            // Like lists and channels, an empty antenna list is not cached; loadMkyAntennas turns
            // failures into an empty list, so the next call asks the server again.
            if (lastLoadedList.isEmpty()) {
                // The uncached empty result here also covers load failures, which loadMkyAntennas
                // has already logged.
                return emptyList()
            }
            mLastLoadedAntennaMap[accountIdWIN] = lastLoadedList
        }

        // リスト一覧を対象に順ループ
        val result = mutableListOf<ServiceFunctionProvider.PaneSelectionResult>()
        lastLoadedList.forEach { antenna: Antenna ->
            val paneInfo = PaneInfoImpl(PaneType.MKY_ANTENNA).also {
                it.param.antennaId = antenna.id
                it.param.antennaName = antenna.name
                it.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
            }
            val paneSelectionResult = ServiceFunctionProvider.PaneSelectionResult(
                paneInfo = paneInfo,
                icon = IconResOrUrl.IconRes.from(TPIcons2.Antenna),
                title = antenna.name,
            )
            result.add(paneSelectionResult)
        }

        return result
    }

    private suspend fun loadMkyLists(accountIdWIN: AccountIdWIN): List<MkyList> {
        return Stats.useNetworkConnection {
            val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
            val lastRequestDelegate = LastMisskeyRequestDelegate(logger)
            // The request runs inside withProfileRateLimit under the item name and method name
            // given here, and the items of its response become the returned list.
            lastRequestDelegate.withProfileRateLimit(
                itemName = "/mk/LISTS",
                methodName = "getUserLists",
            ) {
                logger.dd { "getUserLists" }
                misskey.lists().list(UsersListsListRequest())
            }
        }.items.toList()
    }

    private suspend fun loadMkyChannels(accountIdWIN: AccountIdWIN): List<Channel> {
        return Stats.useNetworkConnection {
            val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
            val channels = arrayListOf<Channel>()
            // Each endpoint has its own try, so one failing category is logged as a warning and
            // skipped while the other categories are still collected.
            try {
                // Owned and followed requests set a limit of 30; the favorites request sets no
                // limit.
                val list = misskey.channelsApi().ownedChannels(
                    ChannelsRequest().also { it.limit = 30 }
                ).items.toList()
                channels.addAll(list)
                logger.dd { "owned channels: ${list.size}" }
            } catch (e: Exception) {
                logger.ww("Failed to load owned channels: ${e.message}")
            }
            // A 100 ms pause separates consecutive channel requests.
            delay(100)
            try {
                val list = misskey.channelsApi().channels(
                    ChannelsRequest().also { it.limit = 30 }
                ).items.toList()
                channels.addAll(list)
                logger.dd { "following channels: ${list.size}" }
            } catch (e: Exception) {
                logger.ww("Failed to load following channels: ${e.message}")
            }
            delay(100)
            try {
                val list = misskey.channelsApi().favoriteChannels(
                    ChannelsRequest()
                ).items.toList()
                channels.addAll(list)
                logger.dd { "favorite channels: ${list.size}" }
            } catch (e: Exception) {
                logger.ww("Failed to load favorite channels: ${e.message}")
            }
            logger.dd { "total channels: ${channels.size}" }
            // formatChannel renders each channel as "id : name" for this debug line.
            logger.dd { "channels: " + channels.joinToString(transform = ::formatChannel) }
            // 重複除去
            val distinctChannels = arrayListOf<Channel>()
            // Holds the ids already seen; the first occurrence wins. Example: owned [a], followed
            // [a, b], favorites [b, c] gives [a, b, c].
            val set = hashSetOf<String>()
            channels.forEach { channel ->
                if (set.add(channel.id)) {
                    distinctChannels.add(channel)
                }
            }
            // The de-duplicated list is the value of the useNetworkConnection block and so the
            // method's result.
            distinctChannels
        }
    }

    /**
     * Used only to build the debug log line listing the loaded channels.
     */
    private fun formatChannel(channel: Channel): CharSequence {
        return "${channel.id} : ${channel.name}"
    }

    private suspend fun loadMkyAntennas(accountIdWIN: AccountIdWIN): List<Antenna> {
        val repository = MkyAntennasRepository(accountIdWIN, logger)
        // Any exception from the repository is logged and replaced by an empty list, so antenna
        // failures never propagate to loadAvailableAntennas.
        return try {
            repository.loadAsync(false)
        } catch (e: Exception) {
            logger.ee("Failed to load antennas", e)
            emptyList()
        }
    }
}
