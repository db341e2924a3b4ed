// Stand-in: IDE platform
package com.intellij.debugger.ui.breakpoints

import com.intellij.openapi.util.Key
import com.intellij.xdebugger.breakpoints.XLineBreakpoint

class Breakpoint(val xBreakpoint: XLineBreakpoint<*>) {
    companion object { val DATA_KEY = Key.create<Breakpoint>("JavaBreakpoint") }
}

/**
 * Always a new Breakpoint here. The platform returns the stored one.
 */
object BreakpointManager { fun getJavaBreakpoint(xBreakpoint: XLineBreakpoint<*>) = Breakpoint(xBreakpoint) }
