// Stand-in: CIDR debugger
package com.jetbrains.cidr.execution.debugger

import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.jetbrains.cidr.execution.debugger.backend.DebuggerDriver
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors

open class CidrDebugProcess(val project: Project, val driver: DebuggerDriver) {
    private val debuggerThread = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }

    fun <T> postCommand(command: (DebuggerDriver) -> T): CompletableFuture<T> =
        CompletableFuture.supplyAsync({ command(driver) }, debuggerThread)

    open fun newFrame(threadId: Long, frameIndex: Int, position: XSourcePosition?) =
        CidrStackFrame(this, threadId, frameIndex, position)

    open fun getBreakpointHandlers(): Array<XBreakpointHandler<*>> = emptyArray()
}

open class CidrStackFrame(val process: CidrDebugProcess, val threadId: Long, val frameIndex: Int, val sourcePosition: XSourcePosition?)
