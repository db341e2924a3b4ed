// Stand-in: Gradle import
package org.jetbrains.plugins.gradle.model

import java.io.Serializable

interface ExternalDependency : Serializable

data class ExternalProjectDependency(val projectPath: String) : ExternalDependency
