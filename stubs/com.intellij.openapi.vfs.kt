// Stand-in: IDE platform
package com.intellij.openapi.vfs

data class VirtualFile(val path: String) { override fun toString() = path }
