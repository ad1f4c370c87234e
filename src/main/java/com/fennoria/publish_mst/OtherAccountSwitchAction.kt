package com.fennoria.publish_mst

import com.fennoria.domain.TPAccount

/** OtherAccountSwitchAction: switch UI mode to another existing account. */
internal fun otherAccountSwitchAction(activity: LegacyMastodonPublishActivity): (TPAccount) -> Unit = activity::switchToOtherAccount
