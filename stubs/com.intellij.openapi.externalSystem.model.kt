// Stand-in: Gradle import
package com.intellij.openapi.externalSystem.model

import com.intellij.openapi.externalSystem.model.project.ModuleData
import com.intellij.openapi.externalSystem.model.project.ProjectData

/**
 * Keys compare by identity here, not by dataType as in the platform.
 */
class Key<T>(val dataType: String)

class DataNode<T>(val key: Key<T>, val data: T, vararg val children: DataNode<*>)

object ProjectKeys { val MODULE = Key<ModuleData>("MODULE") }

class ProjectSystemId(val id: String)

class ExternalProjectInfo(val externalProjectStructure: DataNode<ProjectData>?)
