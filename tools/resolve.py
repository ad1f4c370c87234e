#!/usr/bin/env python3
"""Resolves the flat dependency closure that libs/pom.xml lists.

Maven's resolver fails on the exact-version ranges and the untyped AAR
dependencies of the AndroidX POMs, so the closure is worked out here once:
every artifact once, at the highest version that anything asks for, with its
real type (aar or jar), Kotlin Multiplatform roots replaced by their -android
or -jvm variant.  Usage: tools/resolve.py tools/roots.txt libs/pom.xml (rewrites the list between the
closure markers of that POM).
"""
import os, re, sys, urllib.request, json
import xml.etree.ElementTree as ET

REPO = os.environ.get("MAVEN_REPO_URL", "https://repo.maven.apache.org/maven2")
CACHE = os.path.expanduser("~/.cache/fennoria-resolve")
NS = "{http://maven.apache.org/POM/4.0.0}"


def fetch(path):
    local = os.path.join(CACHE, path)
    if os.path.exists(local):
        with open(local, "rb") as f:
            data = f.read()
        return data or None
    try:
        data = urllib.request.urlopen(f"{REPO}/{path}", timeout=60).read()
    except Exception:
        data = b""
    os.makedirs(os.path.dirname(local), exist_ok=True)
    with open(local, "wb") as f:
        f.write(data)
    return data or None


def base(g, a, v):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}"


def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


def version_key(v):
    parts = re.split(r"[.\-]", v)
    key = []
    for p in parts:
        if p.isdigit():
            key.append((2, int(p), ""))
        else:
            # alpha < beta < rc < release
            order = {"alpha": 0, "beta": 1, "rc": 1.5}
            m = re.match(r"([a-z]+)(\d*)", p.lower())
            if m and m.group(1) in order:
                key.append((0, order[m.group(1)], m.group(2).zfill(4)))
            else:
                key.append((1, 0, p))
    key.append((1.5, 0, ""))
    return key


class Pom:
    cache = {}

    @classmethod
    def load(cls, g, a, v):
        k = (g, a, v)
        if k not in cls.cache:
            cls.cache[k] = Pom(g, a, v)
        return cls.cache[k]

    def __init__(self, g, a, v):
        self.g, self.a, self.v = g, a, v
        data = fetch(base(g, a, v) + ".pom")
        if data is None:
            raise KeyError(f"{g}:{a}:{v} not served")
        self.raw = data.decode("utf-8", "replace")
        root = ET.fromstring(re.sub(r"<project[^>]*>", f'<project xmlns="{NS[1:-1]}">', self.raw, count=1))
        self.packaging = text(root, "packaging") or "jar"
        self.parent = None
        par = root.find(NS + "parent")
        if par is not None:
            self.parent = Pom.load(text(par, "groupId"), text(par, "artifactId"), text(par, "version"))
        self.props = dict(self.parent.props) if self.parent else {}
        pr = root.find(NS + "properties")
        if pr is not None:
            for p in pr:
                self.props[p.tag.replace(NS, "")] = (p.text or "").strip()
        self.props.update({"project.version": v, "project.groupId": g, "version": v, "pom.version": v,
                           "project.parent.version": self.parent.v if self.parent else v})
        self.managed = dict(self.parent.managed) if self.parent else {}
        dm = root.find(NS + "dependencyManagement/" + NS + "dependencies")
        if dm is not None:
            for d in dm:
                dg, da, dv = self.sub(text(d, "groupId")), self.sub(text(d, "artifactId")), self.sub(text(d, "version"))
                if text(d, "scope") == "import":
                    try:
                        self.managed.update(Pom.load(dg, da, dv).managed)
                    except KeyError:
                        pass
                else:
                    self.managed[(dg, da)] = dv
        self.deps = []
        ds = root.find(NS + "dependencies")
        if ds is not None:
            for d in ds:
                scope = text(d, "scope") or "compile"
                if scope not in ("compile", "runtime") or text(d, "optional") == "true":
                    continue
                dg, da = self.sub(text(d, "groupId")), self.sub(text(d, "artifactId"))
                dv = self.sub(text(d, "version"))
                if dv in (None, "unspecified"):
                    dv = self.managed.get((dg, da))
                if dv is None:
                    continue
                self.deps.append((dg, da, clean(dv)))

    def sub(self, s):
        if s is None:
            return None
        for _ in range(5):
            s2 = re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s


