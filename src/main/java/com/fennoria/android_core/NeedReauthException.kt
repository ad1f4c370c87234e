/*
 * Exception that wraps another one as its cause and is built with an account id alongside.
 */
package com.fennoria.android_core

import com.fennoria.domain.AccountIdWIN

class NeedReauthException(accountIdWIN: AccountIdWIN, ex: Exception) : Exception(ex)
