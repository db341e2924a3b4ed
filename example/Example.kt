// The start: plays the IDE and runs each job.
package example

import com.intellij.openapi.externalSystem.model.DataNode
import com.intellij.openapi.externalSystem.model.ExternalProjectInfo
import com.intellij.openapi.externalSystem.model.Key
import com.intellij.openapi.externalSystem.model.ProjectKeys
import com.intellij.openapi.externalSystem.model.project.ModuleData
import com.intellij.openapi.externalSystem.model.project.ProjectData
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess
import com.jetbrains.cidr.execution.debugger.backend.DebuggerDriver
import com.jetbrains.cidr.execution.debugger.backend.LLValue
import com.jetbrains.cidr.execution.debugger.evaluation.CidrLocalValue
import com.jetbrains.cidr.execution.debugger.evaluation.CidrMemberValue
import com.jetbrains.cidr.execution.debugger.evaluation.CidrPhysicalValue
import com.jetbrains.cidr.execution.debugger.evaluation.ValueRendererFactory
import com.jetbrains.kotlin.commonNative.debugger.KonanDebugProcess
import com.jetbrains.kotlin.commonNative.gradle.BinaryData
import com.jetbrains.kotlin.commonNative.gradle.KonanGradleTarget
import com.jetbrains.kotlin.commonNative.gradle.NATIVE_TARGET_DATA_KEY
import com.jetbrains.kotlin.commonNative.gradle.NativeTargetData
import javax.xml.parsers.DocumentBuilderFactory
import org.jetbrains.kotlin.idea.debugger.breakpoints.KotlinFieldBreakpointType
import org.jetbrains.kotlin.idea.debugger.breakpoints.KotlinPropertyBreakpointProperties
import org.jetbrains.kotlin.psi.KtBlockExpression
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.types.KotlinType
import org.jetbrains.plugins.gradle.model.ExternalProjectDependency
import org.jetbrains.plugins.gradle.model.data.GradleSourceSetData

/**
 * The file every frame position points into, mapped to mainKt() in debugProcess's project.
 */
val MAIN_KT = VirtualFile("/app/main.kt")

// The host's parse of main.kt
fun mainKt() = PsiFile(PsiElement("fun main(args: Array<String>) "), KtBlockExpression(
    KtProperty("list", KotlinType("kotlin.collections.ArrayList", KotlinType("kotlin.String"))),
    KtProperty("foo", KotlinType("Foo", members = mapOf("x" to KotlinType("kotlin.Int")))),
    KtProperty("map", KotlinType("kotlin.collections.HashMap", KotlinType("kotlin.String"), KotlinType("kotlin.collections.Map",
        KotlinType("app.InternationalCustomerAccountIdentifier"), KotlinType("app.PaymentTransactionHistoryRecord"))))))

// The stopped program: its symbols and its frame's locals
fun driver() = DebuggerDriver(listOf("kfun:Foo#<get-x>(){}kotlin.Int", "kfun:Foo#<set-x>(kotlin.Int){}", "kfun:Foo#<get-y>(){}kotlin.Int"),
    LLValue("list", "ObjHeader *", "kotlin.collections.ArrayList"),
    LLValue("foo", "ObjHeader *", "Foo", LLValue("x", "int", "kotlin.Int")),
    LLValue("map", "ObjHeader *", "kotlin.collections.HashMap"),
    LLValue("args", "ObjHeader *", "kotlin.Array", LLValue("size", "int", "kotlin.Int")))

/**
 * Each call builds a fresh process, driver and parse, so tests share no state; dumb = true puts
 * the project in indexing mode, as DumbService reports it.
 */
fun debugProcess(dumb: Boolean = false) = KonanDebugProcess(Project(psiFiles = mapOf(MAIN_KT to mainKt()), isDumb = dumb), driver())

/**
 * The offset is the last '}' of main.kt's text, the block's closing-brace leaf, whose parent is
 * the KtBlockExpression holding list, foo and map; a KonanDebugProcess makes this a
 * KonanStackFrame, a plain CidrDebugProcess a CidrStackFrame.
 */
fun frame(process: CidrDebugProcess) = process.newFrame(1, 0, XSourcePosition(MAIN_KT, mainKt().text.lastIndexOf('}')))

// The factory that META-INF/plugin.xml registers, loaded once
val RENDERER_FACTORY = run {
    // Takes the implementation attribute of the first valueRendererFactory element in
    // META-INF/plugin.xml on the context class loader; if the file, element or attribute is
    // missing, initialization throws and every later use of RENDERER_FACTORY fails.
    val plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(Thread.currentThread().contextClassLoader.getResourceAsStream("META-INF/plugin.xml"))
    val name = plugin.getElementsByTagName("valueRendererFactory").item(0).attributes.getNamedItem("implementation").nodeValue
    // Needs a no-argument constructor, and the cast throws unless the class implements
    // ValueRendererFactory.
    Class.forName(name).getDeclaredConstructor().newInstance() as ValueRendererFactory
}

