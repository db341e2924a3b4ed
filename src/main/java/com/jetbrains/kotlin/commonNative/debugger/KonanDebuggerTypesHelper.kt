/*
 * Finds the KtBlockExpression around a source position by taking the PSI element at its offset and
 * walking up to the nearest block ancestor; null when the file has no PSI or no block encloses it.
 */
package com.jetbrains.kotlin.commonNative.debugger

import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.xdebugger.XSourcePosition
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess
import org.jetbrains.kotlin.psi.KtBlockExpression

object KonanDebuggerTypesHelper {
    fun findBlockAtPosition(position: XSourcePosition, process: CidrDebugProcess): KtBlockExpression? {
        val file = PsiManager.getInstance(process.project).findFile(position.file) ?: return null
        return PsiTreeUtil.getParentOfType(file.findElementAt(position.offset), KtBlockExpression::class.java)
    }
}
