/*
 * Extension helpers on DraftImpl: restoreAttachedFiles delegates to DraftUtil, and restoreAccount
 * looks up the draft's account among the shared repository's accounts of one service type.
 */
@file:JvmName("DraftUtilKt")

package com.fennoria.publish_common.util

import com.fennoria.android_shared_api.domain.DraftImpl
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.publish_common.model.AttachedMedia
import jp.quasatro.util.MyLogger

fun DraftImpl.restoreAttachedFiles(logger: MyLogger): List<AttachedMedia> {
    return DraftUtil.restoreAttachedFilesFromDraft(this, logger)
}

fun DraftImpl.restoreAccount(logger: MyLogger, serviceType: ServiceType): TPAccount? {
    val accountId = this.accountId
    val accountInstanceName = this.accountInstanceName
    // An ID of "-1" means the draft has no account; this is logged as a warning and returns null.
    if (accountId != "-1") {
        logger.dd {
            "restoreAccount: accountId[$accountId], instanceName[$accountInstanceName]"
        }
        val accounts = SharedCoreAccountProviderProvider.accountRepository.accounts.filter {
            it.serviceType == serviceType
        }
        // When an instance name is set, both ID and instance must match. When it is empty, the
        // first account with that ID wins.
        val result = if (accountInstanceName.isNotEmpty()) {
            accounts.firstOrNull { account ->
                account.accountId.rawValue == accountId && account.instanceName.rawValue == accountInstanceName
            }
        } else {
            accounts.firstOrNull { account ->
                account.accountId.rawValue == accountId
            }
        }
        // An unmatched ID also returns null, with a warning.
        if (result == null) {
            logger.ww("account not found: [$accountId], instanceName[$accountInstanceName]")
        }
        return result
    }
    logger.ww("accountId is -1: [$accountId], instanceName[$accountInstanceName]")
    return null
}