def clean(v):
    m = re.match(r"^\[([^,\]]+)(,[^\]]*)?[\])]$", v)
    if m:
        return m.group(1)
    m = re.match(r"^\[([^,]+),", v)
    return m.group(1) if m else v


def served(g, a):
    data = fetch(f"{g.replace('.', '/')}/{a}/maven-metadata.xml")
    return re.findall(r"<version>([^<]+)</version>", data.decode()) if data else []


def pick(g, a, v):
    """The version asked for, or the nearest that the registry serves."""
    vs = served(g, a)
    if not vs or v in vs:
        return v
    higher = sorted((x for x in vs if version_key(x) > version_key(v) and x.split(".")[0] == v.split(".")[0]
                     and not re.search(r"alpha|beta|rc|dev|eap", x, re.I)), key=version_key)
    if higher:
        return higher[0]
    lower = sorted((x for x in vs if version_key(x) < version_key(v)), key=version_key)
    return lower[-1] if lower else v


def variant(g, a, v):
    """The Gradle module variant that an Android build would take: androidJvm, else jvm, release, runtime."""
    data = fetch(base(g, a, v) + ".module")
    if not data:
        return None
    mod = json.loads(data)
    for platform in ("androidJvm", "jvm"):
        for var in mod.get("variants", []):
            attrs = var.get("attributes", {})
            if attrs.get("org.jetbrains.kotlin.platform.type") == platform \
                    and attrs.get("org.gradle.usage", "").endswith("runtime") \
                    and attrs.get("org.gradle.category", "library") == "library" \
                    and attrs.get("com.android.build.api.attributes.BuildTypeAttr", "release") == "release":
                return var
    return None


def main():
    roots = []
    for line in open(sys.argv[1]):
        line = line.split("#")[0].strip()
        if line:
            roots.append(tuple(line.split(":")))
    best, kind, skip = {}, {}, set()
    for r in roots:
        if len(r) == 2:
            skip.add(r)
    queue = [r + ("root",) for r in roots if len(r) == 3]
    pinned = {(g, a): pick(g, a, v) for g, a, v, _ in queue}
    while queue:
        g, a, v, via = queue.pop()
        v = pick(g, a, v)
        if (g, a) in skip:
            continue
        if (g, a) in pinned:
            if version_key(v) > version_key(pinned[(g, a)]):
                print(f"# {g}:{a}:{v} asked for by {via}, pinned at {pinned[(g, a)]}", file=sys.stderr)
            v = pinned[(g, a)]
        if (g, a) in best and version_key(best[(g, a)]) >= version_key(v):
            continue
        try:
            try:
                pom = Pom.load(g, a, v)
            except KeyError:
                if served(g, a + "-jvm"):
                    queue.append((g, a + "-jvm", v, via))
                    continue
                raise
        except KeyError as e:
            print(f"# {e} (asked for by {via})", file=sys.stderr)
            continue
        best[(g, a)] = v
        var = variant(g, a, v)
        if var and "available-at" in var:
            at = var["available-at"]
            kind[(g, a)] = "redirect"
            if (at["group"], at["module"]) != (g, a):
                queue.append((at["group"], at["module"], at["version"], f"{g}:{a}"))
            continue
        if var:
            files = [f["url"] for f in var.get("files", [])]
            kind[(g, a)] = files[0].rsplit(".", 1)[-1] if files else "pom"
            deps = [(d["group"], d["module"], d.get("version", {}).get("requires") or d.get("version", {}).get("strictly"))
                    for d in var.get("dependencies", [])]
            deps = [d for d in deps if d[2]]
        else:
            kind[(g, a)] = "aar" if pom.packaging == "aar" else ("pom" if pom.packaging == "pom" else "jar")
            deps = pom.deps
        for d in deps:
            queue.append(d + (f"{g}:{a}:{v}",))
    block = ["    <!-- closure: written by tools/resolve.py from tools/roots.txt -->"]
    for (g, a), v in sorted(best.items()):
        if kind[(g, a)] in ("aar", "jar"):
            block.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                         + ("<type>aar</type>" if kind[(g, a)] == "aar" else "") + EXCLUDE + "</dependency>")
    block.append("    <!-- end of closure -->")
    pom = open(sys.argv[2]).read()
    pom = re.sub(r" *<!-- closure:.*?<!-- end of closure -->", lambda m: "\n".join(block), pom, flags=re.S)
    with open(sys.argv[2], "w") as f:
        f.write(pom)


EXCLUDE = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"


if __name__ == "__main__":
    main()
