/*
 * Wraps a twitter4j UserList as list data of type LIST, keyed by the list's id.
 */
package com.fennoria.db_api.listdata

import twitter4j.UserList

class UserlistListData(val list: UserList) : ListData(ListData.Type.LIST, list.id)
