/*
 * Runs a CIDR debug process whose frames are KonanStackFrame objects and whose breakpoint handlers
 * are the inherited ones plus one watchpoint handler made for this process, so Kotlin field
 * breakpoints reach it.
 */
package com.jetbrains.kotlin.commonNative.debugger

import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XSourcePosition
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess
import com.jetbrains.cidr.execution.debugger.backend.DebuggerDriver

class KonanDebugProcess(project: Project, driver: DebuggerDriver) : CidrDebugProcess(project, driver) {
    private val watchpointHandler = KonanWatchpointHandler(this)

    override fun newFrame(threadId: Long, frameIndex: Int, position: XSourcePosition?) =
            KonanStackFrame(this, threadId, frameIndex, position)

    override fun getBreakpointHandlers() = super.getBreakpointHandlers() + watchpointHandler
}
