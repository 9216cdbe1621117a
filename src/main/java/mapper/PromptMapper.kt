/*
 * Copies a PromptDto's fields into a PromptEntity, adding the given category id and a false flag
 * for the stored row.
 */
package mapper

import com.elsanor.common.ai_lib.data.local.entity.PromptEntity
import com.elsanor.common.ai_lib.data.remote.model.PromptDto

object PromptMapper {
    /** A downloaded prompt as stored under its category; not reported yet. */
    fun toEntity(dto: PromptDto, categoryId: Int): PromptEntity =
        PromptEntity(dto.id, dto.isPro, dto.suggestedPrompt, dto.isUnlock, false, categoryId)
}
