/*
 * Exposes the Koin-provided AccountProvider, AccountRepository and FlavorConstants through a plain
 * object. Each one is resolved lazily on first access, so Koin must be started before that access.
 */
package com.fennoria.core.util

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object SharedCoreAccountProviderProvider : KoinComponent {
    val accountProvider by inject<AccountProvider>()
    val accountRepository by inject<AccountRepository>()
    val flavorConstants by inject<FlavorConstants>()
}
