/*
 * Declares a single callback that tells the implementer its list data changed.
 */
package com.fennoria.pf_api

interface TrendFragmentInterface {
    fun notifyListDataChanged()
}
