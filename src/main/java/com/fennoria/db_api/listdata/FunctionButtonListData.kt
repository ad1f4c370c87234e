/*
 * A list row showing an action button; the enum picks the action, and every instance uses the
 * placeholder id DataId(-1).
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.DataId

class FunctionButtonListData(
    val functionButtonType: FunctionButtonType
                              ) : ListData(ListData.Type.FUNCTION_BUTTON, DataId(-1)) {
    enum class FunctionButtonType {OPEN_OFFICIAL_APP, SEARCH_AROUND_TWEETS, UNMUTE_THIS_USER, MKY_ANNOUNCEMENT_READ, BS_SEARCH_MORE}
}
