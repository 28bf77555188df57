#!/usr/bin/env python3
"""Android steps of the Maven build (called by exec-maven-plugin from pom.xml).

prepare  (generate-sources): unpack the AARs onto the class path, rewrite their res for aapt v1,
         run Debian's aapt (R.java, R.txt, resources.ap_), write each library's R from its R.txt
         with the app's ids, Robolectric's test_config.properties, the stand-in server's keystore.
compile  (compile): kotlinc 1.7.22 (+ kotlin-android-extensions) on the Kotlin files, then javac.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
PKG = "tortador.toptoshirou.com"
RES = os.path.join(ROOT, "src/main/res")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
GEN = os.path.join(T, "generated-sources/r")
STUBS = ["stubs/firebase", "stubs/maps", "stubs/fitchart"]


def run(cmd, **kw):
    r = subprocess.run(cmd, **kw)
    if r.returncode:
        sys.exit(r.returncode)


def unpack_aars(src, dest_classes, work):
    for aar in sorted(glob.glob(os.path.join(T, src, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, work, name)
        if os.path.isdir(out):
            continue
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs/*.jar"))
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.endswith("/") or (n.startswith("META-INF/") and not n.endswith(".kotlin_module")):
                        continue
                    z.extract(n, dest_classes)


def rewrite_res(src, dst, ids, macros):
    """Copies one AAR's res with the changes aapt v1 needs."""
    for d in os.listdir(src):
        m = re.search(r"-v(\d+)(-|$)", d)
        if m and int(m.group(1)) >= 30:
            continue
        for f in os.listdir(os.path.join(src, d)):
            p = os.path.join(src, d, f)
            os.makedirs(os.path.join(dst, d), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copy(p, os.path.join(dst, d, f))
                continue
            x = open(p, encoding="utf-8").read()
            x = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>\s*", "", x)
            x = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), x)
            x = re.sub(r"<id name=(\"[^\"]+\")\s*/>", r'<item type="id" name=\1/>', x)
            x = re.sub(r"<id name=(\"[^\"]+\")>\s*</id>", r'<item type="id" name=\1/>', x)
            x = re.sub(r"<dimen name=(\"[^\"]+\")>([^<]*%)</dimen>", r'<item type="dimen" format="fraction" name=\1>\2</item>', x)
            x = re.sub(r"(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)",
                       lambda m: m.group(1) + re.sub(r"<attr [^>]*name=\"android:[^>]*>", lambda a: re.sub(r"\s+format=\"[^\"]*\"", "", a.group(0)), m.group(2)) + m.group(3),
                       x, flags=re.S)
            x = x.replace('name="android:lStar"', 'name="android_lStar"')
            x = re.sub(r'\s+android:lStar="[^"]*"', "", x)
            ids.update(re.findall(r"@\+id/([A-Za-z0-9_]+)", x))
            open(os.path.join(dst, d, f), "w", encoding="utf-8").write(x)


def library_r(rtxt_app, aar_dirs):
    app = {}
    for line in open(rtxt_app, encoding="utf-8"):
        kind, typ, name, val = line.rstrip("\n").split(" ", 3)
        app[(typ, name)] = (kind, val)
    for d in aar_dirs:
        rt, man = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(rt) or not os.path.exists(man) or os.path.getsize(rt) == 0:
            continue
        pkg = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read()).group(1)
        if pkg == PKG:
            continue
        types = {}
        for line in open(rt, encoding="utf-8"):
            parts = line.split(" ", 3)
            if len(parts) < 4 or (parts[1], parts[2]) not in app:
                continue
            kind, val = app[(parts[1], parts[2])]
            types.setdefault(parts[1], []).append("    public static %s %s = %s;" % (kind, parts[2], val.strip()))
        body = "\n".join("  public static final class %s {\n%s\n  }" % (t, "\n".join(v)) for t, v in sorted(types.items()))
        out = os.path.join(GEN, pkg.replace(".", "/"))
        os.makedirs(out, exist_ok=True)
        open(os.path.join(out, "R.java"), "w", encoding="utf-8").write("package %s;\n\npublic final class R {\n%s\n}\n" % (pkg, body))


