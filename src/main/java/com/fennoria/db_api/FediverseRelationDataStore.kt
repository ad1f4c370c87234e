/*
 * Storage contract for FediverseRelation records, keyed per account by name; saving or deleting a
 * single relation returns a Boolean.
 */
package com.fennoria.db_api

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FediverseRelation

interface FediverseRelationDataStore {
    fun saveRelations(relationList: List<FediverseRelation>)
    fun saveRelation(relationRecord: FediverseRelation): Boolean
    fun getRelation(accountId: AccountIdWIN, name: String): FediverseRelation?
    fun getAllRelations(accountId: AccountIdWIN, idMap: HashMap<String, FollowRelation>)
    fun deleteRelation(accountId: AccountIdWIN, name: String): Boolean
}
