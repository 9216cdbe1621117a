package com.norravo.common.ads.adapter.billing.models

import rc.c_2

/**
 * Every field defaults to null, so an instance needs no arguments.
 */
data class ItemRemove(
    var icon: Int? = null,
    @c_2("name_app")
    var nameApp: String? = null,
    @c_2("type_app")
    var typeApp: String? = null,
)
