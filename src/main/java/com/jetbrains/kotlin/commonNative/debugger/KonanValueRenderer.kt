/*
 * Works out the type text the native debugger shows for Kotlin/Native values. Each renderer first
 * stores data on its value inside a read action: a dotted full name, and, when indexing is
 * finished and the edition is commercial, a statically resolved Kotlin type. A member value only
 * gets this data if its parent already carries it. The renderer then asks the KonanStackFrame to
 * prepare a runtime type for that name. getDisplayType uses the resolved type first, then the
 * frame's runtime type, then the debugger's raw type.
 */
package com.jetbrains.kotlin.commonNative.debugger

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.Key
import com.intellij.util.PlatformUtils
import com.jetbrains.cidr.execution.debugger.evaluation.CidrLocalValue
import com.jetbrains.cidr.execution.debugger.evaluation.CidrMemberValue
import com.jetbrains.cidr.execution.debugger.evaluation.CidrPhysicalValue
import com.jetbrains.cidr.execution.debugger.evaluation.renderers.ValueRenderer
import org.jetbrains.kotlin.descriptors.CallableDescriptor
import org.jetbrains.kotlin.idea.caches.resolve.analyze
import org.jetbrains.kotlin.incremental.components.NoLookupLocation
import org.jetbrains.kotlin.name.Name
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.renderer.DescriptorRenderer
import org.jetbrains.kotlin.resolve.BindingContext
import org.jetbrains.kotlin.resolve.lazy.BodyResolveMode
import org.jetbrains.kotlin.types.KotlinType

class KonanValueRenderer(value: CidrPhysicalValue) : ValueRenderer(value) {
    companion object {
        private val RESOLVED_TYPE_KEY = Key.create<KotlinType?>("ResolvedType")
        private val FULL_NAME_KEY = Key.create<String>("FullName")
        private const val GENERICS_LENGTH_LIMITATION = 80

        /**
         * The name is stored before any check, so a local keeps its full name even when type
         * resolution returns early. It returns early when there is no source position, no
         * enclosing block, or no property with the same name.
         */
        private fun computeTypeAndName(localValue: CidrLocalValue) {
            localValue.putUserData(FULL_NAME_KEY, localValue.name)

            val process = localValue.process
            // Resolution needs indexes, so it is skipped in dumb mode.
            if (!DumbService.getInstance(process.project).isDumb && PlatformUtils.isCommercialEdition()) {
                val block = KonanDebuggerTypesHelper.findBlockAtPosition(localValue.sourcePosition ?: return, process)
                val property = block?.statements?.firstOrNull { it is KtProperty &&
                        it.identifyingElement?.text == localValue.name } as? KtProperty ?: return

                val bindingContext = property.analyze(BodyResolveMode.PARTIAL)

                // The declared return type may be null; null is stored as is.
                val returnType = (bindingContext[BindingContext.DECLARATION_TO_DESCRIPTOR, property] as? CallableDescriptor)?.returnType
                localValue.putUserData(RESOLVED_TYPE_KEY, returnType)
            }
        }

        /**
         * The full name is the parent's name plus the member's, e.g. "p.x" for member x of p. The
         * type is the first variable called x in the parent type's member scope. If no such
         * variable is found, null is stored.
         */
        private fun computeTypeAndName(memberValue: CidrMemberValue) {
            memberValue.parent.getUserData(FULL_NAME_KEY)?.let { parentName ->
                memberValue.putUserData(FULL_NAME_KEY, "$parentName.${memberValue.name}")
            }

            memberValue.parent.getUserData(RESOLVED_TYPE_KEY)?.let { parentType ->
                val descriptor = parentType.memberScope.getContributedVariables(Name.identifier(memberValue.name), NoLookupLocation.FROM_IDE).firstOrNull()
                memberValue.putUserData(RESOLVED_TYPE_KEY, descriptor?.type)
            }
        }

        // Collapses the type arguments to "<...>" when they are too long to display
        private fun limitGenericsInfo(typeName: String): String {
            val beginIndex = typeName.indexOf('<')
            val endIndex = typeName.lastIndexOf('>')
            // The type name is kept unless the last '>' is at least 80 characters after the first
            // '<'. For example, with '<' at 3 and '>' at 83, "Map<…>" becomes "Map<...>". With no
            // '<', both indices are -1, and the name passes through.
            if (beginIndex + GENERICS_LENGTH_LIMITATION > endIndex)
                return typeName

            return "${typeName.substring(0, beginIndex)}<...>"
        }
    }

    override fun getDisplayType(): String {
        val physicalValue = value

        physicalValue.getUserData(RESOLVED_TYPE_KEY)?.let {
            return limitGenericsInfo(DescriptorRenderer.ONLY_NAMES_WITH_SHORT_TYPES.renderType(it))
        }

        physicalValue.getUserData(FULL_NAME_KEY)?.let {
            // The cast holds because the factory only creates this renderer for KonanStackFrame
            // frames.
            return (physicalValue.frame as KonanStackFrame).runtimeTypeFor(it, physicalValue.`var`.type)
        }

        return physicalValue.`var`.type
    }

    init {
        // PSI lookup and analysis must run under a read action. Values that are neither locals nor
        // members get no data, so they show the raw type.
        ApplicationManager.getApplication().runReadAction(Computable {
            when (value) {
                is CidrLocalValue -> computeTypeAndName(value)
                is CidrMemberValue -> computeTypeAndName(value)
            }
        })

        // This runs after the read action, and only once a full name exists.
        value.getUserData(FULL_NAME_KEY)?.let {
            (value.frame as KonanStackFrame).prepareRuntimeTypeFor(it)
        }
    }
}
