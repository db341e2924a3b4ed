/*
 * Caches one future per dotted variable path for its runtime type, evaluated once on the debugger
 * thread; after prepareRuntimeTypeFor, runtimeTypeFor blocks on it, giving defaultType when the
 * path was never prepared, evaluation failed or no runtime type came back.
 */
package com.jetbrains.kotlin.commonNative.debugger

import com.intellij.xdebugger.XSourcePosition
import com.jetbrains.cidr.execution.debugger.CidrStackFrame
import java.util.concurrent.CompletableFuture

class KonanStackFrame(process: KonanDebugProcess, threadId: Long, frameIndex: Int, position: XSourcePosition?) :
        CidrStackFrame(process, threadId, frameIndex, position) {
    private val runtimeTypes = HashMap<String, CompletableFuture<String?>>()

    // Once per path, on the debugger thread
    fun prepareRuntimeTypeFor(fullName: String) {
        runtimeTypes.getOrPut(fullName) {
            process.postCommand { it.evaluate(threadId, frameIndex, fullName).runtimeType }.exceptionally { null }
        }
    }

    fun runtimeTypeFor(fullName: String, defaultType: String) = runtimeTypes[fullName]?.get() ?: defaultType
}
