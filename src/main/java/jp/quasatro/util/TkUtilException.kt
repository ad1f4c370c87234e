package jp.quasatro.util

/**
 * A failure of a utility, such as running out of memory while resizing an image, with its cause.
 */
class TkUtilException(cause: Throwable) : Exception(cause)
