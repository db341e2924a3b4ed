// Stand-in: Kotlin front end
package org.jetbrains.kotlin.incremental.components

enum class NoLookupLocation { FROM_IDE }
