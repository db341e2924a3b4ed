// Stand-in: IDE platform
package com.intellij.execution

class ExecutionException(message: String) : Exception(message)
