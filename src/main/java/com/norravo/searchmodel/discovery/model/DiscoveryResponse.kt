/*
 * Wraps a status flag, a list of DiscoveryItem values and their Pagination details.
 */
package com.norravo.searchmodel.discovery.model

data class DiscoveryResponse(
    val status: Boolean,
    val data: List<DiscoveryItem>,
    val pagination: Pagination
)
