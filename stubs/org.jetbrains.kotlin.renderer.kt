// Stand-in: Kotlin front end
package org.jetbrains.kotlin.renderer

import org.jetbrains.kotlin.types.KotlinType

class DescriptorRenderer {
    fun renderType(type: KotlinType): String = type.name.substringAfterLast('.') +
        if (type.arguments.isEmpty()) "" else type.arguments.joinToString(", ", "<", ">") { renderType(it) }

    companion object { val ONLY_NAMES_WITH_SHORT_TYPES = DescriptorRenderer() }
}
