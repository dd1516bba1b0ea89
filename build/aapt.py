#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources): links the app's and the AARs' resources with Debian's aapt.

- unpacks each AAR (target/aar-files) to target/aars and puts its classes (classes.jar, libs/*.jar) into target/classes, so that they are on
  the compile and test class paths;
- copies each AAR's res, with the edits that the API 29 framework-res.apk needs, to target/aar-res;
- runs aapt: R.java for the app's package, for every package of the sources that reads R, and for every library
  package with resources (target/generated-sources/r); the linked resources in target/resources.apk;
- writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
base = os.path.dirname(target)
aars = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
aar_res = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources", "r")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(base, "src", "main", "res")
assets = os.path.join(base, "src", "main", "assets")
framework = "/usr/share/android-framework-res/framework-res.apk"
app_package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)


def unzip_classes(jar):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith(".class") and not name.startswith("META-INF/"):
                z.extract(name, classes)


def patch_values(text, macros):
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">(\d+%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'\n[^\n]*android:lStar[^\n]*', "", text)
    return text


def copy_res(src, dst):
    macros = {}
    for root, _, files in os.walk(src):
        for f in files:
            if f.endswith(".xml"):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f)).read()):
                    macros[m.group(1)] = m.group(2)
    for folder in sorted(os.listdir(src)):
        v = re.search(r"-v(\d+)$", folder)
        if v and int(v.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            if folder.startswith("layout") and re.match(r"material_.*(timepicker|clock).*\.xml$", f):
                continue
            path = os.path.join(src, folder, f)
            if f.endswith(".xml"):
                with open(os.path.join(dst, folder, f), "w") as out:
                    out.write(patch_values(open(path).read(), macros))
            else:
                shutil.copy(path, os.path.join(dst, folder, f))


def source_packages():
    found = set()
    src = os.path.join(target, "included-src")
    for root, _, files in os.walk(src):
        for f in files:
            if not f.endswith((".java", ".kt")):
                continue
            text = open(os.path.join(root, f), encoding="utf-8", errors="replace").read()
            found.update(re.findall(r"^import\s+([\w.]+)\.R;?\s*$", text, re.M))
            own = re.search(r"^package\s+([\w.]+)", text, re.M)
            if own and re.search(r"(?<![\w.])R\.\w+\.\w", text) and not re.search(r"^import\s+[\w.]+\.R;?\s*$", text, re.M):
                found.add(own.group(1))
    return found


os.makedirs(classes, exist_ok=True)
for f in os.listdir(os.path.join(target, "aar-files")):
    d = os.path.join(aars, f[:-4])
    if not os.path.isdir(d):
        zipfile.ZipFile(os.path.join(target, "aar-files", f)).extractall(d)
shutil.rmtree(aar_res, ignore_errors=True)
res_dirs, packages = [], set()
for name in sorted(os.listdir(aars)):
    d = os.path.join(aars, name)
    jars = [os.path.join(d, "classes.jar")]
    if os.path.isdir(os.path.join(d, "libs")):
        jars += [os.path.join(d, "libs", j) for j in os.listdir(os.path.join(d, "libs")) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            unzip_classes(jar)
    rtxt = os.path.join(d, "R.txt")
    if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
        packages.add(re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read()).group(1))
    if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
        copy_res(os.path.join(d, "res"), os.path.join(aar_res, name))
        res_dirs.append(os.path.join(aar_res, name))

packages |= source_packages()
packages.discard(app_package)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", app_res]
for r in res_dirs:
    cmd += ["-S", r]
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-I", framework, "-J", gen, "-F", os.path.join(target, "resources.apk"),
        "--extra-packages", ":".join(sorted(packages))]
subprocess.run(cmd, check=True)

# API 29's framework-res has no android:lStar (0x01010647), so aapt left it out of the ColorStateListItem styleable
# (patch_values drops it), but androidx.core reads R.styleable.ColorStateListItem_android_lStar whenever it inflates a
# colour state list: put it back into each R.java, in id order, moving the later indices up.
LSTAR = 0x01010647
for root, _, files in os.walk(gen):
    for f in files:
        path = os.path.join(root, f)
        text = open(path).read()
        m = re.search(r"(int\[\] ColorStateListItem = \{)([^}]*)\}", text)
        if f != "R.java" or not m or "ColorStateListItem_android_lStar" in text:
            continue
        ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
        at = sum(1 for i in ids if i < LSTAR)
        ids.insert(at, LSTAR)
        text = text[:m.start(2)] + "\n            " + ", ".join("0x%08x" % i for i in ids) + "\n        " + text[m.end(2):]
        text = re.sub(r"(int ColorStateListItem_\w+ = )(\d+);",
                      lambda k: k.group(1) + str(int(k.group(2)) + (int(k.group(2)) >= at)) + ";", text)
        text = text.replace("public static final int ColorStateListItem_alpha",
                            "public static final int ColorStateListItem_android_lStar = %d;\n        "
                            "public static final int ColorStateListItem_alpha" % at, 1)
        open(path, "w").write(text)

props = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(props, exist_ok=True)
with open(os.path.join(props, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
            % (manifest, os.path.join(target, "resources.apk"), app_package))
