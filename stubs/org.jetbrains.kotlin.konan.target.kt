// Stand-in: Kotlin/Native target utilities
package org.jetbrains.kotlin.konan.target

enum class CompilerOutputKind { FRAMEWORK }
