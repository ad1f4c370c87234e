#!/usr/bin/env python3
"""Packs the resources with Debian's aapt (v1) and writes the R classes that the tree lacks.

1. The res/ of each unpacked AAR (libs/target/aar) is copied to target/aar-res with the changes that aapt v1
   needs: API 30+ folders dropped, android:lStar renamed, <macro> values inlined, <id name=""/> spelled out,
   no format on android: attributes of a styleable, fraction dimens as items, ids declared where a layout
   names them first.
2. The ids that the first commit's R.java files give go to a generated values/public.xml, so aapt keeps them.
3. aapt packs src/main/res, that file and the AAR res into target/resources.ap_ and writes R.java for the
   manifest's package, for each AAR package and for each package of ours that uses R and has no R.java.
4. com/android/tools/test_config.properties tells Robolectric where the packed resources are.
Usage: tools/resources.py APP_DIR LIBS_TARGET OUT_DIR FRAMEWORK_APK
"""
import os, re, shutil, subprocess, sys

top, libs, out, framework = [os.path.abspath(a) for a in sys.argv[1:5]]
src = os.path.join(top, "src/main/java")
res = os.path.join(top, "src/main/res")
manifest = os.path.join(top, "src/main/AndroidManifest.xml")


def aar_res():
    """Copies each AAR's res in the form aapt v1 takes; returns the res dirs and their packages."""
    dirs, packages = [], []
    aars = os.path.join(libs, "aar")
    for name in sorted(os.listdir(aars)):
        d = os.path.join(aars, name)
        m = os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(m):
            continue
        pkg = re.search(r'package="([^"]+)"', open(m).read())
        r_txt = os.path.join(d, "R.txt")
        if pkg and os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            packages.append(pkg.group(1))
        if not os.path.isdir(os.path.join(d, "res")):
            continue
        dest = os.path.join(out, "aar-res", name)
        dirs.append(os.path.join(dest, "res"))
        if os.path.isdir(dest):
            continue
        macros = {}
        for root, _, files in os.walk(os.path.join(d, "res")):
            for f in files:
                if f.endswith(".xml"):
                    for mm in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f)).read()):
                        macros[mm.group(1)] = mm.group(2)
        for root, _, files in os.walk(os.path.join(d, "res")):
            folder = os.path.basename(root)
            v = re.search(r"-v(\d+)(-|$)", folder)
            if v and int(v.group(1)) >= 30:
                continue
            rel = os.path.relpath(root, d)
            os.makedirs(os.path.join(dest, rel), exist_ok=True)
            for f in files:
                target = os.path.join(dest, rel, f)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                if not f.endswith(".xml"):
                    shutil.copy(os.path.join(root, f), target)
                    continue
                s = open(os.path.join(root, f), encoding="utf-8").read()
                s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
                s = re.sub(r'\s+android:lStar="[^"]*"', "", s)
                s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", s)
                s = re.sub(r"@macro/([\w.]+)", lambda mm: macros.get(mm.group(1), mm.group(0)), s)
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', s)
                s = re.sub(r'<attr name="(android:\w+)" format="[^"]*"', r'<attr name="\1"', s)
                s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
                if folder != "values":
                    s = s.replace('"@id/', '"@+id/')
                with open(target, "w", encoding="utf-8") as o:
                    o.write(s)
    return dirs, packages


def tree_r():
    """The first commit's R.java files: their packages and the (type, name) -> id that they give."""
    ids, packages = {}, set()
    for root, _, files in os.walk(src):
        if "R.java" not in files:
            continue
        s = open(os.path.join(root, "R.java")).read()
        packages.add(re.search(r"^package ([\w.]+);", s, re.M).group(1))
        # each field belongs to the class declared last before it; some files name the id class Id or ViewIds
        cls = None
        for m in re.finditer(r"static final class (\w+)|public static int (\w+) = (0[xX][0-9a-fA-F]+|\d+);", s):
            if m.group(1):
                cls = {"Id": "id", "ViewIds": "id"}.get(m.group(1), m.group(1))
            else:
                ids[(cls, m.group(2))] = int(m.group(3), 0)
    return ids, packages


def defined_resources(dirs):
    """(type, name) of the resources that the res dirs define, for the public.xml filter."""
    found = set()
    for d in dirs:
        for root, _, files in os.walk(d):
            folder = os.path.basename(root).split("-")[0]
            for f in files:
                if folder != "values":
                    found.add((folder, f.split(".")[0]))
                if f.endswith(".xml"):
                    s = open(os.path.join(root, f), encoding="utf-8", errors="replace").read()
                    for m in re.finditer(r'<(string|color|dimen|integer|bool|style|array|string-array|integer-array|'
                                         r'plurals|attr|drawable|item|declare-styleable)(?=[\s>/])([^>]*)>', s):
                        name = re.search(r'\bname="([^"]+)"', m.group(2))
                        if not name:
                            continue
                        t = m.group(1)
                        t = {"string-array": "array", "integer-array": "array"}.get(t, t)
                        if t == "item":
                            ty = re.search(r'\btype="([^"]+)"', m.group(2))
                            if not ty:
                                continue
                            t = ty.group(1)
                        found.add((t, name.group(1).replace(".", "_")))
                    if folder in ("layout", "menu"):
                        for m in re.finditer(r'@\+id/(\w+)', s):
                            found.add(("id", m.group(1)))
    return found


def packages_using_r(tree_packages):
    """Our packages whose files use an R that no R.java of the tree gives."""
    wanted = set()
    for root, _, files in os.walk(src):
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            s = open(os.path.join(root, f), encoding="utf-8", errors="replace").read()
            pkg = re.search(r"^package ([\w.]+)", s, re.M)
            for m in re.finditer(r"^import ([\w.]+)\.R;?$", s, re.M):
                wanted.add(m.group(1))
            if pkg and re.search(r"(?<![\w.])R\.\w+\.\w+", s) and not re.search(r"^import [\w.]+\.R;?$", s, re.M):
                wanted.add(pkg.group(1))
    return wanted - tree_packages


def main():
    os.makedirs(out, exist_ok=True)
    dirs, lib_packages = aar_res()
    ids, tree_packages = tree_r()
    public_dir = os.path.join(out, "public-res")
    os.makedirs(os.path.join(public_dir, "values"), exist_ok=True)
    own_dirs = [res] if os.path.isdir(res) else []
    defined = defined_resources(own_dirs)
    with open(os.path.join(public_dir, "values", "public.xml"), "w") as f:
        f.write("<resources>\n")
        for (t, n), i in sorted(ids.items(), key=lambda x: x[1]):
            if (t, n) in defined:
                f.write(f'  <public type="{t}" name="{n}" id="0x{i:08x}"/>\n')
        f.write("</resources>\n")
    manifest_pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    extra = sorted((set(lib_packages) | packages_using_r(tree_packages)) - {manifest_pkg})
    gen = os.path.join(out, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest, "-I", framework,
           "-J", gen, "-F", os.path.join(out, "resources.ap_"), "--extra-packages", ":".join(extra)]
    for d in own_dirs + [public_dir] + dirs:
        cmd += ["-S", d]
    subprocess.run(cmd, check=True)
    for p in tree_packages:
        r = os.path.join(gen, *p.split("."), "R.java")
        if os.path.exists(r):
            os.remove(r)
    cfg = os.path.join(out, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={os.path.join(out, 'resources.ap_')}\n"
                f"android_custom_package={manifest_pkg}\n")


main()
