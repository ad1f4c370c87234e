/*
 * Contract for a timeline pane: its owning account, PaneParam settings, type and tab key, JSON
 * text form, and flags for storage, paging, ordering and startup.
 */
package com.fennoria.domain

interface PaneInfo {
    var accountId: AccountId
    fun getActualAccountIdWIN(
        @Suppress("UNUSED_PARAMETER")
        fallbackAccountIdWIN: AccountIdWIN
    ): AccountIdWIN
    fun getColorOrDefaultIconColor(color: TPColor): TPColor
    var accountIdWIN: AccountIdWIN
    val param: PaneParam
    val tabKey: TabKey?
    val type: PaneType
    var useAutoUpdate: Boolean
    fun toJsonText(): String
    var isStartupPane: Boolean
    val isDBStorableType: Boolean
    val isTokenPager: Boolean
    fun isShowMutualFollowMarkConfig(myAccountIdWIN: ScreenNameWIN?): Boolean
    var tabAccountInstanceName: InstanceName?
    val isDefaultAccountHomeTab: Boolean
    /**
     * True only when the account id is the default one, a tab instance name is set and the pane
     * type's service is Mastodon.
     */
    val isMastodonVirtualAccount: Boolean
        get() = accountId.isDefaultAccountId &&
            tabAccountInstanceName != null &&
            type.serviceType == ServiceType.Mastodon

    override fun equals(other: Any?): Boolean

    fun removeAccountId()
    val isKeepOrder: Boolean
}
