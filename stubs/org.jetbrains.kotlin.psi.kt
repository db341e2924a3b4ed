// Stand-in: Kotlin front end
package org.jetbrains.kotlin.psi

import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.types.KotlinType

open class KtElement(vararg children: PsiElement) : PsiElement("", *children)

open class KtExpression(vararg children: PsiElement) : KtElement(*children)

class KtBlockExpression(vararg val statements: KtExpression) :
    KtExpression(PsiElement("{\n"), *statements, PsiElement("}"))

class KtProperty(name: String, val type: KotlinType) :
    KtExpression(PsiElement("val "), PsiElement(name), PsiElement("\n")) {
    val identifyingElement get() = children[1]
}
