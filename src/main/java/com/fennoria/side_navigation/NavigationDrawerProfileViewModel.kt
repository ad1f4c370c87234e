/*
 * Holds the profile data shown in the navigation drawer as a StateFlow of UiState. setup resolves
 * the current account from the hosting activity and picks a service-specific loader. loadUser then
 * fetches the user on the IO dispatcher inside viewModelScope and publishes it into the state.
 * redraw refreshes the background-image setting, and getUserBannerImageUrlAndUserUrl reads the
 * latest loaded user from the state.
 */
package com.fennoria.side_navigation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.FennoRia
import com.fennoria.core.FennoRiaInterface
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.UserWrap
import com.fennoria.shared_api.ServiceAccountLoader
import com.fennoria.shared_api.ServiceFunctionProvider
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.orMainAccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NavigationDrawerProfileViewModel : ViewModel() {
    private val logger by lazy { MyLogger("[ND.P]") }

    /**
     * The default for backgroundImageConfig is read from TPConfig when a UiState is built with
     * defaults. copy keeps the old value unless it is passed explicitly, as redraw does.
     */
    data class UiState(
        val userWrap: UserWrap? = null,
        val backgroundImageConfig: Int = TPConfig.sideMenuBackgroundImage.value,
    )
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Accounts with the default id are skipped. The work runs in viewModelScope, so it is
     * cancelled when the ViewModel is cleared.
     */
    private fun loadUser(myScreenName: ScreenName, accountIdWIN: AccountIdWIN, serviceAccountLoader: ServiceAccountLoader) {
        if (accountIdWIN.isDefaultAccountId) {
            logger.ww("loadUser: not authenticated")
            return
        }

        viewModelScope.launch {
            val loadedUserWrap = withContext(Dispatchers.IO) {
                // Any exception becomes null, so a failed load is logged but not rethrown.
                try {
                    val screenNameWithInstance = myScreenName.withInstance(accountIdWIN.instanceName)
                    serviceAccountLoader.loadAccountUser(accountIdWIN, screenNameWithInstance, null)
                } catch (e: Exception) {
                    logger.ee("loadUser: ${e.message}", e)
                    null
                }
            }

            logger.dd { "loaded[${loadedUserWrap?.screenName}]" }

            // A failed load leaves any previously loaded user in place instead of clearing it.
            if (loadedUserWrap != null) {
                _uiState.update {
                    it.copy(
                        userWrap = loadedUserWrap,
                    )
                }
            }
        }
    }

    /**
     * Returns null if there is no user, no banner URL, or no user URL for the instance. Otherwise
     * the pair is (banner URL, user URL).
     */
    fun getUserBannerImageUrlAndUserUrl(instanceName: InstanceName): Pair<String, String>? {
        val userWrap = uiState.value.userWrap ?: return null
        val bannerImageUrl = userWrap.bannerUrl ?: return null
        val userUrl = userWrap.urlGetter(instanceName) ?: return null
        return Pair(bannerImageUrl, userUrl)
    }

    fun redraw() {
        // StateFlow compares by equality, so if the background setting has not changed, the copied
        // data class equals the current state and collectors receive nothing new.
        _uiState.update { currentState ->
            currentState.copy(
                userWrap = uiState.value.userWrap,
                // プロフィール背景画像
                backgroundImageConfig = TPConfig.sideMenuBackgroundImage.value,
            )
        }
    }

    /**
     * Only a FennoRia host is supported; any other context, or one that is not a
     * FennoRiaInterface, leaves the state untouched.
     */
    fun setup(context: Context, serviceFunctionProvider: ServiceFunctionProvider) {
        // Only a FennoRia context goes further, and it must also cast to FennoRiaInterface, or the
        // method returns.
        val hostActivity = if (context is FennoRia) {
            context as? FennoRiaInterface
        } else {
            return
        }
        hostActivity ?: return
        // The account id from the intent is passed through orMainAccountIdWIN before lookup.
        val tabKeyWithAccount = hostActivity.viewModel.intentData.accountIdWINFromIntent.orMainAccountIdWIN()
        val accountEntity = hostActivity.accountRepository.getAccountByAccountId(tabKeyWithAccount)
        logger.dd { "アカウントID[$tabKeyWithAccount], ServiceType[${accountEntity?.serviceType}], myScreenName[${accountEntity?.screenName}]" }
        // An id with no stored account silently leaves the state unchanged.
        if (accountEntity != null) {
            val myScreenName = accountEntity.screenName
            val serviceType: ServiceType = accountEntity.serviceType
            val accountIdWIN = accountEntity.accountIdWIN
            val serviceAccountLoader = serviceFunctionProvider.getServiceAccountLoader(serviceType)
            if (serviceAccountLoader == null) {
                logger.ee("not supported: $serviceType")
                return
            }
            loadUser(myScreenName, accountIdWIN, serviceAccountLoader)
        }
    }
}
