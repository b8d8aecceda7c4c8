// Android build steps Maven lacks: AAR classes onto the class path, aapt resource packaging with
// the ids of the given R.java files pinned, the libraries' R classes, and Robolectric's test config.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def out = new File(project.build.directory)
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true

def unzip = { File zip, File dir ->
    new java.util.zip.ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) f.mkdirs()
            else { f.parentFile.mkdirs(); f.bytes = z.getInputStream(e).bytes }
        }
    }
}

// 1. AARs: classes.jar (and libs/*.jar) take the AAR's place on the class path.
def libs = []
def extra = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(out, "aars/${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, '.done').exists()) {
        unzip(a.file, dir)
        new File(dir, '.done').text = ''
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = jarHandler
    }
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '-' + j.name - '.jar', a.version, a.scope, 'jar', null, jarHandler)
        x.file = j
        extra << x
    }
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = manifest.exists() ? (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } : null
    libs << [name: dir.name, pkg: pkg, res: new File(dir, 'res'), rtxt: new File(dir, 'R.txt')]
}
if (extra) {
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extra)
    project.artifacts = all
}

// 2. Library resources, adapted for Debian's aapt (framework API 29).
def appRes = new File(base, 'src/main/res')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def givenR = ['src/main/java/com/garredor/article/R.java', 'src/main/java/com/belrelia/common/R.java',
              'src/main/java/com/hjq/permissions/R.java', 'src/main/java/androidx/recyclerview/R.java'].collect { new File(base, it) }
def apk = new File(out, 'resources.ap_')
def inputs = [manifest, new File(base, 'build/android.groovy')] + givenR
appRes.eachFileRecurse { inputs << it }
def stale = !apk.exists() || inputs.any { it.lastModified() > apk.lastModified() }

