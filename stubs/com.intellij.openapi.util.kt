// Stand-in: IDE platform
package com.intellij.openapi.util

class Key<T>(val name: String) {
    companion object { fun <T> create(name: String) = Key<T>(name) }
}

fun interface Computable<T> { fun compute(): T }

open class UserDataHolderBase {
    private val userData = HashMap<Key<*>, Any?>()
    @Suppress("UNCHECKED_CAST")
    fun <T> getUserData(key: Key<T>) = userData[key] as T?
    fun <T> putUserData(key: Key<T>, value: T?) { userData[key] = value }
}
