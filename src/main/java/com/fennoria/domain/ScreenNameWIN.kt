/*
 * Pairs a screen name with an instance name and shows it as a full acct string, or as the bare
 * name for three fixed instances.
 */
package com.fennoria.domain

import kotlinx.serialization.Serializable

// WIN = with instance name
@Serializable
data class ScreenNameWIN(val screenName: ScreenName, val instanceName: InstanceName) {
    val toAcct: String
        get() = "$screenName@$instanceName"

    override fun toString() = toAcct

    // instance 名のうち twitter/taittsuu/bluesky を省略して表示する場合に使う
    val stripTwTaiBsInstance: String
        get() = if (instanceName.isTwitter || instanceName.isTaittsuu || instanceName.isBluesky) {
            screenName.rawValue
        } else {
            toAcct
        }

    companion object {
        /**
         * Wraps both raw strings without checking them.
         */
        fun of(screenName: String, instanceName: String) =
            ScreenNameWIN(ScreenName(screenName), InstanceName(instanceName))
    }
}
