/*
 * Groups the Fediverse actions the core needs: showing server info, loading an instance's custom
 * emojis, converting IDs, and switching accounts from a user view.
 */
package com.fennoria.core.api

import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPEmoji

interface FediverseFunctionProvider {

    fun showServerInfo(account: TPAccount)

    suspend fun loadInstanceEmojis(
        serviceType: ServiceType?,
        instanceName: InstanceName,
        alsoLoadDefaultFediverse: Boolean
    ): List<TPEmoji>

    /**
     * Both the argument and the result are nullable, so callers must handle a null result.
     */
    fun convertMisskeyIdToLongIdOrNull(misskeyId: String?): Long?

    /**
     * アカウント切替要求（ユーザ詳細画面で操作してきたアカウントへの切替確認ダイアログの表示を要求）
     *
     * @param newAccount 別のアカウント
     * @param newScreenName 切替対象のユーザのID
     * @return true=切り替え指示ができた
     */
    fun showUserTimelineWithAnotherAccount(
        newAccount: TPAccount,
        newScreenName: ScreenNameWIN
    ): Boolean
}
