// Stand-in: IDE platform
package com.intellij.openapi.application

import com.intellij.openapi.util.Computable

/**
 * Runs it with no read lock, unlike the platform, which holds one.
 */
object Application { fun <T> runReadAction(computable: Computable<T>) = computable.compute() }

object ApplicationManager { fun getApplication() = Application }
