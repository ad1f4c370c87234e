/*
 * Converts tab records into list data by handing all four arguments unchanged to an injected
 * ServiceFunctionProvider. The caller's mutable list, set and status map go to that provider as
 * they are, so whatever it writes into them is what the caller sees.
 */
package com.fennoria.core

import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.TabRecord

import jp.quasatro.util.MyLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class TabRecordToListDataConverterImpl: KoinComponent {
    fun convert(
        tabRecords: List<TabRecord>,
        listData: MutableList<ListData>,
        userIdsRequestedToGetRelation: HashSet<String>,
        anyStatusMap: AnyStatusMap
    ) {
        serviceFunctionProvider.convertTabRecordToListData(
            tabRecords,
            listData,
            userIdsRequestedToGetRelation,
            anyStatusMap
        )
    }
    /**
     * Koin's inject resolves the provider lazily on first use in convert, with a new MyLogger as
     * its injection parameter.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by inject {
        parametersOf(MyLogger(""))
    }
}
