package com.fennoria.core.share

/**
 * Share extension identifiers and shared keys
 */
object ShareExtensionKeys {
    // Shared suite identifier
    const val SUITE_NAME = "group.com.example.app"

    // Shared data keys
    const val KEY_PENDING_SHARE = "pending_share_data"
    /**
     * Flag key, separate from the pending payload key above.
     */
    const val KEY_HAS_PENDING_SHARE = "has_pending_share"
}
