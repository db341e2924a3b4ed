// Stand-in: IDE platform
package com.intellij.psi.util

import com.intellij.psi.PsiElement

object PsiTreeUtil {
    fun <T : PsiElement> getParentOfType(element: PsiElement?, aClass: Class<T>): T? {
        var parent = element?.parent
        while (parent != null && !aClass.isInstance(parent)) parent = parent.parent
        return aClass.cast(parent)
    }
}
