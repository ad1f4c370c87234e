/*
 * Extension property that asks the account provider, reached through the global context, whether
 * this account's consumer key is premium.
 */
package com.fennoria.auth_api

import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.domain.TPAccount

import jp.quasatro.util.MyContext

val TPAccount.isPremiumKey: Boolean
    get() = MyContext.getContext().asAuthInstanceProvider().accountProvider.isPremiumConsumerKey(consumerKey)
