/*
 * The third flag is true only when p1 is false and p2 is non-zero: (false, 3) gives (false, 3,
 * true).
 */
package com.elsanor.common.ai_lib

internal object ToggleStateMapper : suspend (Boolean, Int) -> Triple<Boolean, Int, Boolean> {
    override suspend fun invoke(p1: Boolean, p2: Int): Triple<Boolean, Int, Boolean> {
        return Triple(p1, p2, !p1 && p2 != 0)
    }
}
