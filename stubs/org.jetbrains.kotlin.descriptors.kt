// Stand-in: Kotlin front end
package org.jetbrains.kotlin.descriptors

import org.jetbrains.kotlin.types.KotlinType

interface DeclarationDescriptor

interface CallableDescriptor : DeclarationDescriptor { val returnType: KotlinType? }

class VariableDescriptor(val type: KotlinType) : CallableDescriptor { override val returnType get() = type }
