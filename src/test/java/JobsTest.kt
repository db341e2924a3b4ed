/*
 * Checks the example's three jobs against the Example.kt setup: display types in the debugger,
 * getter and setter breakpoints for a watched property, and the source modules and roots of a
 * platform's framework; each test builds its own process or Gradle project.
 */
package example

import com.intellij.debugger.ui.breakpoints.Breakpoint
import com.intellij.openapi.project.Project
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess
import com.jetbrains.cidr.execution.debugger.backend.LLSymbolicBreakpoint
import com.jetbrains.cidr.execution.debugger.backend.LLValue
import com.jetbrains.cidr.execution.debugger.evaluation.CidrLocalValue
import org.jetbrains.kotlin.idea.debugger.breakpoints.KotlinPropertyBreakpointProperties
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test

class DebuggerTypesTest {
    @Test fun `a local property's resolved type`() = assertEquals(listOf("list: ArrayList<String>"), displayTypes(debugProcess(), "list"))

    @Test fun `a member's type from its parent's type`() = assertEquals(listOf("foo.x: Int"), displayTypes(debugProcess(), "foo.x"))

    /**
     * Rendered in full this type is HashMap<String, Map<InternationalCustomerAccountIdentifier,
     * PaymentTransactionHistoryRecord>>, 93 characters; only the collapsed form is expected.
     */
    @Test fun `long type arguments collapse`() = assertEquals(listOf("map: HashMap<...>"), displayTypes(debugProcess(), "map"))

    /**
     * While indexing, the driver's runtime types are expected; args, a parameter and not a
     * property of the block, gets them even with indexing done.
     */
    @Test fun `runtime type by dotted path while indexing or for no property`() {
        assertEquals(listOf("list: kotlin.collections.ArrayList", "foo.x: kotlin.Int"), displayTypes(debugProcess(true), "list", "foo.x"))
        assertEquals(listOf("args: kotlin.Array", "args.size: kotlin.Int"), displayTypes(debugProcess(), "args", "args.size"))
    }

    /**
     * No local is named gone, so the driver would throw on evaluating it; the value's own debugger
     * type, float, is expected.
     */
    @Test fun `debugger's type when the lookup fails`() {
        assertEquals("float", render(CidrLocalValue(LLValue("gone", "float"), frame(debugProcess())))!!.getDisplayType())
    }

    @Test fun `no renderer in other frames`() = assertEquals(listOf("list: null"), displayTypes(CidrDebugProcess(Project(), driver()), "list"))
}

class WatchpointTest {
    @Test fun `breakpoints on the getter and setter`() {
        val process = debugProcess()
        val watchpoint = setWatchpoint(process, KotlinPropertyBreakpointProperties("Foo", "x", true, true))
        // Each symbol carries a kfun: prefix and a signature, so only a containment match, the
        // driver's regex mode, yields these locations; the get-y symbol stays out.
        assertEquals(listOf(LLSymbolicBreakpoint("Foo#<get-x>", listOf("kfun:Foo#<get-x>(){}kotlin.Int")),
            LLSymbolicBreakpoint("Foo#<set-x>", listOf("kfun:Foo#<set-x>(kotlin.Int){}"))), process.driver.breakpoints)
        assertNotNull(watchpoint.getUserData(Breakpoint.DATA_KEY))
    }

    @Test fun `none when nothing is watched`() {
        val process = debugProcess()
        setWatchpoint(process, KotlinPropertyBreakpointProperties("Foo", "x", false, false))
        assertEquals(listOf<LLSymbolicBreakpoint>(), process.driver.breakpoints)
    }
}

class GradleTest {
    private fun modules(platform: String) = SHARED.findSourceModules(gradleProject(), platform).map { it.name }.toList()

    /**
     * :shared:iosTest is a test module and :shared:iosGenerated has no IDE module, so only iosMain
     * remains of :shared's ios_arm64 source sets; :lib follows as an exported project.
     */
    @Test fun `framework source sets and exported projects'`() = assertEquals(listOf(":shared:iosMain", ":lib:iosMain"), modules("ios_arm64"))

    /**
     * commonMain's root comes from the module iosMain implements, between the two iosMain roots.
     */
    @Test fun `roots, then implemented modules' roots`() = assertEquals(listOf("/shared/iosMain", "/shared/commonMain", "/lib/iosMain"),
        SHARED.findSourceRootsDirectories(gradleProject(), "ios_arm64").map { it.path }.toList())

    /**
     * The macos_x64 binary exports nothing, and :lib has no macos_x64 target.
     */
    @Test fun `exported projects without a framework for the platform left out`() =
        assertEquals(listOf(":shared:macosMain"), modules("macos_x64"))
}
