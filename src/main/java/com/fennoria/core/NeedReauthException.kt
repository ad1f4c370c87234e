/*
 * Wraps the given exception as its cause; only e is passed to the Exception superclass.
 */
package com.fennoria.core

import com.fennoria.domain.AccountIdWIN

class NeedReauthException(win: AccountIdWIN, e: Exception) : Exception(e)
