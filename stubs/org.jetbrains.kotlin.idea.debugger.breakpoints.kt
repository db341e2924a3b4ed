// Stand-in: Kotlin IDE plugin
package org.jetbrains.kotlin.idea.debugger.breakpoints

import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.breakpoints.XLineBreakpoint

class KotlinFieldBreakpointType :
    XBreakpointType<XLineBreakpoint<KotlinPropertyBreakpointProperties>, KotlinPropertyBreakpointProperties>()

class KotlinPropertyBreakpointProperties(
    val myClassName: String, val myFieldName: String, val watchAccess: Boolean, val watchModification: Boolean)
