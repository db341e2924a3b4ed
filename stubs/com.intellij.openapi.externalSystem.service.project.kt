// Stand-in: Gradle import
package com.intellij.openapi.externalSystem.service.project

import com.intellij.openapi.externalSystem.model.ProjectSystemId
import com.intellij.openapi.externalSystem.model.project.ModuleData
import com.intellij.openapi.project.Project

object ProjectDataManager {
    fun getInstance() = this
    /**
     * Ignores id, unlike the platform, which returns only that system's data.
     */
    fun getExternalProjectsData(project: Project, id: ProjectSystemId) = project.externalProjectsData
}

class IdeModelsProviderImpl(val project: Project) {
    fun findIdeModule(module: ModuleData) = project.modules.find { it.name == module.id }
}
