/*
 * Turns Kotlin field breakpoints into symbolic breakpoints on the property's getter and setter in
 * the native backend. Before it registers anything, it attaches a Java-side breakpoint object to
 * the line breakpoint's user data. It then adds one regex breakpoint for each access kind being
 * watched, and returns the ones the driver accepted.
 */
package com.jetbrains.kotlin.commonNative.debugger

import com.intellij.debugger.ui.breakpoints.Breakpoint
import com.intellij.debugger.ui.breakpoints.BreakpointManager
import com.intellij.execution.ExecutionException
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess
import com.jetbrains.cidr.execution.debugger.backend.DebuggerDriver
import com.jetbrains.cidr.execution.debugger.backend.LLSymbolicBreakpoint
import com.jetbrains.cidr.execution.debugger.breakpoints.CidrCodePointHandlerBase
import org.jetbrains.kotlin.idea.debugger.breakpoints.KotlinFieldBreakpointType
import org.jetbrains.kotlin.idea.debugger.breakpoints.KotlinPropertyBreakpointProperties

class KonanWatchpointHandler(debugProcess: CidrDebugProcess?) :
        CidrCodePointHandlerBase<XLineBreakpoint<KotlinPropertyBreakpointProperties>, LLSymbolicBreakpoint>(
                debugProcess,
                KotlinFieldBreakpointType::class.java) {
    @Throws(ExecutionException::class)
    override fun addCodepointsInBackend(debuggerDriver: DebuggerDriver,
                                        breakpoint: XLineBreakpoint<KotlinPropertyBreakpointProperties>,
                                        threadId: Long,
                                        frameIndex: Int): Collection<LLSymbolicBreakpoint> {
        checkKotlinBreakpoint(breakpoint)
        val result = ArrayList<LLSymbolicBreakpoint>()
        // One SymbolicBreakpoint object is reused, and its pattern is replaced before each add.
        val bp = DebuggerDriver.SymbolicBreakpoint()
        bp.setRegexpPattern(true)

        breakpoint.properties?.let {
            if (it.watchAccess) {
                // For class Foo and field x, the pattern is "Foo#<get-x>". The setter uses
                // "<set-x>".
                bp.setPattern(it.myClassName + "#<get-" + it.myFieldName + ">")
                // The driver may return null, and such results are dropped. The list is empty when
                // properties are null or neither flag is set.
                debuggerDriver.addSymbolicBreakpoint(bp)?.let { result.add(it) }
            }
            if (it.watchModification) {
                bp.setPattern(it.myClassName + "#<set-" + it.myFieldName + ">")
                debuggerDriver.addSymbolicBreakpoint(bp)?.let { result.add(it) }
            }
        }

        return result
    }

    private fun checkKotlinBreakpoint(breakpoint: XLineBreakpoint<KotlinPropertyBreakpointProperties>) {
        // The object is only created when missing, so repeated calls keep the first one.
        if (breakpoint.getUserData(Breakpoint.DATA_KEY) == null) {
            val kotlinBreakpoint = BreakpointManager.getJavaBreakpoint(breakpoint)
            breakpoint.putUserData(Breakpoint.DATA_KEY, kotlinBreakpoint)
        }
    }
}
