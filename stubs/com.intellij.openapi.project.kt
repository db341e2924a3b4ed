// Stand-in: IDE platform
package com.intellij.openapi.project

import com.intellij.openapi.externalSystem.model.ExternalProjectInfo
import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile

class Project(
    val modules: List<Module> = emptyList(),
    val externalProjectsData: List<ExternalProjectInfo> = emptyList(),
    val psiFiles: Map<VirtualFile, PsiFile> = emptyMap(),
    var isDumb: Boolean = false)

class DumbService(val isDumb: Boolean) {
    companion object { fun getInstance(project: Project) = DumbService(project.isDumb) }
}
