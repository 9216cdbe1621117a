/*
 * Packs trial flag and credits into a triple whose third flag is true only outside a trial with
 * nonzero credits.
 */
package com.elsanor.common.ai_lib

internal class CreditFlagsCombiner {
    suspend operator fun invoke(isFreeTrial: Boolean, credits: Int): Triple<Boolean, Int, Boolean> {
        return Triple(isFreeTrial, credits, !isFreeTrial && credits != 0)
    }
}
