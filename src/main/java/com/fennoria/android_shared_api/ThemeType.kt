/*
 * Lists the four theme variants that SharedUtilProvider's theme methods take.
 */
package com.fennoria.android_shared_api

enum class ThemeType {
    Default,
    WithToolbar,
    WithToolbarConfig,
    NoToolbar,
}
