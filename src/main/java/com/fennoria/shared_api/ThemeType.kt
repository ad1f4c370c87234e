/*
 * Theme variants that SharedUtilProvider's theme methods receive to pick styling.
 */
package com.fennoria.shared_api

enum class ThemeType {
    Default,
    WithToolbar,
    WithToolbarConfig,
    NoToolbar,
}
