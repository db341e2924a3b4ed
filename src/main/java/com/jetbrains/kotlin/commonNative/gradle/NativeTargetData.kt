/*
 * Import data of a native target: its source-set module ids and binaries, filed under
 * NATIVE_TARGET_DATA_KEY.
 */
package com.jetbrains.kotlin.commonNative.gradle

import com.intellij.openapi.externalSystem.model.Key
import java.io.Serializable

val NATIVE_TARGET_DATA_KEY = Key<NativeTargetData>("NativeTargetData")

data class NativeTargetData(val moduleIds: Set<String>, val binaries: Collection<BinaryData>) : Serializable
