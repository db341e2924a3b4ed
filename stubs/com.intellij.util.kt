// Stand-in: IDE platform
package com.intellij.util

/**
 * Fixed true here. The platform answers per edition.
 */
object PlatformUtils { fun isCommercialEdition() = true }
