/*
 * Resolves a Taittsuu API client through a new TaittsuuAccountProvider, either from an account
 * object or from an account id, and holds a regex for mentions.
 */
package com.fennoria.core_taittsuu

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TaittsuuAccount
import jp.quasatro.util.MyLogger
import brisatro.TaittsuuClient
import brisatro.TaittsuuException

object BrisatroUtil {
    /**
     * Captures the name after @ (letters, digits, underscore); the regex is built on first use.
     */
    val replyRegex: Regex by lazy { Regex("@([a-zA-Z0-9_]+)", RegexOption.IGNORE_CASE) }

    fun getTaittsuuInstance(account: TPAccount, logger: MyLogger): TaittsuuClient {
        val taittsuuInstance = TaittsuuAccountProvider(logger).getTaittsuuInstance(account as TaittsuuAccount)
        // A null client from the provider makes !! throw NullPointerException, and the cast above
        // throws if the account is not a TaittsuuAccount.
        return taittsuuInstance!!
    }

    fun getTaittsuuInstance(accountIdWIN: AccountIdWIN, logger: MyLogger): TaittsuuClient {
        // Callers get either a non-null client or a TaittsuuException that wraps an
        // IllegalStateException naming the id.
        val taittsuuInstance = TaittsuuAccountProvider(logger).getTaittsuuInstance(accountIdWIN)
            ?: throw TaittsuuException(
                IllegalStateException(
                    "no account for $accountIdWIN"
                )
            )
        return taittsuuInstance
    }
}
