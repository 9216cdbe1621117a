/*
 * Sits between WrappedFlow and the downstream collector, so filtering happens during collection
 * and the source flow stays unchanged.
 */
package com.elsanor.common.ai_lib

import R1.FilterState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every value except the default [FilterState].
 */
class FilterLoadingCollector(
    private val collector: FlowCollector<FilterState>
) : FlowCollector<FilterState> {

    override suspend fun emit(value: FilterState) {
        // The != check uses equals, so any state equal to none() is skipped.
        if (value != FilterState.none()) {
            collector.emit(value)
        }
    }

}
