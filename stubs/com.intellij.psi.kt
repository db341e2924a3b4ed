// Stand-in: IDE platform
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

open class PsiElement(leafText: String, vararg val children: PsiElement) {
    var parent: PsiElement? = null
    val text: String = leafText + children.joinToString("") { it.text }
    init { children.forEach { it.parent = this } }

    fun findElementAt(offset: Int): PsiElement? {
        var start = 0
        for (child in children) {
            if (offset < start + child.text.length) return child.findElementAt(offset - start)
            start += child.text.length
        }
        return if (children.isEmpty() && offset in text.indices) this else null
    }
}

class PsiFile(vararg children: PsiElement) : PsiElement("", *children)

class PsiManager(val project: Project) {
    fun findFile(file: VirtualFile) = project.psiFiles[file]
    companion object { fun getInstance(project: Project) = PsiManager(project) }
}
