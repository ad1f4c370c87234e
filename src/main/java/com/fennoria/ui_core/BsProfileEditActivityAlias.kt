package com.fennoria.ui_core

/**
 * プロフィール編集ActivityのAlias
 */
sealed class BsProfileEditActivityAlias
