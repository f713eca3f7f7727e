#!/usr/bin/env python3
"""Copies src/main/java to the compiled source folder without the files listed in kept-out.txt."""
import os, shutil, sys

src, out, listing = sys.argv[1:4]
kept_out = {line.strip() for line in open(listing) if line.strip()}
shutil.rmtree(out, ignore_errors=True)
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if rel not in kept_out:
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(out, rel))
