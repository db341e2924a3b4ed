// Stand-in: IDE platform
package com.intellij.xdebugger.breakpoints

import com.intellij.openapi.util.UserDataHolderBase

open class XBreakpointType<B, P>

class XLineBreakpoint<P>(val type: XBreakpointType<*, P>, val properties: P?) : UserDataHolderBase()

abstract class XBreakpointHandler<B>(val breakpointTypeClass: Class<out XBreakpointType<B, *>>) {
    abstract fun registerBreakpoint(breakpoint: B)
}
