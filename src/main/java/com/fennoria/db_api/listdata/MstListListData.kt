/*
 * Adapts an MstList to an MST_LIST entry whose id is the list's own id.
 */
package com.fennoria.db_api.listdata

import torvanix.api.entity.MstList

class MstListListData(val list: MstList) : ListData(Type.MST_LIST, list.id)
