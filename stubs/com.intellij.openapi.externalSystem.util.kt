// Stand-in: Gradle import
package com.intellij.openapi.externalSystem.util

import com.intellij.openapi.externalSystem.model.DataNode
import com.intellij.openapi.externalSystem.model.Key

object ExternalSystemApiUtil {
    @Suppress("UNCHECKED_CAST")
    fun <T> findAll(parent: DataNode<*>, key: Key<T>) = parent.children.filter { it.key == key } as List<DataNode<T>>
}
