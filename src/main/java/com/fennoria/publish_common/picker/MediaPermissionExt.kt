package com.fennoria.publish_common.picker

import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.msg_permission_check_after_settings
import resources.msg_permission_denied
import resources.msg_permission_permanently_denied

/**
 * Permission check for the media permission manager
 * Handles permission request flow with denial handling
 * 
 * @param onResult Callback receiving a message (null when granted) and whether the user needs to act
 * @return true if permission granted, false otherwise
 */
suspend fun ensurePermission(
    manager: MediaPermissionManager,
    onResult: (message: String?, needsAction: Boolean) -> Unit
): Boolean {
    // Already granted reports nothing through onResult.
    if (manager.hasPermission()) {
        return true
    }
    
    val granted = manager.requestPermission()
    // Also called with a null message, so callers can clear a previous denial message.
    if (granted) {
        // Permission granted immediately
        onResult(null, false)
        return true
    }
    
    // Permission denied
    if (!manager.isPermanentlyDenied()) {
        // First time denial - show simple message
        onResult(
            getString(Res.string.msg_permission_denied),
            true
        )
        return false
    } else {
        // Permanently denied - show message and open Settings
        onResult(
            getString(Res.string.msg_permission_permanently_denied),
            true
        )
        // The two-second delay is a fixed wait, not a signal that the user came back from
        // Settings; the result is still false, so the caller must check again.
        manager.openAppSettings()
        
        // Wait for user to return from Settings
        delay(2000L)
        
        // Show retry message
        onResult(
            getString(Res.string.msg_permission_check_after_settings),
            true
        )
        return false
    }
}
