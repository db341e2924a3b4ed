// Stand-in: CIDR debugger
package com.jetbrains.cidr.execution.debugger.evaluation.renderers

import com.jetbrains.cidr.execution.debugger.evaluation.CidrPhysicalValue

open class ValueRenderer(val value: CidrPhysicalValue) {
    open fun getDisplayType() = value.`var`.type
}
