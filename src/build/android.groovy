// Android build glue for Maven, run by gmavenplus before kapt/compile.
// 1. unpack every AAR in the resolved dependencies, put its classes.jar (and libs/*.jar)
//    on the compile/test class path in place of the .aar;
// 2. run aapt over app + AAR resources -> R.java (app + library packages) and a resource apk;
// 3. write com/android/tools/test_config.properties for Robolectric;
// 4. relocate the kotlin-android-extensions compiler plugin (built for the shaded
//    kotlin-compiler-embeddable) to the unshaded kotlin-compiler used by kotlin-maven-plugin.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
def props = project.properties

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { ZipEntry e ->
            def out = new File(dir, e.name)
            if (e.isDirectory()) { out.mkdirs() } else {
                out.parentFile.mkdirs()
                out.withOutputStream { os -> os << zf.getInputStream(e) }
            }
        }
    }
}

// ---- 1. AARs -> class path -------------------------------------------------
def resDirs = []
def packages = new LinkedHashSet<String>()
def extra = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        stamp.text = a.file.path
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) { // an AAR without code: give the class path an empty jar
        new ZipOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '-libs-' + jar.name.replace('.jar', ''),
                a.version, a.scope, 'jar', null, jarHandler)
        x.file = jar
        extra << x
    }
    if (a.scope == 'test') return          // e.g. androidx.test:monitor: class path only
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) resDirs << res
    def m = (new File(dir, 'AndroidManifest.xml').text =~ /package\s*=\s*"([^"]+)"/)
    if (m.find()) packages << m.group(1)
}
project.artifacts.addAll(extra)
log.info("android: ${packages.size()} AAR packages, ${resDirs.size()} res dirs, ${extra.size()} extra jars")

// ---- 2. aapt -----------------------------------------------------------------
def appPackage = props['android.package']
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appRes = new File(project.basedir, 'src/main/res')
def assets = new File(project.basedir, 'src/main/assets')
def rDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'android/resources.ap_')
rDir.deleteDir(); rDir.mkdirs(); apk.parentFile.mkdirs(); apk.delete()
packages.remove(appPackage)
def cmd = [props['android.aapt'] ?: 'aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, '-I', props['android.framework'],
           '-J', rDir.path, '-F', apk.path]
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
if (packages) cmd += ['--extra-packages', packages.join(':')]
log.info('android: ' + cmd.join(' '))
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def output = proc.inputStream.text
if (proc.waitFor() != 0) {
    log.error(output)
    throw new IllegalStateException("aapt failed (exit ${proc.exitValue()}); command: ${cmd.join(' ')}")
}
if (output.trim()) log.info(output.readLines().take(20).join('\n'))
project.addCompileSourceRoot(rDir.path)
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)

// ---- 3. Robolectric config -----------------------------------------------------
def tc = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPackage}
""" + (assets.isDirectory() ? "android_merged_assets=${assets.absolutePath}\n" : '')

// ---- 4. relocate kotlin-android-extensions ----------------------------------------
// Since Kotlin 1.8 its registrar always reports "no longer supported" as an error
// (AndroidComponentRegistrar.Companion.reportRemovedError): that method is emptied here.
class SkipRemovedError extends ClassVisitor {
    SkipRemovedError(ClassVisitor cv) { super(Opcodes.ASM9, cv) }
    @Override
    MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
        def mv = super.visitMethod(access, name, desc, sig, exc)
        if (name != 'reportRemovedError') return mv
        mv.visitCode(); mv.visitInsn(Opcodes.RETURN); mv.visitMaxs(0, 2); mv.visitEnd()
        return null
    }
}
def kae = pluginArtifacts.find { it.artifactId == 'kotlin-android-extensions' }
def kaeOut = new File(props['android.extensions.jar'])
if (!kaeOut.exists() || kaeOut.lastModified() < kae.file.lastModified()) {
    kaeOut.parentFile.mkdirs()
    def shaded = 'org/jetbrains/kotlin/com/intellij/'
    def remapper = new Remapper() {
        @Override String map(String name) { name.startsWith(shaded) ? name.substring('org/jetbrains/kotlin/'.length()) : name }
    }
    new ZipFile(kae.file).withCloseable { zf ->
        new ZipOutputStream(new FileOutputStream(kaeOut)).withCloseable { zos ->
            zf.entries().each { ZipEntry e ->
                if (e.isDirectory()) return
                byte[] bytes = zf.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def cw = new ClassWriter(0)
                    new ClassReader(bytes).accept(new SkipRemovedError(new ClassRemapper(cw, remapper)), 0)
                    bytes = cw.toByteArray()
                }
                zos.putNextEntry(new ZipEntry(e.name)); zos.write(bytes); zos.closeEntry()
            }
        }
    }
    log.info("android: relocated ${kae.file.name} -> ${kaeOut}")
}
