#!/usr/bin/env python3
"""Unpacks each AAR of a folder into OUT_AAR/<name>/ and its classes (classes.jar, libs/*.jar) into CLASSES.

Maven puts no AAR on a class path, so libs/pom.xml copies them and calls this.
Usage: tools/aars.py AAR_DIR OUT_AAR CLASSES
"""
import io, os, sys, zipfile

src, out, classes = sys.argv[1:4]
for name in sorted(os.listdir(src)):
    if not name.endswith(".aar"):
        continue
    dest = os.path.join(out, name[:-4])
    if os.path.isdir(dest):
        continue
    with zipfile.ZipFile(os.path.join(src, name)) as aar:
        aar.extractall(dest)
        for entry in aar.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    for e in jar.namelist():
                        if e.endswith("/") or e == "module-info.class" or e.startswith("META-INF/MANIFEST"):
                            continue
                        jar.extract(e, classes)
