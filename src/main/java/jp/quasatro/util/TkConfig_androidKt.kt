@file:JvmName("TkConfig_androidKt")

package jp.quasatro.util

/**
 * Debug mode defaults off on Android; it is changed at runtime through TkConfig.debugMode.
 */
internal val platformBuildConfig: Boolean = false
