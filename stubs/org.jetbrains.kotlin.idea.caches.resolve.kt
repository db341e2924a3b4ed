// Stand-in: Kotlin IDE plugin
package org.jetbrains.kotlin.idea.caches.resolve

import org.jetbrains.kotlin.descriptors.VariableDescriptor
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.resolve.BindingContext
import org.jetbrains.kotlin.resolve.lazy.BodyResolveMode

/**
 * Ignores mode and records only a KtProperty receiver, unlike Kotlin's, which resolves nested
 * declarations too.
 */
fun KtElement.analyze(mode: BodyResolveMode) =
    BindingContext(if (this is KtProperty) mapOf(this to VariableDescriptor(type)) else emptyMap())
