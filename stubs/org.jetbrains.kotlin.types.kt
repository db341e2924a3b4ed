// Stand-in: Kotlin front end
package org.jetbrains.kotlin.types

import org.jetbrains.kotlin.descriptors.VariableDescriptor
import org.jetbrains.kotlin.incremental.components.NoLookupLocation
import org.jetbrains.kotlin.name.Name

class KotlinType(val name: String, vararg val arguments: KotlinType, val members: Map<String, KotlinType> = emptyMap()) {
    val memberScope get() = MemberScope(this)
}

class MemberScope(private val type: KotlinType) {
    fun getContributedVariables(name: Name, location: NoLookupLocation) =
        listOfNotNull(type.members[name.identifier]?.let { VariableDescriptor(it) })
}
