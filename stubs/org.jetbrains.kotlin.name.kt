// Stand-in: Kotlin front end
package org.jetbrains.kotlin.name

class Name(val identifier: String) {
    companion object { fun identifier(name: String) = Name(name) }
}
