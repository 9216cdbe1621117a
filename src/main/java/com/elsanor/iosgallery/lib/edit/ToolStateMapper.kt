/*
 * Pairs the edit properties with the chosen tool type, the input shape the options renderer takes.
 */
package com.elsanor.iosgallery.lib.edit

import app.editor.effects.EditProperties
import app.editor.effects.PropertyType

internal class ToolStateMapper {
    suspend operator fun invoke(
        options: EditProperties,
        tool: PropertyType
    ): Pair<EditProperties, PropertyType> = options to tool
}
