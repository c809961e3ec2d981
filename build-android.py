#!/usr/bin/env python3
"""Android packaging step of the Maven build (run by exec-maven-plugin in generate-sources).

Maven puts no AAR on a class path, so this unpacks each AAR of target/aars (copied there by
maven-dependency-plugin) into target/classes, compiles src/main/res with the AARs' resources
through Debian's aapt2 against the framework-res.apk given as the first argument, keeping every
id of the committed R.java (--stable-ids), writes one R class per library package, and the
test_config.properties through which Robolectric finds the resource APK and the manifest.
"""
import os, re, subprocess, sys, zipfile

APP = "com.welnovan.ronaldowallpapers"
base = os.path.dirname(os.path.abspath(__file__))
target = os.path.join(base, "target")
aars, work, classes = (os.path.join(target, d) for d in ("aars", "android", "classes"))
framework = sys.argv[1]
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
for d in (work, classes):
    os.makedirs(d, exist_ok=True)


def run(*cmd):
    subprocess.run(cmd, check=True)


libraries, packages = [], {}
for name in sorted(os.listdir(aars)):
    aar = os.path.join(aars, name)
    out = os.path.join(work, name[:-4])
    if not os.path.isdir(out) or os.path.getmtime(out) < os.path.getmtime(aar):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        libs = os.path.join(out, "libs")
        jars = [os.path.join(libs, j) for j in os.listdir(libs)] if os.path.isdir(libs) else []
        for jar in [os.path.join(out, "classes.jar")] + jars:
            if jar.endswith(".jar") and os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [m for m in z.namelist()
                                           if not m.startswith("META-INF/") or m.endswith(".kotlin_module")])
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res):
        flat = out + ".zip"
        if not os.path.exists(flat):
            run("aapt2", "compile", "--dir", res, "-o", flat)
        libraries.append(flat)
    rtxt = os.path.join(out, "R.txt")
    if os.path.exists(rtxt) and os.path.getsize(rtxt):
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
        packages.setdefault(package, set()).update(
            tuple(line.split()[1:3]) for line in open(rtxt) if line.strip())

# The committed R.java names each app resource's id; aapt2 keeps them through --stable-ids.
stable = os.path.join(work, "stable-ids.txt")
with open(stable, "w") as f:
    kind = None
    for line in open(os.path.join(base, "src/main/java/com/welnovan/ronaldowallpapers/R.java")):
        m = re.search(r"static final class (\w+)", line) or re.search(r"static final int (\w+) = (\d+);", line)
        if m and m.lastindex == 1:
            kind = m.group(1)
        elif m:
            name = m.group(1).replace("_", ".") if kind == "style" else m.group(1)  # R.java writes '.' as '_'
            f.write(f"{APP}:{kind}/{name} = 0x{int(m.group(2)):08x}\n")

app = os.path.join(work, "app.zip")
run("aapt2", "compile", "--dir", os.path.join(base, "src/main/res"), "-o", app)
apk = os.path.join(work, "resources.ap_")
run("aapt2", "link", "-I", framework, "--manifest", manifest, "--auto-add-overlay",
    "--stable-ids", stable, "--output-text-symbols", os.path.join(work, "R.txt"), "-o", apk, *libraries, "-R", app)

# One R per library package: the names of its own R.txt with the values of the final R.txt.
final = {}
for line in open(os.path.join(work, "R.txt")):
    parts = line.split(None, 3)
    final[(parts[1], parts[2])] = (parts[0], parts[3].strip())
sources = []
for package, names in packages.items():
    kinds = {}
    for kind, name in sorted(names):
        if (kind, name) in final:
            jtype, value = final[(kind, name)]
            kinds.setdefault(kind, []).append(
                f"    public static {jtype} {name} = {value.replace('{', 'new int[] {') if jtype == 'int[]' else value};")
    path = os.path.join(work, "r-src", *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write(f"package {package};\npublic final class R {{\n")
        for kind, lines in kinds.items():
            f.write(f"  public static final class {kind} {{\n" + "\n".join(lines) + "\n  }\n")
        f.write("}\n")
    sources.append(path)
run("javac", "-nowarn", "-d", classes, *sources)

tools = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(tools, exist_ok=True)
with open(os.path.join(tools, "test_config.properties"), "w") as f:
    f.write(f"android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n"
            f"android_merged_assets={os.path.join(base, 'src/main/assets')}\n"
            f"android_custom_package={APP}\n")
