package com.fennoria.publish_mst

/** CrossPostSwitchAction: switch UI mode to cross-post. */
internal fun crossPostSwitchAction(activity: LegacyMastodonPublishActivity): () -> Unit = activity::switchToCrossPost
