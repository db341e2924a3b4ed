/*
 * Finds, for the Gradle-imported module identified by moduleId, the IDE modules and source
 * directories that feed native framework binaries for one platform. findSourceModules first
 * collects the project paths of dependencies that this module's framework binaries export. It then
 * walks every imported Gradle project tree again and keeps modules matching moduleId or one of
 * those paths. findSourceRootsDirectories expands those modules into source roots. Both results
 * are lazy sequences, so the external project data is read only when they are iterated.
 */
package com.jetbrains.kotlin.commonNative.gradle

import com.intellij.openapi.externalSystem.model.ProjectKeys
import com.intellij.openapi.externalSystem.service.project.IdeModelsProviderImpl
import com.intellij.openapi.externalSystem.service.project.ProjectDataManager
import com.intellij.openapi.externalSystem.util.ExternalSystemApiUtil
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.kotlin.idea.caches.project.implementedModules
import org.jetbrains.kotlin.idea.caches.project.isTestModule
import org.jetbrains.kotlin.konan.target.CompilerOutputKind
import org.jetbrains.plugins.gradle.model.ExternalProjectDependency
import org.jetbrains.plugins.gradle.model.data.GradleSourceSetData
import org.jetbrains.plugins.gradle.util.GradleConstants

abstract class KonanGradleTarget {
    /**
     * Compared with each imported module's data id, in the same check as the exported project
     * paths.
     */
    abstract val moduleId: String

    // Non-test IDE modules of source sets that belong to native targets building a framework for the given platform
    fun findSourceModules(project: Project, targetPlatform: String): Sequence<Module> = sequence {
        val exportedDependenciesIds = getModuleExportedDependenciesIds(project)
        val modelsProvider = IdeModelsProviderImpl(project)
        ProjectDataManager.getInstance().getExternalProjectsData(project, GradleConstants.SYSTEM_ID).forEach {
            val projectNode = it.externalProjectStructure ?: return@forEach
            for (module in ExternalSystemApiUtil.findAll(projectNode, ProjectKeys.MODULE)) {
                val moduleData = module.data
                // Keeps the target's own module and every module whose id equals an exported
                // dependency's project path.
                if (moduleData.id != moduleId && !exportedDependenciesIds.contains(moduleData.id)) continue
                // Source sets are read once per module, and only after a native target passes the
                // framework check, so modules with no matching binaries never load them.
                val sourceSetInfo = lazy(LazyThreadSafetyMode.NONE) {
                    ExternalSystemApiUtil.findAll(module, GradleSourceSetData.KEY).map { it.data }
                }
                for (nativeTargetNode in ExternalSystemApiUtil.findAll(module, NATIVE_TARGET_DATA_KEY)) {
                    val nativeTargetData = nativeTargetNode.data
                    fun binaryHasFramework() = nativeTargetData.binaries.any {
                        it.targetPlatform == targetPlatform && it.type == CompilerOutputKind.FRAMEWORK.name
                    }
                    // A target whose binaries are frameworks only for other platforms, or are not
                    // frameworks, is skipped entirely.
                    if (!binaryHasFramework()) continue
                    for (sourceSet in sourceSetInfo.value) {
                        if (!nativeTargetData.moduleIds.contains(sourceSet.id)) continue
                        // Source sets with no IDE module are silently skipped.
                        val moduleFound: Module = modelsProvider.findIdeModule(sourceSet) ?: continue
                        // Nothing removes duplicates, so a module whose source set several native
                        // targets list is yielded once per target.
                        if (!moduleFound.isTestModule) yield(moduleFound)
                    }
                }
            }
        }
    }

    /**
     * Only framework binaries of the module matching moduleId contribute, and only project
     * dependencies, whose paths are kept. The set drops repeats, and it is empty when no module
     * matches.
     */
    private fun getModuleExportedDependenciesIds(project: Project): Set<String> {
        val moduleExportedDependencies = mutableSetOf<String>()
        ProjectDataManager.getInstance().getExternalProjectsData(project, GradleConstants.SYSTEM_ID).forEach {
            val projectNode = it.externalProjectStructure ?: return@forEach
            for (module in ExternalSystemApiUtil.findAll(projectNode, ProjectKeys.MODULE)) {
                val moduleData = module.data
                if (moduleData.id != moduleId) continue
                for (nativeTargetNode in ExternalSystemApiUtil.findAll(module, NATIVE_TARGET_DATA_KEY)) {
                    val nativeTargetData = nativeTargetNode.data
                    moduleExportedDependencies.addAll(nativeTargetData.binaries
                            .filter { it.type == CompilerOutputKind.FRAMEWORK.name }
                            .flatMap { it.exportDependencies }
                            .filterIsInstance<ExternalProjectDependency>()
                            .map { it.projectPath })
                }
            }
        }
        return moduleExportedDependencies
    }

    fun findSourceRootsDirectories(project: Project, targetPlatform: String): Sequence<VirtualFile> = sequence {
        findSourceModules(project, targetPlatform).forEach {
            // getSourceRoots(false) leaves out test roots. Each module's roots come before those
            // of the modules it implements, and a shared implemented module's roots repeat.
            yieldAll(ModuleRootManager.getInstance(it).getSourceRoots(false).asList())
            it.implementedModules.forEach {
                yieldAll(ModuleRootManager.getInstance(it).getSourceRoots(false).asList())
            }
        }
    }
}
