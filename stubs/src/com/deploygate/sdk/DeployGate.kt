// Stand-in for the DeployGate SDK's callback registration (com.deploygate:sdk; the registry serves only 4.1.0,
// which lacks these calls): a distribution service that is not rebuilt. No DeployGate app runs here, so the SDK
// never initializes and the registered callbacks are never called.
package com.deploygate.sdk

object DeployGate {
    @JvmStatic
    fun registerInitializeCallback(callback: InitializeCallback) {
    }

    @JvmStatic
    fun registerStatusChangeCallback(callback: StatusChangeCallback) {
    }
}

fun interface InitializeCallback {
    fun onInitialized(isServiceAvailable: Boolean)
}

fun interface StatusChangeCallback {
    fun onStatusChanged(isManaged: Boolean, isAuthorized: Boolean, loginUsername: String?, isStopped: Boolean)
}
