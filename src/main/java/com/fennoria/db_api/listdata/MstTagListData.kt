/*
 * List row holding a Tag, with a fixed id of -1.
 */
package com.fennoria.db_api.listdata

import torvanix.api.entity.Tag

class MstTagListData(val tag: Tag) : ListData(ListData.Type.MST_TAG, -1)
