/*
 * Wraps a raw screen name and pairs it with an instance name to build a ScreenNameWIN.
 */
package com.fennoria.domain

import kotlinx.serialization.Serializable

@Serializable
data class ScreenName(val rawValue: String) {
    override fun toString() = rawValue

    fun withInstance(instanceName: InstanceName) = ScreenNameWIN(this, instanceName)

    /**
     * Builds a new ScreenNameWIN on each access; JvmName keeps this getter apart from the
     * same-named function on the JVM.
     */
    val withTwitterInstance @JvmName("withTwitterInstanceProperty") get() = withInstance(InstanceName.twitter)

    // The accessor form that callers use beside the property
    fun getWithTwitterInstance() = withTwitterInstance
    val withTaittsuuInstance get() = withInstance(InstanceName.taittsuu)
    val withBlueskyInstance get() = withInstance(InstanceName.bsky_social)
}
