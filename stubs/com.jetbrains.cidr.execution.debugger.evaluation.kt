// Stand-in: CIDR debugger
package com.jetbrains.cidr.execution.debugger.evaluation

import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.cidr.execution.debugger.CidrStackFrame
import com.jetbrains.cidr.execution.debugger.backend.LLValue
import com.jetbrains.cidr.execution.debugger.evaluation.renderers.ValueRenderer

interface ValueRendererFactory {
    class FactoryContext(val physicalValue: CidrPhysicalValue)

    fun createRenderer(context: FactoryContext): ValueRenderer?
}

open class CidrPhysicalValue(val `var`: LLValue, val frame: CidrStackFrame) : UserDataHolderBase() {
    val name get() = `var`.name
}

class CidrLocalValue(`var`: LLValue, frame: CidrStackFrame) : CidrPhysicalValue(`var`, frame) {
    val process get() = frame.process
    val sourcePosition get() = frame.sourcePosition
}

class CidrMemberValue(`var`: LLValue, val parent: CidrPhysicalValue) : CidrPhysicalValue(`var`, parent.frame)
