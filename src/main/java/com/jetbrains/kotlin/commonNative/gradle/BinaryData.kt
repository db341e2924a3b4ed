/*
 * Holds one binary's build description, its platform, executable name, exported dependencies,
 * artifact path and build task path, as one Java-serializable value.
 */
package com.jetbrains.kotlin.commonNative.gradle

import java.io.Serializable
import org.jetbrains.plugins.gradle.model.ExternalDependency

/**
 * Being a data class, equality and hashCode compare all seven properties, including the full
 * exported dependency set.
 */
data class BinaryData(
    val type: String,
    val targetPlatform: String,
    val executableName: String,
    val objcGenerics: Boolean,
    val exportDependencies: Set<ExternalDependency>,
    val artifactPath: String,
    val buildTaskPath: String
) : Serializable
