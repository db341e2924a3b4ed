// Stand-in: Kotlin front end
package org.jetbrains.kotlin.resolve.lazy

enum class BodyResolveMode { PARTIAL }
