/*
 * Exposes flavor constants and account access for auth code from a single object.
 */
package com.fennoria.auth_api.di

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants

interface AuthInstanceProvider {
    val flavorConstants: FlavorConstants
    val accountRepository: AccountRepository
    val accountProvider: AccountProvider
}
