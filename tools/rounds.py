#!/usr/bin/env python3
"""The out-of-build rounds: compiles what is in, moves each file that fails into out-of-build.txt, again,
until the rest compiles.  A file named like A.2.kt goes out or comes in together with A.kt.

Before each compile, every file that imports a class that only files already out declare goes out too.
Usage: tools/rounds.py [--retry [PREFIX...]]
  --retry first takes back every file whose reason is "waits for ...", or only those whose path starts with one
  of the prefixes (for example src/main/java/com/fennoria/domain/).
Reads and writes out-of-build.txt at the repository root; runs `mvn -o -B compile` there.
"""
import os, re, shutil, subprocess, sys

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = "src/main/java/"
LIST = os.path.join(TOP, "out-of-build.txt")
TARGET_SRC = os.path.join(TOP, "app/target/src/")


def read_list():
    out = {}
    if os.path.exists(LIST):
        for line in open(LIST, encoding="utf-8"):
            if line.strip():
                path, _, reason = line.rstrip("\n").partition(" # ")
                out[path.strip()] = reason.strip()
    return out


def write_list(out):
    with open(LIST, "w", encoding="utf-8") as f:
        for path in sorted(out):
            f.write(f"{path} # {out[path]}\n")


def all_files():
    files = []
    for root, _, names in os.walk(os.path.join(TOP, SRC)):
        for n in names:
            if n.endswith((".kt", ".java")):
                files.append(os.path.relpath(os.path.join(root, n), TOP))
    return sorted(files)


def group_of(path):
    """A.kt, A.java and its pieces A.2.kt, A.3.kt ... stand for one class."""
    d, n = os.path.split(path)
    return os.path.join(d, re.sub(r"(\.\d+)?\.(kt|java)$", "", n))


def declarations(files):
    """fqcn -> files that declare it (top-level classes, objects, interfaces, typealiases)."""
    decl, imports = {}, {}
    for f in files:
        s = open(os.path.join(TOP, f), encoding="utf-8", errors="replace").read()
        pkg = re.search(r"^package\s+([\w.]+)", s, re.M)
        pkg = pkg.group(1) if pkg else ""
        for m in re.finditer(r"^(?:public |internal |private |abstract |final |open |sealed |data |enum |annotation |"
                             r"fun |value |inline |static )*(?:class|interface|object|typealias|enum|@interface)\s+(\w+)",
                             s, re.M):
            decl.setdefault(f"{pkg}.{m.group(1)}", set()).add(f)
        imports[f] = set(re.findall(r"^import\s+([\w.]+)\s*;?\s*$", s, re.M))
    return decl, imports


def closure(files, out):
    """Moves out each file that imports a class that only files already out declare (stubs/ is always in)."""
    stubs = [os.path.relpath(os.path.join(r, n), TOP) for r, _, ns in os.walk(os.path.join(TOP, "stubs/src"))
             for n in ns if n.endswith((".kt", ".java"))]
    decl, imports = declarations(files + stubs)
    changed = True
    while changed:
        changed = False
        for f in files:
            if f in out:
                continue
            for imp in imports[f]:
                owners = decl.get(imp)
                if owners and all(o in out for o in owners):
                    out[f] = f"waits for {imp}"
                    changed = True
                    break


ERR_KT = re.compile(r"^\[ERROR\] file://" + re.escape(TARGET_SRC) + r"(\S+?):(\d+):(\d+) (.*)$")
ERR_JAVA = re.compile(r"^\[ERROR\] " + re.escape(TARGET_SRC) + r"(\S+?):\[(\d+),(\d+)\] (.*)$")


def reason(path, messages):
    s = open(os.path.join(TOP, path), encoding="utf-8", errors="replace").read()
    imports = re.findall(r"^import\s+([\w.]+)", s, re.M)
    for m in messages:
        u = re.match(r"Unresolved reference '(\w+)'|cannot find symbol", m)
        if u and u.group(1):
            name = u.group(1)
            full = next((i for i in imports if i.endswith("." + name)), name)
            return f"waits for {full}"
    for m in messages:
        sym = re.search(r"symbol:\s+(?:class|variable|method)\s+(\w+)", m)
        if sym:
            full = next((i for i in imports if i.endswith("." + sym.group(1))), sym.group(1))
            return f"waits for {full}"
    return "does not compile: " + messages[0][:100]


def compile_once():
    # classes of files that went out would otherwise stay in target/classes and hide what waits for them
    shutil.rmtree(os.path.join(TOP, "app/target/classes"), ignore_errors=True)
    log = subprocess.run(["mvn", "-o", "-B", "compile"], cwd=TOP, capture_output=True, text=True).stdout
    with open(os.path.join(TOP, "app/target/rounds.log"), "w") as f:
        f.write(log)
    errors = {}
    lines = log.splitlines()
    for i, line in enumerate(lines):
        m = ERR_KT.match(line) or ERR_JAVA.match(line)
        if m:
            msg = m.group(4)
            if i + 1 < len(lines) and "symbol:" in lines[i + 1]:
                msg += " " + lines[i + 1].strip()
            errors.setdefault(SRC + m.group(1), []).append(msg)
    ok = "BUILD SUCCESS" in log
    return ok, errors, log


def main():
    out = read_list()
    if "--retry" in sys.argv:
        prefixes = sys.argv[sys.argv.index("--retry") + 1:] or [""]
        out = {p: r for p, r in out.items()
               if not (r.startswith("waits for") and any(p.startswith(x) for x in prefixes))}
    files = all_files()
    out = {p: r for p, r in out.items() if p in files or not p.startswith(SRC)}
    groups = {}
    for f in files:
        groups.setdefault(group_of(f), []).append(f)
    n = 0
    while True:
        n += 1
        closure(files, out)
        write_list(out)
        ok, errors, log = compile_once()
        if ok:
            print(f"round {n}: compiles; {len(out)} files out of the build")
            return
        if not errors:
            sys.stdout.write(log[-3000:])
            sys.exit("the build failed with no file to move out")
        for path, messages in errors.items():
            if not path.startswith(SRC):
                continue
            r = reason(path, messages)
            for member in groups.get(group_of(path), [path]):
                out.setdefault(member, r if member == path else f"piece of {os.path.basename(group_of(path))}, to merge")
        print(f"round {n}: {len(errors)} files failed; {len(out)} files out of the build", flush=True)


main()
