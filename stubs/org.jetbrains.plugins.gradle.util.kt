// Stand-in: Gradle import
package org.jetbrains.plugins.gradle.util

import com.intellij.openapi.externalSystem.model.ProjectSystemId

object GradleConstants { val SYSTEM_ID = ProjectSystemId("GRADLE") }
