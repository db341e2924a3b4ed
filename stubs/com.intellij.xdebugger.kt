// Stand-in: IDE platform
package com.intellij.xdebugger

import com.intellij.openapi.vfs.VirtualFile

class XSourcePosition(val file: VirtualFile, val offset: Int)
