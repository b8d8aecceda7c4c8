// Android build steps Maven lacks: AAR classes onto the class path, aapt resource packaging with
// the ids of the given R.java files pinned, the libraries' R classes, and Robolectric's test config.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def base = project.basedir
def out = new File(project.build.directory)
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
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
// aapt insists that attr is type 1, where the given ids have anim (attr is 3): the two are pinned
// swapped, and the packaged table and XML files get the given numbering back afterwards.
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
// Type ids 1 and 3 trade places in every resource reference of the table and the compiled XML.
int swapId(int id) {
    int t = (id >> 16) & 0xff
    (id >>> 24) == 0x7f && (t == 1 || t == 3) ? (id & ~0x00ff0000) | ((4 - t) << 16) : id
}
def resValue = { ByteBuffer b, int at -> // Res_value: references and attribute references hold an id
    if ((b.get(at + 3) & 0xff) in [1, 2, 7, 8]) b.putInt(at + 4, swapId(b.getInt(at + 4)))
}
def table = { ByteBuffer b ->
    for (int pkg = b.getShort(2); pkg < b.limit(); pkg += b.getInt(pkg + 4)) {
        if (b.getShort(pkg) != 0x0200) continue
        int names = pkg + b.getInt(pkg + 268) // typeStrings: "attr" and "anim" (same length) trade places
        def pool = new String(b.array(), names, b.getInt(names + 4), 'ISO-8859-1')
        ['\u0004\u0004attr\u0000', '\u0004\u0004anim\u0000', '\u0004\u0000a\u0000t\u0000t\u0000r\u0000', '\u0004\u0000a\u0000n\u0000i\u0000m\u0000'].collate(2).each { a, z ->
            int i = pool.indexOf(a), j = pool.indexOf(z)
            if (i >= 0 && j >= 0) { b.put(names + i, z.getBytes('ISO-8859-1')); b.put(names + j, a.getBytes('ISO-8859-1')) }
        }
        for (int c = pkg + b.getShort(pkg + 2); c < pkg + b.getInt(pkg + 4); c += b.getInt(c + 4)) {
            int kind = b.getShort(c)
            if (kind != 0x0201 && kind != 0x0202) continue
            b.put(c + 8, (byte) (swapId(0x7f000000 | (b.get(c + 8) << 16)) >> 16))
            if (kind == 0x0202) continue
            for (int i = 0; i < b.getInt(c + 12); i++) {
                int off = b.getInt(c + b.getShort(c + 2) + 4 * i)
                if (off == -1) continue
                int e = c + b.getInt(c + 16) + off
                if ((b.getShort(e + 2) & 1) == 0) { resValue(b, e + b.getShort(e)); continue }
                b.putInt(e + 8, swapId(b.getInt(e + 8)))
                for (int m = e + b.getShort(e), n = 0; n < b.getInt(e + 12); m += 12, n++) {
                    b.putInt(m, swapId(b.getInt(m)))
                    resValue(b, m + 4)
                }
            }
        }
    }
}
def xml = { ByteBuffer b ->
    for (int c = b.getShort(2); c < b.limit(); c += b.getInt(c + 4)) {
        int kind = b.getShort(c) & 0xffff
        if (kind == 0x0180) for (int p = c + 8; p < c + b.getInt(c + 4); p += 4) b.putInt(p, swapId(b.getInt(p)))
        if (kind == 0x0104) resValue(b, c + 20)
        if (kind != 0x0102) continue
        int ext = c + b.getShort(c + 2)
        for (int i = 0; i < b.getShort(ext + 12); i++) resValue(b, ext + b.getShort(ext + 8) + i * b.getShort(ext + 10) + 12)
    }
}
def renumber = { File zip ->
    def tmp = new File(zip.path + '.tmp')
    new ZipFile(zip).withCloseable { z ->
        new ZipOutputStream(new FileOutputStream(tmp)).withCloseable { o ->
            z.entries().each { e ->
                byte[] data = z.getInputStream(e).bytes
                def b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
                if (e.name == 'resources.arsc') table(b)
                else if (data.length > 8 && b.getShort(0) == 0x0003) xml(b)
                def n = new ZipEntry(e.name)
                n.method = e.method
                if (e.method == ZipEntry.STORED) {
                    n.size = n.compressedSize = data.length
                    n.crc = new CRC32().with { update(data); value }
                }
                o.putNextEntry(n)
                o.write(data)
                o.closeEntry()
            }
        }
    }
    zip.delete()
    tmp.renameTo(zip)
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
            if (m.find() && type != 'styleable' && known.contains("$type/${m.group(1)}")) {
                pins["$type/${m.group(1)}"] = swapId(Long.decode(m.group(2)) as int)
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
        sb << "  <public type=\"$t\" name=\"$n\" id=\"0x${Integer.toHexString(v)}\"/>\n"
    }
    new File(pubRes, 'public.xml').text = sb << '</resources>\n'
    aapt([appRes, pubRes.parentFile] + libResDirs)
    renumber(apk)
}

// 4. The libraries' R classes, with the packaged ids (not final, as in an AAR).
def ids = [:].withDefault { [:] }
def arrays = [:]
rtxt.eachLine { l ->
    def p = l.split(' ', 4)
    def id = { String v -> v.startsWith('0x') ? '0x' + Integer.toHexString(swapId(Long.decode(v) as int)) : v }
    if (p[0] == 'int[]') arrays[p[2]] = p[3].replaceAll(/0x[0-9a-f]+/) { id(it) }
    else ids[p[1]][p[2]] = id(p[3])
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