// "path: type" for dotted paths into the locals, parents rendered first
fun displayTypes(process: CidrDebugProcess, vararg paths: String) = paths.map { path ->
    val names = path.split('.')
    // A fresh frame per path, so nothing cached on a frame carries over to the next path; first
    // throws NoSuchElementException when no local has the head name.
    val local: CidrPhysicalValue = CidrLocalValue(process.driver.locals.first { it.name == names[0] }, frame(process))
    // For "args.size" the fold renders args and drops the result, then wraps its size member in a
    // CidrMemberValue whose parent is args.
    val value = names.drop(1).fold(local) { parent, name -> render(parent); CidrMemberValue(parent.`var`.members.first { it.name == name }, parent) }
    "$path: ${render(value)?.getDisplayType()}"
}

/**
 * Null when the factory makes no renderer, which the safe call in displayTypes prints as "null".
 */
fun render(value: CidrPhysicalValue) = RENDERER_FACTORY.createRenderer(ValueRendererFactory.FactoryContext(value))

// The IDE hands a breakpoint to the handlers of its type
@Suppress("UNCHECKED_CAST")
fun setWatchpoint(process: CidrDebugProcess, properties: KotlinPropertyBreakpointProperties) =
    XLineBreakpoint(KotlinFieldBreakpointType(), properties).also { watchpoint ->
        process.getBreakpointHandlers().filter { it.breakpointTypeClass.isInstance(watchpoint.type) }
            .forEach { (it as XBreakpointHandler<Any>).registerBreakpoint(watchpoint) }
    }

/**
 * The id is the module name and, with ':' turned into '/', its one source root: ":shared:iosMain"
 * gets "/shared/iosMain".
 */
fun ideModule(id: String, isTest: Boolean = false, vararg implemented: Module) =
    Module(id, listOf(VirtualFile(id.replace(':', '/'))), isTest, implemented.toList())

fun module(id: String, vararg children: DataNode<*>) = DataNode(ProjectKeys.MODULE, ModuleData(id), *children)

/**
 * Source-set ids equal IDE module names because IdeModelsProviderImpl matches a ModuleData id to a
 * module name.
 */
fun sourceSet(id: String) = DataNode(GradleSourceSetData.KEY, GradleSourceSetData(id))

/**
 * Lists the source sets built for platform and one FRAMEWORK binary named Shared; each id in
 * exports becomes an ExternalProjectDependency of that binary.
 */
fun nativeTarget(platform: String, vararg moduleIds: String, exports: Set<String> = emptySet()) =
    DataNode(NATIVE_TARGET_DATA_KEY, NativeTargetData(moduleIds.toSet(), listOf(BinaryData("FRAMEWORK", platform, "Shared", false,
        exports.map { ExternalProjectDependency(it) }.toSet(), "build/Shared.framework", ":link"))))

// The imported build: the ios_arm64 framework of :shared exports :lib
fun gradleProject(): Project {
    // Kept in a value so :shared:iosMain can name this same instance as the module it implements.
    val common = ideModule(":shared:commonMain")
    // :shared's ios_arm64 target covers iosTest, iosGenerated and iosMain and exports :lib, its
    // macos_x64 target exports nothing, and no target exports :other.
    val build = DataNode(Key("PROJECT"), ProjectData(),
        module(":shared", sourceSet(":shared:commonMain"), sourceSet(":shared:iosTest"), sourceSet(":shared:iosGenerated"),
            sourceSet(":shared:iosMain"), sourceSet(":shared:macosMain"), nativeTarget("macos_x64", ":shared:macosMain"),
            nativeTarget("ios_arm64", ":shared:iosTest", ":shared:iosGenerated", ":shared:iosMain", exports = setOf(":lib"))),
        module(":lib", sourceSet(":lib:iosMain"), nativeTarget("ios_arm64", ":lib:iosMain")),
        module(":other", sourceSet(":other:iosMain"), nativeTarget("ios_arm64", ":other:iosMain")))
    // There is no IDE module for :shared:iosGenerated, and :shared:iosTest is a test module, whose
    // roots ModuleRootManager returns only when tests are included.
    return Project(listOf(common, ideModule(":shared:iosMain", false, common), ideModule(":shared:iosTest", true),
        ideModule(":shared:macosMain"), ideModule(":lib:iosMain"), ideModule(":other:iosMain")),
        listOf(ExternalProjectInfo(build)))
}

/**
 * The :shared Gradle module, asked per platform for the modules and roots behind its framework.
 */
val SHARED = object : KonanGradleTarget() { override val moduleId = ":shared" }

fun main() {
    val process = debugProcess()
    setWatchpoint(process, KotlinPropertyBreakpointProperties("Foo", "x", true, true))
    println("Watchpoint on Foo.x: ${process.driver.breakpoints}")
    val paths = arrayOf("list", "foo", "foo.x", "map", "args", "args.size")
    println("Types: ${displayTypes(process, *paths)}")
    println("Types while indexing: ${displayTypes(debugProcess(true), *paths)}")
    // A plain CidrDebugProcess, whose frames are not KonanStackFrame objects.
    println("Types in a frame of another process: ${displayTypes(CidrDebugProcess(Project(), driver()), "list")}")
    println("Source modules for ios_arm64: ${SHARED.findSourceModules(gradleProject(), "ios_arm64").toList()}")
    println("Source roots for ios_arm64: ${SHARED.findSourceRootsDirectories(gradleProject(), "ios_arm64").toList()}")
}
