/*
 * Each collect collects the source again through FilterLoadingCollector, so downstream collectors
 * never receive a value equal to FilterState.none().
 */
package com.elsanor.common.ai_lib

import R1.FilterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WrappedFlow(private val source: Flow<FilterState>) : Flow<FilterState> {
    override suspend fun collect(collector: FlowCollector<FilterState>) {
        source.collect(FilterLoadingCollector(collector))
    }
}
