package com.fennoria.core

/**
 * ダミークラス(使わない)
 */
sealed class BsProfileEditActivityAlias
