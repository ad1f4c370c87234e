/*
 * Declares callbacks for a newly created list and for changed list data.
 */
package com.fennoria.pf_api

interface ListsFragmentInterface {
    fun onListCreated(listId: String, listName: String)
    fun notifyListDataChanged()
}
