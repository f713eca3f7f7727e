#!/usr/bin/env python3
"""Unzips each library AAR that Maven copied into --from: the whole AAR into --aars/<name>/ (for its
res/, R.txt and manifest) and its classes.jar and libs/*.jar into --classes, where kotlinc, javac and
Surefire find them (Maven puts no AAR on a class path)."""
import argparse, io, os, zipfile

p = argparse.ArgumentParser()
p.add_argument("--from", dest="src", required=True)
p.add_argument("--aars", required=True)
p.add_argument("--classes", required=True)
a = p.parse_args()


def skip(name):
    return (name.endswith("/") or name.startswith("META-INF/versions/") or name.endswith("module-info.class")
            or (name.startswith("META-INF/") and name.rsplit(".", 1)[-1] in ("SF", "RSA", "DSA", "EC")))


for f in sorted(os.listdir(a.src)):
    if not f.endswith(".aar"):
        continue
    out = os.path.join(a.aars, f[:-4])
    if os.path.exists(os.path.join(out, ".done")):
        continue
    with zipfile.ZipFile(os.path.join(a.src, f)) as aar:
        aar.extractall(out)
        for jar in [n for n in aar.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]:
            with zipfile.ZipFile(io.BytesIO(aar.read(jar))) as z:
                for n in z.namelist():
                    if not skip(n):
                        z.extract(n, a.classes)
    open(os.path.join(out, ".done"), "w").close()
