// Stand-in: CIDR debugger
package com.jetbrains.cidr.execution.debugger.breakpoints

import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess
import com.jetbrains.cidr.execution.debugger.backend.DebuggerDriver

abstract class CidrCodePointHandlerBase<B, C>(val debugProcess: CidrDebugProcess?, type: Class<out XBreakpointType<B, *>>) :
    XBreakpointHandler<B>(type) {
    val codepoints = HashMap<B, Collection<C>>()

    abstract fun addCodepointsInBackend(debuggerDriver: DebuggerDriver, breakpoint: B, threadId: Long, frameIndex: Int): Collection<C>

    override fun registerBreakpoint(breakpoint: B) {
        codepoints[breakpoint] = debugProcess!!.postCommand { addCodepointsInBackend(it, breakpoint, 0, 0) }.get()
    }
}
