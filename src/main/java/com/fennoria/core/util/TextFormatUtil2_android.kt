/*
 * Groups digits in threes using the default locale's separator, so 1234567 gives "1,234,567" in an
 * English locale.
 */
package com.fennoria.core.util

import java.text.DecimalFormat

fun formatNumber(num: Long): String {
    return DecimalFormat("#,###").format(num)
}