def prepare():
    classes, tclasses = os.path.join(T, "classes"), os.path.join(T, "test-classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(tclasses, exist_ok=True)
    unpack_aars("aar", classes, "aar-x")
    unpack_aars("aar-test", tclasses, "aar-test-x")
    main_aars = sorted(os.path.join(T, "aar-x", os.path.basename(a)[:-4]) for a in glob.glob(os.path.join(T, "aar", "*.aar")))
    shutil.rmtree(os.path.join(T, "aar-res"), ignore_errors=True)
    ids, macros = set(), {}
    for d in main_aars:
        for v in glob.glob(os.path.join(d, "res/values*/*.xml")):
            for n, val in re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", open(v, encoding="utf-8").read()):
                macros[n] = val.strip()
    res_dirs = []
    for d in main_aars:
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            dst = os.path.join(T, "aar-res", os.path.basename(d))
            rewrite_res(os.path.join(d, "res"), dst, ids, macros)
            res_dirs.append(dst)
    for f in glob.glob(os.path.join(RES, "*/*.xml")):
        ids.update(re.findall(r"@\+id/([A-Za-z0-9_]+)", open(f, encoding="utf-8").read()))
    extra = os.path.join(T, "aar-res", "zz-ids", "values")
    os.makedirs(extra, exist_ok=True)
    open(os.path.join(extra, "ids.xml"), "w").write(
        "<resources>\n<attr name=\"android_lStar\" format=\"float\"/>\n" +
        "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + "</resources>\n")
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN, exist_ok=True)
    rtxt = os.path.join(T, "r-txt")
    os.makedirs(rtxt, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK, "-S", RES]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-S", os.path.dirname(extra), "-J", GEN, "--output-text-symbols", rtxt, "-F", os.path.join(T, "resources.ap_")]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    run(cmd)
    library_r(os.path.join(rtxt, "R.txt"), main_aars)
    cfg = os.path.join(tclasses, "com/android/tools")
    os.makedirs(cfg, exist_ok=True)
    open(os.path.join(cfg, "test_config.properties"), "w").write(
        "android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
        % (MANIFEST, os.path.join(T, "resources.ap_"), PKG))
    ks = os.path.join(T, "stub-server.p12")
    if not os.path.exists(ks):
        run(["keytool", "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
             "-dname", "CN=sample-db.example", "-ext",
             "SAN=dns:sample-db.example,dns:sample-db-uat.example,dns:tilecache.rainviewer.com,dns:localhost",
             "-keystore", ks, "-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit"],
            stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)


def sources(ext):
    out = sorted(glob.glob(os.path.join(ROOT, "src/main/java", "**/*" + ext), recursive=True))
    for s in STUBS:
        out += sorted(glob.glob(os.path.join(ROOT, s, "**/*" + ext), recursive=True))
    if ext == ".java":
        out += sorted(glob.glob(os.path.join(GEN, "**/*.java"), recursive=True))
    return out


def compile_():
    classes = os.path.join(T, "classes")
    cp = open(os.path.join(T, "compile-classpath.txt")).read().strip() + os.pathsep + classes
    java, kt = sources(".java"), sources(".kt")
    if kt:
        kout = os.path.join(T, "kotlin-classes")
        shutil.rmtree(kout, ignore_errors=True)
        kc = os.path.join(T, "kotlinc")
        plugin = glob.glob(os.path.join(kc, "kotlin-android-extensions-*.jar"))[0]
        compiler_cp = os.pathsep.join(j for j in glob.glob(os.path.join(kc, "*.jar")) if "android-extensions" not in j)
        argfile = os.path.join(T, "kotlinc.args")
        args = ["-jvm-target", "17", "-no-stdlib", "-no-reflect", "-nowarn", "-Xskip-metadata-version-check",
                "-Xnullability-annotations=@android.annotation:ignore", "-Xplugin=" + plugin,
                "-P", "plugin:org.jetbrains.kotlin.android:package=" + PKG,
                "-P", "plugin:org.jetbrains.kotlin.android:variant=main;" + RES,
                "-classpath", cp, "-d", kout] + kt + java
        open(argfile, "w").write("\n".join('"%s"' % a.replace("\\", "\\\\").replace('"', '\\"') for a in args))
        run(["java", "-Xmx3g", "-cp", compiler_cp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argfile])
        shutil.copytree(kout, classes, dirs_exist_ok=True)
    argfile = os.path.join(T, "javac.args")
    open(argfile, "w").write("\n".join('"%s"' % a for a in java))
    run(["javac", "--release", "17", "-encoding", "UTF-8", "-nowarn", "-proc:none", "-Xmaxerrs", "2000",
         "-cp", cp, "-d", classes, "@" + argfile])


if __name__ == "__main__":
    {"prepare": prepare, "compile": compile_}[sys.argv[1]]()
