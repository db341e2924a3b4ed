// Stand-in: IDE platform
package com.intellij.openapi.roots

import com.intellij.openapi.module.Module

class ModuleRootManager(val module: Module) {
    // A test module's roots are test roots.
    fun getSourceRoots(includingTests: Boolean) =
        (if (includingTests || !module.isTest) module.sourceRoots else emptyList()).toTypedArray()

    companion object { fun getInstance(module: Module) = ModuleRootManager(module) }
}
