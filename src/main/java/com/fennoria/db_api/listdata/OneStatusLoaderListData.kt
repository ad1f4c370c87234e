/*
 * A loader row that holds the id of the status being replied to.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.DataId

class OneStatusLoaderListData(val inReplyToStatusId: Long) : ListData(ListData.Type.ONE_STATUS_LOADER, DataId(-1))
