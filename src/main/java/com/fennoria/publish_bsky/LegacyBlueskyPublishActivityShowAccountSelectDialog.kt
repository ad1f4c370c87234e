/*
 * Builds lambdas that delay switching to cross-post or to another account until a caller invokes
 * them.
 */
package com.fennoria.publish_bsky

import com.fennoria.domain.TPAccount

internal fun LegacyBlueskyPublishActivity.crossPostAction(): () -> Unit = { switchToCrossPost() }

internal fun LegacyBlueskyPublishActivity.otherAccountAction(): (TPAccount) -> Unit = { switchToOtherAccount(it) }
