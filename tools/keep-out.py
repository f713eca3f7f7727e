#!/usr/bin/env python3
"""Adds the source files that fail to compile to kept-out.txt, and repeats until the build compiles.
To bring files back in, delete their lines from kept-out.txt first; this puts back only those that
still fail (and the files that depend on them)."""
import re, subprocess, sys

LIST = "kept-out.txt"
ERROR = re.compile(r"^\[ERROR\] (?:file://)?\S*?/target/src-main/(\S+?\.(?:kt|java))[:\[]", re.M)

for attempt in range(100):
    run = subprocess.run(["mvn", "-B", "-q", "compile"], capture_output=True, text=True)
    if run.returncode == 0:
        print("compiles")
        sys.exit(0)
    failing = set(ERROR.findall(run.stdout + run.stderr))
    if not failing:
        sys.exit(run.stdout[-3000:] + run.stderr[-3000:])
    kept_out = {line.strip() for line in open(LIST) if line.strip()} | failing
    open(LIST, "w").write("".join(f + "\n" for f in sorted(kept_out)))
    print(f"kept out {len(failing)} more")
