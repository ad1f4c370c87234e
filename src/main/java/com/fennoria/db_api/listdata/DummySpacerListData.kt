/*
 * A list row that only reserves space, sized by a height ratio.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.DataId

class DummySpacerListData(val heightRatio: Double) : ListData(ListData.Type.DUMMY_SPACER, DataId(-1))
