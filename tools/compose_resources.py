#!/usr/bin/env python3
"""Writes the Compose Multiplatform resources that Gradle's compose plugin would make, for the served
org.jetbrains.compose.components:components-resources library.

src/main/composeResources/PACKAGE/ holds the resources of the Res class in PACKAGE, as the plugin's
composeResources folder does: values/strings.xml (<string>, <string-array>, <plurals>), drawable/, files/.
For each PACKAGE this writes
  OUT/generated-sources/compose/PACKAGE/Res.kt   object Res and its accessors (Res.string.x, Res.array.x, ...)
  OUT/classes/composeResources/PACKAGE/values/strings.commonMain.cvr   the strings, one record a line
  OUT/classes/composeResources/PACKAGE/drawable/..., files/...   copied as they are
The library reads the class path at run time; each accessor names its record's offset and size in the .cvr file.
Usage: tools/compose_resources.py APP_DIR OUT_DIR
"""
import base64, os, re, shutil, sys
import xml.etree.ElementTree as ET

top, out = [os.path.abspath(a) for a in sys.argv[1:3]]
src = os.path.join(top, "src/main/composeResources")
KEYWORDS = {"as", "break", "class", "continue", "do", "else", "false", "for", "fun", "if", "in", "interface", "is",
            "null", "object", "package", "return", "super", "this", "throw", "true", "try", "typealias", "typeof",
            "val", "var", "when", "while"}


def text(s):
    """Android-style string value: surrounding quotes dropped, backslash escapes resolved."""
    s = (s or "").strip()
    if len(s) >= 2 and s[0] == s[-1] == '"':
        s = s[1:-1]
    return re.sub(r"\\(.)", lambda m: {"n": "\n", "t": "\t"}.get(m.group(1), m.group(1)), s)


def b64(s):
    return base64.b64encode(s.encode("utf-8")).decode("ascii")


def ident(name):
    return f"`{name}`" if name in KEYWORDS else name


def package(pkg):
    root = os.path.join(src, pkg)
    res_dir = f"composeResources/{pkg}"
    dest = os.path.join(out, "classes", res_dir)
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    records, accessors = [], {"string": [], "array": [], "plurals": [], "drawable": []}
    values = os.path.join(root, "values", "strings.xml")
    if os.path.exists(values):
        for e in ET.parse(values).getroot():
            name = e.get("name")
            if e.tag == "string":
                records.append(("string", name, f"string|{name}|{b64(text(e.text))}"))
            elif e.tag == "string-array":
                items = ",".join(b64(text(i.text)) for i in e.findall("item"))
                records.append(("array", name, f"string-array|{name}|{items}"))
            elif e.tag == "plurals":
                items = ",".join(f"{i.get('quantity')}:{b64(text(i.text))}" for i in e.findall("item"))
                records.append(("plurals", name, f"plurals|{name}|{items}"))
    cvr = f"{res_dir}/values/strings.commonMain.cvr"
    if records:
        os.makedirs(os.path.join(dest, "values"))
        data = b"version:0\n"
        for kind, name, record in records:
            raw = record.encode("utf-8")
            accessors[kind].append((name, len(data), len(raw)))
            data += raw + b"\n"
        with open(os.path.join(out, "classes", cvr), "wb") as f:
            f.write(data)
    for folder in ("drawable", "files"):
        d = os.path.join(root, folder)
        if os.path.isdir(d):
            shutil.copytree(d, os.path.join(dest, folder))
            if folder == "drawable":
                accessors["drawable"] = [(os.path.splitext(f)[0], f, 0) for f in sorted(os.listdir(d))]
    kt = [f"// Written by tools/compose_resources.py from src/main/composeResources/{pkg}.",
          f"package {pkg}", "",
          "import org.jetbrains.compose.resources.*", "",
          "object Res {",
          "    object string", "    object array", "    object plurals", "    object drawable", "    object font", "",
          f'    suspend fun readBytes(path: String): ByteArray = readResourceBytes("{res_dir}/" + path)',
          f'    fun getUri(path: String): String = getResourceUri("{res_dir}/" + path)',
          "}", "",
          f'private const val CVR = "{cvr}"', ""]
    kinds = {"string": ("StringResource", "string"), "array": ("StringArrayResource", "string-array"),
             "plurals": ("PluralStringResource", "plurals")}
    for kind, (cls, prefix) in kinds.items():
        for name, offset, size in accessors[kind]:
            kt.append(f"val Res.{kind}.{ident(name)}: {cls} get() = "
                      f'{cls}("{prefix}:{name}", "{name}", setOf(ResourceItem(setOf(), CVR, {offset}, {size})))')
    for name, file, _ in accessors["drawable"]:
        kt.append(f"val Res.drawable.{ident(name)}: DrawableResource get() = "
                  f'DrawableResource("drawable:{name}", setOf(ResourceItem(setOf(), "{res_dir}/drawable/{file}", -1, -1)))')
    gen = os.path.join(out, "generated-sources", "compose", *pkg.split("."))
    os.makedirs(gen, exist_ok=True)
    with open(os.path.join(gen, "Res.kt"), "w", encoding="utf-8") as f:
        f.write("\n".join(kt) + "\n")


shutil.rmtree(os.path.join(out, "generated-sources", "compose"), ignore_errors=True)
if os.path.isdir(src):
    for p in sorted(os.listdir(src)):
        package(p)