def skipDir = { String name ->
    def parts = name.split('-').drop(1)
    parts.any { it ==~ /[a-z]{2}/ || it.startsWith('b+') || (it ==~ /v\d+/ && (it.substring(1) as int) >= 30) }
}
def libResDirs = []
libs.findAll { it.res.isDirectory() && it.res.list().length > 0 }.each { lib ->
    def dst = new File(out, "libres/${lib.name}")
    libResDirs << dst
    if (dst.exists() || !stale) return
    lib.res.eachDir { d ->
        if (skipDir(d.name)) return
        d.eachFile { f ->
            def t = new File(dst, "${d.name}/${f.name}")
            t.parentFile.mkdirs()
            if (d.name.startsWith('values') && f.name.endsWith('.xml')) {
                def s = f.getText('UTF-8')
                def macros = [:]
                s.findAll(/<macro name="([^"]+)">([^<]*)<\/macro>/) { all, n, v -> macros[n] = v }
                s = s.replaceAll(/<macro name="[^"]+">[^<]*<\/macro>/, '')
                macros.each { n, v -> s = s.replace("@macro/$n", v) }
                s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
                s = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                s = s.replaceAll(/<dimen name="([^"]+)">(-?[\d.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
                s = s.replaceAll(/<attr (format="[^"]*" )?name="(android:[^"]+)"( format="[^"]*")?/, '<attr name="$2"')
                t.setText(s, 'UTF-8')
            } else {
                t.bytes = f.bytes
            }
        }
    }
}

// 3. aapt: a first pass lists the symbols, a second pins the given R.java ids that exist. Debian's
// aapt insists that attr is the first type, so the given attr (type 3) and anim (type 1) ids can't be kept.
def rtxt = new File(out, 'R.txt')
def aapt = { List<File> resDirs ->
    def cmd = [project.properties['aapt'], 'package', '-f', '--no-crunch', '--auto-add-overlay', '--no-version-vectors',
               '-M', manifest.path, '-I', project.properties['frameworkRes'], '-F', apk.path,
               '-J', new File(out, 'aapt-java').tap { mkdirs() }.path, '--output-text-symbols', out.path]
    resDirs.each { cmd += ['-S', it.path] }
    def assets = new File(base, 'src/main/assets')
    if (assets.isDirectory()) cmd += ['-A', assets.path]
    def p = cmd.execute()
    def err = new StringBuffer()
    p.consumeProcessErrorStream(err)
    p.inputStream.text
    if (p.waitFor() != 0) throw new RuntimeException('aapt failed:\n' + err)
}
if (stale) {
    def pubRes = new File(out, 'pubres/values')
    pubRes.deleteDir()
    aapt([appRes] + libResDirs)
    pubRes.mkdirs()
    def known = [] as Set
    rtxt.eachLine { l -> def p = l.split(' '); if (p[0] == 'int' && p[1] != 'styleable') known << "${p[1]}/${p[2]}" }
    def pins = [:]
    givenR.each { f ->
        def type = null
        f.eachLine { l ->
            def m = l =~ /class (\w+) \{/
            if (m.find()) type = m.group(1)
            m = l =~ /public static int (\w+) = (0x[0-9a-fA-F]+|\d+);/
            if (m.find() && !(type in ['styleable', 'attr', 'anim']) && known.contains("$type/${m.group(1)}")) {
                pins["$type/${m.group(1)}"] = Long.decode(m.group(2))
            }
        }
    }
    def styles = [:] // R names a style with '_' where its resource name may have '.'
    ([appRes] + libResDirs).each { d ->
        d.eachFileRecurse { f -> if (f.name.endsWith('.xml')) f.text.findAll(/<style name="([^"]+)"/) { all, n -> styles[n.replace('.', '_')] = n } }
    }
    def sb = new StringBuilder('<resources>\n')
    pins.each { k, v ->
        def (t, n) = k.split('/')
        if (t == 'style') n = styles[n] ?: n
        if (t == 'id') sb << "  <item type=\"id\" name=\"$n\"/>\n"
        sb << "  <public type=\"$t\" name=\"$n\" id=\"0x${Long.toHexString(v)}\"/>\n"
    }
    new File(pubRes, 'public.xml').text = sb << '</resources>\n'
    aapt([appRes, pubRes.parentFile] + libResDirs)
}

// 4. The libraries' R classes, with the packaged ids (not final, as in an AAR).
def ids = [:].withDefault { [:] }
def arrays = [:]
rtxt.eachLine { l ->
    def p = l.split(' ', 4)
    if (p[0] == 'int[]') arrays[p[2]] = p[3]
    else ids[p[1]][p[2]] = p[3]
}
def rDir = new File(out, 'generated-sources/r')
def given = ['com.garredor.article', 'com.belrelia.common', 'com.belrelia.net', 'com.hjq.permissions']
libs.findAll { it.pkg && it.rtxt.exists() && it.rtxt.length() > 0 && !(it.pkg in given) }.groupBy { it.pkg }.each { pkg, group ->
    def types = [:].withDefault { [] as LinkedHashSet }
    group.each { lib -> lib.rtxt.eachLine { l -> def p = l.split(' '); if (p.length > 2) types[p[1]] << [p[0], p[2]] } }
    def dir = new File(rDir, pkg.replace('.', '/'))
    dir.mkdirs()
    def hand = pkg == 'androidx.recyclerview' // hand-written partial R: only the inner classes it lacks
    def have = hand ? (new File(base, 'src/main/java/androidx/recyclerview/R.java').text.findAll(/class (\w+) \{/) { it[1] }) : []
    def sb = new StringBuilder("package $pkg;\n\n")
    if (!hand) sb << 'public final class R {\n'
    types.each { type, entries ->
        if (type in have) return
        def body = new StringBuilder()
        entries.each { kind, name ->
            if (kind == 'int[]') { if (arrays[name]) body << "    public static int[] $name = ${arrays[name]};\n" }
            else if (ids[type][name] != null) body << "    public static int $name = ${ids[type][name]};\n"
        }
        if (hand) new File(dir, "R\$${type}.java").text = "package $pkg;\n\npublic final class R\$$type {\n$body}\n"
        else sb << "  public static final class $type {\n$body  }\n"
    }
    if (!hand) new File(dir, 'R.java').text = sb << '}\n'
}

// 5. Robolectric reads the manifest and the packaged resources from this file.
def cfg = new File(out, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\nandroid_custom_package=com.garredor.article\n"
