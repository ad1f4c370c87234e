/*
 * List row for a query string and page number, with id -1.
 */
package com.fennoria.db_api.listdata

class PageListData(val query: String, val page: Int) : ListData(ListData.Type.PAGE, -1)
