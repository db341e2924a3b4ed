/*
 * Returns a KonanValueRenderer when the value's frame is a KonanStackFrame, and null for any other
 * frame.
 */
package com.jetbrains.kotlin.commonNative.debugger

import com.jetbrains.cidr.execution.debugger.evaluation.ValueRendererFactory
import com.jetbrains.cidr.execution.debugger.evaluation.renderers.ValueRenderer

class KonanValueRendererFactory : ValueRendererFactory {
    override fun createRenderer(context: ValueRendererFactory.FactoryContext): ValueRenderer? {
        val physicalValue = context.physicalValue
        if (physicalValue.frame is KonanStackFrame) {
            return KonanValueRenderer(physicalValue)
        }
        return null
    }
}
