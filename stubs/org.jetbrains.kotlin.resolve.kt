// Stand-in: Kotlin front end
package org.jetbrains.kotlin.resolve

import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.descriptors.DeclarationDescriptor

class BindingContext(private val descriptors: Map<PsiElement, DeclarationDescriptor>) {
    class Slice<K, V>

    /**
     * Any slice reads the same declaration map, unlike Kotlin's per-slice maps.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <K, V> get(slice: Slice<K, V>, key: K) = descriptors[key as PsiElement] as V?

    companion object { val DECLARATION_TO_DESCRIPTOR = Slice<PsiElement, DeclarationDescriptor>() }
}
