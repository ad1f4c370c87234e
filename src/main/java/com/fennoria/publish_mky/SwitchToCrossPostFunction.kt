/*
 * Exposes the activity's switchToCrossPost as a no-argument function value.
 */
package com.fennoria.publish_mky

class SwitchToCrossPostFunction(private val activity: LegacyMisskeyPublishActivity) : () -> Unit {
    override fun invoke(): Unit = activity.switchToCrossPost()
}
