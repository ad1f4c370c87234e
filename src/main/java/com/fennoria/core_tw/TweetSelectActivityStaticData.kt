/*
 * Holds one ListData list that is shared for the life of the process.
 */
package com.fennoria.core_tw

import com.fennoria.db_api.listdata.ListData
import java.util.LinkedList

// static領域確保のために object 化
object TweetSelectActivityStaticData {
    val sStatusList : LinkedList<ListData> = LinkedList()
}
