package com.fennoria.shared_core

import com.fennoria.domain.AccountIdWIN

/**
 * 再認証が必要な場合の例外
 */
class NeedReauthException(accountIdWIN: AccountIdWIN, ex: Exception) : Exception(ex)
