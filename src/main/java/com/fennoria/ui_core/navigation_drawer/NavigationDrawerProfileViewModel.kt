/*
 * Holds the navigation drawer's profile state as a StateFlow. setup picks a service-specific
 * account loader and hands off to loadUser, which fetches the user on the IO dispatcher and stores
 * it only when the result is non-null. UiState also carries the side-menu background setting, read
 * from TPConfig2 at creation and again on redraw. getUserBannerImageUrlAndUserUrl reads the last
 * loaded user, so it returns null until a load has finished.
 */
package com.fennoria.ui_core.navigation_drawer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.ServiceAccountLoader
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.TPAccount
import com.fennoria.domain.UserWrap
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class NavigationDrawerProfileViewModel : ViewModel(), KoinComponent {

    private val logger by lazy {
        MyLogger("ND.P")
    }

    // ロガーを渡して取得する
    private val serviceFunctionProvider by inject<ServiceFunctionProvider> { parametersOf(logger) }

    /**
     * The defaults give an empty initial state: no user, and the background setting as read at
     * creation.
     */
    data class UiState(
        val userWrap: UserWrap? = null,
        val backgroundImageConfig: Int = TPConfig2.sideMenuBackgroundImage.value,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * 背景画像のURLとユーザのプロフィール画面URLを取得
     */
    fun getUserBannerImageUrlAndUserUrl(instanceName: InstanceName): Pair<String, String>? {
        /**
         * Any missing piece (no loaded user, no banner, or no URL for the instance) yields null
         * rather than a partial pair.
         */
        val userWrap = uiState.value.userWrap ?: return null
        val bannerUrl = userWrap.bannerUrl ?: return null
        val url = userWrap.urlGetter(instanceName) ?: return null
        return Pair(bannerUrl, url)
    }

    fun setup(account: TPAccount?) {
        logger.dd { "アカウントID[${account?.accountIdWIN}], ServiceType[${account?.serviceType}], myScreenName[${account?.screenName}]" }

        if (account == null) {
            return
        }

        // アカウントのユーザ情報をロードする
        val screenName = account.screenName
        val serviceType = account.serviceType
        val accountLoader = serviceFunctionProvider.getServiceAccountLoader(serviceType)
        // Service types without a loader are logged as errors and leave the state unchanged.
        if (accountLoader == null) {
            logger.ee("not supported: $serviceType")
            return
        }

        loadUser(screenName, account.accountIdWIN, accountLoader)
    }

    fun loadUser(
        screenName: ScreenName,
        accountIdWIN: AccountIdWIN,
        serviceAccountLoader: ServiceAccountLoader
    ) {
        // A default account ID means no authenticated account, so no load is started.
        if (accountIdWIN.isDefaultAccountId()) {
            logger.ww("loadUser: not authenticated")
            return
        }

        viewModelScope.launch {
            // 指定のユーザ情報をロードする
            val userWrap = withContext(Dispatchers.IO) {
                val instanceName = accountIdWIN.instanceName
                // The screen name is qualified with the account's instance before the lookup.
                serviceAccountLoader.loadAccountUserOrNull(
                    accountIdWIN,
                    screenName.withInstance(instanceName),
                    null
                )
            }
            logger.dd { "loaded[${userWrap?.screenName}]" }
            // 表示更新
            userWrap?.let {
                // Only non-null results reach here, so a failed load leaves the previous user
                // displayed.
                _uiState.update { current ->
                    current.copy(userWrap = it)
                }
            }
        }
    }

    fun redraw() {
        _uiState.update {
            // Copies the state with a fresh background setting so observers see a change to it;
            // the loaded user is kept.
            it.copy(
                userWrap = uiState.value.userWrap,
                backgroundImageConfig = TPConfig2.sideMenuBackgroundImage.value,
            )
        }
    }
}
