// Stand-in: IDE platform
package com.intellij.openapi.module

import com.intellij.openapi.vfs.VirtualFile

class Module(
    val name: String,
    val sourceRoots: List<VirtualFile>,
    val isTest: Boolean = false,
    val implemented: List<Module> = emptyList()) {
    override fun toString() = name
}
