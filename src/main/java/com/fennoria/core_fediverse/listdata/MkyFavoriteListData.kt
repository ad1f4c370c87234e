/*
 * Holds a Misskey favorite as MKY_FAVORITE list data without keeping it in a field. The
 * constructors put the response into FediverseDBCache2.sMkyFavoriteCache, and getFavorite reads it
 * back, falling back to rawDataRepository on a miss.
 */
package com.fennoria.core_fediverse.listdata

import org.koin.core.parameter.parametersOf
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import misskey4j.api.response.i.IFavoritesResponse

class MkyFavoriteListData: ListData, org.koin.core.component.KoinComponent {
    private val logger: MyLogger by lazy { MyLogger("MkyFavoriteListData") }

    // Injected from the component's scope, with the logger as parameter
    private val rawDataRepository: RawDataRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: org.koin.core.component.KoinComponent = this
        // Uses the object's own scope only if it is a KoinScopeComponent, and the root scope
        // otherwise.
        val scope = if (component is org.koin.core.component.KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        scope.get<RawDataRepository>(RawDataRepository::class, null) { parametersOf(logger) }
    }
    private val misskeyIdConverter: MisskeyIdConverter by lazy { MisskeyIdConverter(logger) }

    constructor(favorite: IFavoritesResponse) : super(ListData.Type.MKY_FAVORITE, DataId(favorite.id)) {
        FediverseDBCache2.sMkyFavoriteCache.put(id, favorite)
    }

    /**
     * A null favorite is not cached, so the first getFavorite afterwards goes to the repository.
     */
    constructor(id: DataId, favorite: IFavoritesResponse?) : super(ListData.Type.MKY_FAVORITE, id) {
        if (favorite != null) {
            FediverseDBCache2.sMkyFavoriteCache.put(id.did, favorite)
        }
    }

    /**
     * The table key is the Long from misskeyIdToLongId written as decimal text, not the raw id.
     */
    override val didForTableKey get() = misskeyIdConverter.misskeyIdToLongId(id).toString()

    /**
     * On a cache miss the caller's name is logged, and the loaded result is not put back into the
     * cache here. A null load throws NullPointerException.
     */
    fun getFavorite(): IFavoritesResponse = FediverseDBCache2.sMkyFavoriteCache.get(id) as IFavoritesResponse? ?: run {
        logger.dd { "load from db[$id], caller: ${MyLog.callerMethodName}" }
        rawDataRepository.loadMkyFavorite(id, logger)!!
    }

    /**
     * Only the id's string form is stored, so an id printing as abc gives {"original_did":"abc"};
     * the favorite itself is not serialized.
     */
    val recordData: String
        get() = "{\"original_did\":\"${id}\"}"

    override fun toString(): String {
        return "MkyFavoriteListData()"
    }
}
