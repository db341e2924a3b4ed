// Stand-in: Kotlin IDE plugin
package org.jetbrains.kotlin.idea.caches.project

import com.intellij.openapi.module.Module

val Module.isTestModule get() = isTest

val Module.implementedModules get() = implemented
