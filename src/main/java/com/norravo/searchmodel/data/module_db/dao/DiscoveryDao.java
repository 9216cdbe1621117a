package com.norravo.searchmodel.data.module_db.dao;

/**
 * DAO of search_module_db (see ModuleDatabase). No caller in the tree queries it yet, so it
 * declares no queries.
 */
public interface DiscoveryDao {
}
