package com.fennoria.core_tw.util

/**
 * TwitPane未対応
 */
class UnsupportedTwitterAPIException(message: String) : Exception(message)
