/*
 * Loads the relationship between a target user and each of the signed-in accounts, and exposes the
 * results as a list of dialog items. The caller must call setParams before startInitialLoader,
 * because loading reads the lateinit fields. startInitialLoader runs loadItems and then
 * loadItemsIn: accounts are loaded, Loading items are published, icon URLs are fetched, and
 * loadRelations then starts one relation request per account, 200 ms apart. Follow and unfollow
 * change the item's state locally and remove its relationship cache. Failures are logged and
 * emitted on exceptionOccurred, and progress text goes to progressMessage.
 */
package com.fennoria.core_compose.account_relationship_dialog

import androidx.lifecycle.viewModelScope
import com.fennoria.common.KmpViewModel
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.util.AccountLoader
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MultiAccountRelationItem
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Stats
import com.fennoria.domain.TPAccount
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MultiAccountRelationManagerViewModel : KmpViewModel() {
    /**
     * These three fields are set only by setParams, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mScreenNameWIN: ScreenNameWIN
    lateinit var mTabAccountIdWIN: AccountIdWIN
    lateinit var mTabAccountServiceType: ServiceType
    var targetUserIconUrl: String? = null

    override val logger = MyLogger("MultiAccountRelationManagerViewModel")

    // ViewModel / UseCase
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }

    /**
     * Model
     */
    private val _items = MutableStateFlow<List<MultiAccountRelationItem>>(emptyList())
    val items = _items.asStateFlow()

    /**
     * Keyed by accountIdWIN and filled only for accounts whose user entry has an avatar URL;
     * entries are added but never removed here.
     */
    val accountIconUrls = hashMapOf<AccountIdWIN, String>()

    /**
     * dialog dismiss event
     */
    private val _dismissEvent = MutableSharedFlow<Unit>()
    val dismissEvent: SharedFlow<Unit> = _dismissEvent

    private val _progressMessage = MutableStateFlow<String?>(null)
    val progressMessage = _progressMessage.asStateFlow()

    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    // Visualy Confirmation, Preview Mode
    fun setPreviewItems(
        items: List<MultiAccountRelationItem>,
        progressMessage: String,
    ) {
        // Sets the items and message directly, without loading, so the dialog can be shown with
        // fixed data.
        _items.value = items
        _progressMessage.value = progressMessage
    }

    fun startInitialLoader() {
        viewModelScope.launch {
            loadItems()
        }
    }

    private suspend fun loadAccountIconUrls(
        accountUserMap: AccountLoader.AccountUserMap,
    ) {
        val accounts = accountUserMap.accounts
        val userWrapMap = accountUserMap.userWrapMap

        logger.dd { "mTabAccountIdWIN[$mTabAccountIdWIN] mScreenNameWIN[$mScreenNameWIN] mTabAccountServiceType[$mTabAccountServiceType]" }
        // 操作対象のユーザ
        targetUserIconUrl = withContext(Dispatchers.IO) {
            serviceFunctionProvider.loadTargetUserAvatarUrl(mTabAccountIdWIN, mScreenNameWIN, mTabAccountServiceType)
        }
        logger.dd { "targetUserIconUrl: $targetUserIconUrl" }

        // Looks up the user entry by the account's raw accountId; accounts with no entry or no
        // avatar get no icon.
        accounts.forEach { account ->
            userWrapMap[account.accountId.rawValue]?.avatarUrl?.let { avatarUrl ->
                accountIconUrls[account.accountIdWIN] = avatarUrl
            }
        }
    }

    private suspend fun loadItems() {
        try {
            // Cleared first so a reload never shows rows from a previous load.
            _items.value = emptyList()

            loadItemsIn()
        } catch (e: Exception) {
            logger.ee(e)
            _exceptionOccurred.emit(e)
        }
    }

    private suspend fun loadItemsIn() {
        // The try yields the account list, and the finally clears the progress text on every exit
        // path. A failure in the icon step returns from the whole function, so no relations are
        // loaded.
        val accounts = try {
            val onStartAPICall = { progressMessage: String ->
                _progressMessage.value = progressMessage
            }

            // select target service type
            val targetServiceTypes = if (mTabAccountServiceType == ServiceType.Twitter) {
                listOf(ServiceType.Twitter)
            } else {
                listOf(ServiceType.Misskey, ServiceType.Mastodon)
            }

            // loading accounts
            val accountUserMap = withContext(Dispatchers.IO) {
                val accountLoader = AccountLoader(logger, onStartAPICall)
                accountLoader.loadAsync(null, targetServiceTypes)
            }
            val accounts = accountUserMap.accounts

            // build initial accounts
            val initialItems = accounts.map { account ->
                MultiAccountRelationItem(
                    MutableStateFlow(MultiAccountRelationItem.State.Loading),
                    null,
                    account,
                )
            }
            // Each row starts in Loading with its own state flow, so a row can change its state
            // later without the list being replaced.
            _items.value = initialItems
            try {
                loadAccountIconUrls(accountUserMap)
                redraw()
            } catch (e: Exception) {
                logger.ee(e)
                _exceptionOccurred.emit(e)
                return
            }
            accountUserMap.accounts
        } finally {
            _progressMessage.value = null
        }

        // The per-account work is launched as separate coroutines in viewModelScope, so their
        // failures do not reach this catch. The finally clears the progress text when the loop
        // ends, which can happen while requests are still running.
        try {
            // loading relations
            loadRelations(accounts)
        } catch (e: Exception) {
            logger.ee(e)
            _exceptionOccurred.emit(e)
        } finally {
            _progressMessage.value = null
        }
    }

    /**
     * 指定アカウントと対象ユーザーとの関係を読み込む
     */
    internal suspend fun loadRelationOfAccount(account: TPAccount) {
        // ViewModelのitems
        // ViewModel固有の状態からmodelクラスを特定
        val item = _items.value.firstOrNull { it.account.accountIdWIN == account.accountIdWIN }
        // Returns without a state change if the account has no row in the current list.
        if (item == null) {
            logger.ee("item is null")
            return  // 対応するアカウントが無いはず
        }

        // 自分のアカウントは対象外とする
        if (mScreenNameWIN == account.screenNameWIN) {
            item.state.value = MultiAccountRelationItem.State.Loaded5_Myself
            redraw()
            return
        }

        serviceFunctionProvider.loadRelationOfAccount(account, mScreenNameWIN, item)
        redraw()
    }

    /**
     * 全アカウントに対する対象ユーザーとの関係を読み込むとき
     */
    private suspend fun loadRelations(
        accounts: List<TPAccount>,
    ) {
        // 順次処理（200ms間隔）
        accounts.forEachIndexed { index, account ->
            _progressMessage.value = "Relation loading...(${index + 1}/${accounts.size})"
            // The launches are not awaited, so the delay only spaces out their starts. With 3
            // accounts the loop ends after about 600 ms, having shown (1/3), (2/3) and (3/3).
            delay(200L)
            viewModelScope.launch(Dispatchers.IO) {
                Stats.useNetworkConnection {
                    loadRelationOfAccount(account)
                }
            }
        }
    }

    /**
     * Both userIdOnInstance and userFullAcct are needed; if either is null, the method logs and
     * does nothing.
     */
    fun removeRelationshipCacheFile(item: MultiAccountRelationItem) {
        val userIdOnInstance = item.userIdOnInstance
        if (userIdOnInstance == null) {
            logger.ee("userIdOnInstance is null")
            return
        }

        val userFullAcct = item.userFullAcct
        if (userFullAcct == null) {
            logger.ee("userFullAcct is null")
            return
        }

        val account = item.account
        serviceFunctionProvider.removeRelationshipCacheFile(
            account,
            userFullAcct,
            userIdOnInstance,
            logger,
        )
    }

    /**
     * @param  follow true: フォロー, false: フォロー解除
     */
    suspend fun executeFollowOrUnfollow(
        item: MultiAccountRelationItem,
        follow: Boolean,
    ): Boolean {
        val userIdOnInstance = item.userIdOnInstance
        if (userIdOnInstance == null) {
            logger.ee("userIdOnInstance is null")
            return false
        }
        // Returns false without making a request when userIdOnInstance is null.
        val ret = serviceFunctionProvider.executeFollowOrUnfollow(
            userIdOnInstance,
            follow,
            item.account.accountIdWIN,
            item.account.serviceType,
        )
        // Local state and the cache are changed only when the request reports success.
        if (ret) {
            updateItemStateAfterFollowUnfollow(item, follow)

            // キャッシュファイルの削除
            removeRelationshipCacheFile(item)

            redraw()
        }
        return ret
    }

    private fun updateItemStateAfterFollowUnfollow(
        item: MultiAccountRelationItem,
        follow: Boolean,
    ) {
        // The new state is worked out from the current state alone, without a reload. FollowedOnly
        // plus follow gives MutualFollow, and MutualFollow plus unfollow gives FollowedOnly. Any
        // other state becomes FollowingOnly on follow or NotFollowing_NotFollowed on unfollow.
        item.state.value = if (follow) {
            when (item.state.value) {
                MultiAccountRelationItem.State.Loaded3_FollowedOnly -> {
                    // 被フォローの状態でフォローする場合は相互フォローになる
                    MultiAccountRelationItem.State.Loaded1_MutualFollow
                }
                else -> {
                    // それ以外の場合, 自分がフォローする
                    MultiAccountRelationItem.State.Loaded2_FollowingOnly
                }
            }
        } else {
            when (item.state.value) {
                MultiAccountRelationItem.State.Loaded1_MutualFollow -> {
                    // 相互フォローでフォロー解除の場合は、被フォローになる
                    MultiAccountRelationItem.State.Loaded3_FollowedOnly
                }
                else -> {
                    // それ以外の場合、両方とも非フォローになる
                    MultiAccountRelationItem.State.Loaded4_NotFollowing_NotFollowed
                }
            }
        }
    }

    // dialog dismiss action
    fun dismiss() {
        // Launched so that a non-suspending caller can send the event.
        viewModelScope.launch {
            _dismissEvent.emit(Unit)
        }
    }

    fun setProgressMessage(message: String?) {
        viewModelScope.launch {
            // On a StateFlow this emit has the same effect as setting value, and it never
            // suspends.
            _progressMessage.emit(message)
        }
    }

    /**
     * Must be called before startInitialLoader or any relation or icon loading.
     */
    fun setParams(mScreenNameWIN: ScreenNameWIN, mTabAccountIdWIN: AccountIdWIN, mTabAccountServiceType: ServiceType) {
        this.mScreenNameWIN = mScreenNameWIN
        this.mTabAccountIdWIN = mTabAccountIdWIN
        this.mTabAccountServiceType = mTabAccountServiceType
    }
}
