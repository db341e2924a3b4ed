// Stand-in: Gradle import
package com.intellij.openapi.externalSystem.model.project

open class ModuleData(val id: String)

class ProjectData
