// Stand-in: Gradle import
package org.jetbrains.plugins.gradle.model.data

import com.intellij.openapi.externalSystem.model.Key
import com.intellij.openapi.externalSystem.model.project.ModuleData

class GradleSourceSetData(id: String) : ModuleData(id) {
    companion object { val KEY = Key<GradleSourceSetData>("GradleSourceSetData") }
}
