#!/usr/bin/env python3
"""Compiles a few files against the last full build, to see their errors in a minute, not a full build's.

Usage: tools/try.py FILE_OR_DIR...   (paths under src/main/java or stubs/; a directory means its files)
The class path is the last full build's app/target/classes, the AAR classes and app/target/classpath.txt,
so a full build (`mvn -o -B compile`) must have run once.  Kotlin files are compiled with the same plugins
and options as the build, Java files are read by kotlinc and then compiled by javac.
"""
import glob, os, re, subprocess, sys, tempfile

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2 = os.path.expanduser("~/.m2/repository")
pom = open(os.path.join(TOP, "pom.xml")).read()
KOTLIN = re.search(r"<kotlin.version>([^<]+)<", pom).group(1)
app_pom = open(os.path.join(TOP, "app/pom.xml")).read()
OPT_IN = re.search(r"<arg>(-opt-in=[^<]+)</arg>", app_pom).group(1)


def jar(group, artifact, version):
    return f"{M2}/{group.replace('.', '/')}/{artifact}/{version}/{artifact}-{version}.jar"


def newest(group, artifact):
    found = sorted(glob.glob(f"{M2}/{group.replace('.', '/')}/{artifact}/*/{artifact}-*.jar"))
    return found[-1]


files = []
for a in sys.argv[1:]:
    a = os.path.abspath(a)
    if os.path.isdir(a):
        for root, _, names in os.walk(a):
            files += [os.path.join(root, n) for n in names if n.endswith((".kt", ".java"))]
    else:
        files.append(a)
cp = [os.path.join(TOP, "app/target/classes"), os.path.join(TOP, "libs/target/classes")]
cp += open(os.path.join(TOP, "app/target/classpath.txt")).read().strip().split(":")
compiler = [jar("org.jetbrains.kotlin", a, KOTLIN) for a in
            ("kotlin-compiler-embeddable", "kotlin-daemon-embeddable", "kotlin-script-runtime")]
compiler += [newest("org.jetbrains.kotlin", "kotlin-stdlib"), newest("org.jetbrains.kotlin", "kotlin-reflect"),
             newest("org.jetbrains", "annotations"), newest("org.jetbrains.kotlinx", "kotlinx-coroutines-core-jvm")]
plugins = [jar("org.jetbrains.kotlin", "kotlin-compose-compiler-plugin-embeddable", KOTLIN),
           jar("org.jetbrains.kotlin", "kotlin-serialization-compiler-plugin-embeddable", KOTLIN)]
out = tempfile.mkdtemp(prefix="try-")
kt = [f for f in files if f.endswith(".kt")]
java = [f for f in files if f.endswith(".java")]
rc = 0
if kt:
    cmd = ["java", "-Xmx6g", "-Xss8m", "-cp", ":".join(compiler), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
           "-jvm-target", "17", "-nowarn", "-no-stdlib", "-no-reflect", "-Xsuppress-version-warnings", "-Xnullability-annotations=@android.annotation:warn", OPT_IN,
           "-cp", ":".join(cp), "-d", out] + [f"-Xplugin={p}" for p in plugins] + kt + java
    rc = subprocess.run(cmd).returncode
if java and rc == 0:
    rc = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-proc:none", "-cp", ":".join(cp + [out]),
                         "-d", out] + java).returncode
print(f"{len(files)} files: {'compile' if rc == 0 else 'errors above'} (classes in {out})")
sys.exit(rc)
