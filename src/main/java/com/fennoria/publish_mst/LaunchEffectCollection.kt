/*
 * Starts effect collection for the activity in a new coroutine of the given scope, returning its
 * Job.
 */
package com.fennoria.publish_mst

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun launchEffectCollection(scope: CoroutineScope, activity: LegacyMastodonPublishActivity) =
    scope.launch { collectEffects(activity) }
