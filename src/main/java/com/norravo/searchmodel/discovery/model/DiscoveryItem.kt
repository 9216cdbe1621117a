/*
 * Holds one discovery entry as plain values: an id, several text fields, and a time.
 */
package com.norravo.searchmodel.discovery.model

data class DiscoveryItem(
    val id: Int,
    val language: String,
    val type: String,
    val title: String,
    val thumbnail: String,
    val url: String,
    val time: Long,
    val tags: String
)
