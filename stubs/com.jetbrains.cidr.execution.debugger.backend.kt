// Stand-in: CIDR debugger
package com.jetbrains.cidr.execution.debugger.backend

import com.intellij.execution.ExecutionException

class LLValue(val name: String, val type: String, val runtimeType: String? = null, vararg val members: LLValue)

data class LLSymbolicBreakpoint(val pattern: String, val locations: List<String>)

class DebuggerDriver(val symbols: List<String>, vararg val locals: LLValue) {
    class SymbolicBreakpoint {
        var isRegex = false
        var text: String? = null
        fun setRegexpPattern(regex: Boolean) { isRegex = regex }
        fun setPattern(pattern: String?) { text = pattern }
    }

    val breakpoints = mutableListOf<LLSymbolicBreakpoint>()

    fun addSymbolicBreakpoint(bp: SymbolicBreakpoint): LLSymbolicBreakpoint? {
        val pattern = bp.text ?: return null
        val locations = symbols.filter { if (bp.isRegex) Regex(pattern).containsMatchIn(it) else it == pattern }
        return LLSymbolicBreakpoint(pattern, locations).also { breakpoints += it }
    }

    fun evaluate(threadId: Long, frameIndex: Int, path: String) = path.split('.').fold(LLValue("", "", null, *locals)) { value, name ->
        value.members.find { it.name == name } ?: throw ExecutionException("no $name in $path")
    }
}
