#!/usr/bin/env python3
"""Links the app's and the libraries' resources with Debian's aapt (v1) and writes compact R classes.

python3 tools/resources.py --aars DIR --manifest src/main/AndroidManifest.xml --res src/main/res
    --android-jar JAR --out-r GEN_DIR --apk OUT.apk --test-config FILE

DIR holds one unzipped AAR per folder. Library res/ folders are copied with the aapt2-only syntax
rewritten for aapt v1. Every app R package gets all symbols, each library package the symbols of
its own R.txt.
"""
import argparse, hashlib, os, re, shutil, subprocess, sys

APP_PACKAGES = [
    'de.sellato.myposterapp', 'de.sellato.myposterapp.core', 'de.sellato.myposterapp.core.ui',
    'de.sellato.myposterapp.canvas', 'de.sellato.myposterapp.feature.account',
    'de.sellato.myposterapp.feature.collage', 'de.sellato.myposterapp.feature.configurator',
    'de.sellato.myposterapp.feature.photobook', 'de.sellato.myposterapp.feature.photobox',
    'de.sellato.myposterapp.feature.productinfo', 'de.sellato.myposterapp.onboarding', 'de.sellato.myposterapp.shared',
    'com.appsflyer', 'com.google.ar.sceneform.rendering', 'com.selviren.checkout.sdk',
]


def fail(msg):
    print('resources.py: error: ' + msg, file=sys.stderr)
    sys.exit(1)


def manifest_package(path):
    m = re.search(r'<manifest\b[^>]*?\bpackage\s*=\s*"([^"]+)"', open(path, encoding='utf-8').read(), re.S)
    return m.group(1) if m else None


def tree_stamp(root):
    h = hashlib.sha1(open(__file__, 'rb').read())  # a changed rewriter redoes every copy
    for d, _, fs in sorted(os.walk(root)):
        for f in sorted(fs):
            st = os.stat(os.path.join(d, f))
            h.update(('%s/%s %d %d\n' % (d, f, st.st_size, st.st_mtime_ns)).encode())
    return h.hexdigest()


MACRO_RE = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
ID_RE = re.compile(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)')
PERCENT_DIMEN_RE = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>')
STYLEABLE_RE = re.compile(r'<declare-styleable\b.*?</declare-styleable>', re.S)
ANDROID_ATTR_RE = re.compile(r'<attr\b[^>]*\bname="android:[^"]+"[^>]*>')
OVERLAYABLE_RE = re.compile(r'<(overlayable|staging-public-group(?:-final)?)\b.*?</\1>', re.S)
STRING_RE = re.compile(r'<string((?:\s[^>]*)?)>(.*?)</string>', re.S)
FORWARD_ID_RE = re.compile(r'(?<![:\w+])@id/')


def collect_macros(aars):
    macros = {}
    for lib in aars:
        for d in os.listdir(lib['res']):
            if d == 'values' or d.startswith('values-'):
                for f in os.listdir(os.path.join(lib['res'], d)):
                    if f.endswith('.xml'):
                        txt = open(os.path.join(lib['res'], d, f), encoding='utf-8').read()
                        for name, value in MACRO_RE.findall(txt):
                            macros[name] = value.strip()
    return macros


def inline_macros(txt, macros):
    for _ in range(5):
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), txt)
        if new == txt:
            break
        txt = new
    return txt


def mark_unformatted(m):
    # aapt v1 rejects several non-positional substitutions in one string; aapt2 only warns
    if 'formatted=' in m.group(1) or len(re.findall(r'%[sd]', m.group(2))) < 2:
        return m.group(0)
    return '<string%s formatted="false">%s</string>' % (m.group(1), m.group(2))


def rewrite_values(txt, macros):
    txt = MACRO_RE.sub('', txt)
    txt = OVERLAYABLE_RE.sub('', txt)
    txt = STRING_RE.sub(mark_unformatted, txt)
    txt = ID_RE.sub(r'<item name="\1" type="id"/>', txt)
    txt = PERCENT_DIMEN_RE.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', txt)
    txt = STYLEABLE_RE.sub(lambda m: ANDROID_ATTR_RE.sub(
        lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)), m.group(0)), txt)
    return inline_macros(txt, macros)


def copy_library_res(lib, dest, macros):
    if os.path.isdir(dest):
        shutil.rmtree(dest)
    for d, _, fs in os.walk(lib['res']):
        rel = os.path.relpath(d, lib['res'])
        out = os.path.join(dest, rel)
        os.makedirs(out, exist_ok=True)
        is_values = rel.split(os.sep)[0].split('-')[0] == 'values'
        for f in fs:
            src = os.path.join(d, f)
            if not f.endswith('.xml'):
                shutil.copyfile(src, os.path.join(out, f))
                continue
            txt = open(src, encoding='utf-8').read()
            txt = rewrite_values(txt, macros) if is_values else inline_macros(FORWARD_ID_RE.sub('@+id/', txt), macros)
            open(os.path.join(out, f), 'w', encoding='utf-8').write(txt)


def parse_symbols(path):
    """R.txt lines: 'int type name value' and 'int[] styleable name { ... }'."""
    symbols = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols.setdefault(parts[1], {})[parts[2]] = (parts[0], parts[3].strip())
    return symbols


def library_symbol_names(path):
    names = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) >= 3:
            names.setdefault(parts[1], set()).add(parts[2])
    return names


def write_r(gen_dir, package, symbols, only=None):
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(symbols):
        entries = symbols[rtype]
        names = sorted(n for n in entries if only is None or n in only.get(rtype, ()))
        if not names:
            continue
        lines.append('  public static final class %s {' % rtype)
        for n in names:
            kind, value = entries[n]
            if kind == 'int[]':
                lines.append('    public static final int[] %s = %s;' % (n, value))
            else:
                lines.append('    public static final int %s = %s;' % (n, value))
        lines.append('  }')
    lines.append('}')
    out_dir = os.path.join(gen_dir, *package.split('.'))
    os.makedirs(out_dir, exist_ok=True)
    path = os.path.join(out_dir, 'R.java')
    text = '\n'.join(lines) + '\n'
    if not os.path.exists(path) or open(path, encoding='utf-8').read() != text:
        open(path, 'w', encoding='utf-8').write(text)


def main():
    ap = argparse.ArgumentParser()
    for a in ('--aars', '--manifest', '--res', '--android-jar', '--out-r', '--apk', '--test-config'):
        ap.add_argument(a, required=True)
    args = ap.parse_args()
    manifest, res, apk = (os.path.abspath(p) for p in (args.manifest, args.res, args.apk))
    for p in (args.aars, manifest, res, args.android_jar):
        if not os.path.exists(p):
            fail('not found: ' + p)
    aapt = shutil.which('aapt') or fail('aapt not on PATH (apt-get install aapt)')

    mtxt = open(manifest, encoding='utf-8').read()
    min_sdk = re.search(r'minSdkVersion="(\d+)"', mtxt)
    target_sdk = re.search(r'targetSdkVersion="(\d+)"', mtxt)

    aars = []
    for name in sorted(os.listdir(args.aars)):
        d = os.path.join(args.aars, name)
        mf = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.isfile(mf):
            continue
        lib = {'name': name, 'package': manifest_package(mf), 'res': os.path.join(d, 'res'),
               'rtxt': os.path.join(d, 'R.txt')}
        lib['has_res'] = os.path.isdir(lib['res']) and any(os.scandir(lib['res']))
        aars.append(lib)

    work = os.path.join(os.path.dirname(apk), 'aapt-work')
    os.makedirs(os.path.join(work, 'lib-res'), exist_ok=True)
    res_libs = [lib for lib in aars if lib['has_res']]
    stale = []
    for lib in res_libs:
        lib['dest'] = os.path.join(work, 'lib-res', lib['name'])
        lib['stamp'] = tree_stamp(lib['res'])
        stamp_file = lib['dest'] + '.stamp'
        if not (os.path.isdir(lib['dest']) and os.path.isfile(stamp_file)
                and open(stamp_file).read() == lib['stamp']):
            stale.append(lib)
    if stale:
        macros = collect_macros(res_libs)
        for lib in stale:
            copy_library_res(lib, lib['dest'], macros)
            open(lib['dest'] + '.stamp', 'w').write(lib['stamp'])
    keep = {lib['name'] for lib in res_libs}
    for entry in os.listdir(os.path.join(work, 'lib-res')):
        if entry.split('.stamp')[0] not in keep:
            p = os.path.join(work, 'lib-res', entry)
            shutil.rmtree(p) if os.path.isdir(p) else os.remove(p)

    # aapt v1 knows no navigation resource type: graphs are linked as xml resources and R.navigation
    # gets the same ids
    app_res = os.path.join(work, 'app-res')
    if os.path.isdir(app_res):
        shutil.rmtree(app_res)
    nav_names = []
    for d, _, fs in os.walk(res):
        rel = os.path.relpath(d, res)
        parts = rel.split(os.sep)
        if parts[0].split('-')[0] == 'navigation':
            nav_names += [os.path.splitext(f)[0] for f in fs]
            parts[0] = 'xml' + parts[0][len('navigation'):]
        out = os.path.join(app_res, *parts)
        os.makedirs(out, exist_ok=True)
        for f in fs:
            if f.endswith('.xml'):
                txt = open(os.path.join(d, f), encoding='utf-8').read().replace('@navigation/', '@xml/')
                open(os.path.join(out, f), 'w', encoding='utf-8').write(txt)
            else:
                shutil.copyfile(os.path.join(d, f), os.path.join(out, f))

    lib_packages = sorted({lib['package'] for lib in aars if lib['package']} - set(APP_PACKAGES))
    sym_dir = os.path.join(work, 'symbols')
    os.makedirs(sym_dir, exist_ok=True)
    cmd = [aapt, 'package', '-f', '--auto-add-overlay', '--no-crunch', '--no-version-vectors',
           '-I', args.android_jar, '-M', manifest, '-S', app_res]
    for lib in res_libs:
        cmd += ['-S', lib['dest']]
    cmd += ['-J', sym_dir, '--output-text-symbols', sym_dir, '-F', apk]
    if min_sdk:
        cmd += ['--min-sdk-version', min_sdk.group(1)]
    if target_sdk:
        cmd += ['--target-sdk-version', target_sdk.group(1)]
    os.makedirs(os.path.dirname(apk), exist_ok=True)
    proc = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if proc.returncode != 0:
        print(proc.stdout, file=sys.stderr)
        fail('aapt failed (exit %d)' % proc.returncode)

    symbols = parse_symbols(os.path.join(sym_dir, 'R.txt'))
    for n in nav_names:
        symbols.setdefault('navigation', {})[n] = symbols['xml'][n]
    gen = os.path.abspath(args.out_r)
    for p in APP_PACKAGES:
        write_r(gen, p, symbols)
    for p in lib_packages:
        only = {}
        for lib in aars:
            if lib['package'] == p and os.path.isfile(lib['rtxt']):
                for t, names in library_symbol_names(lib['rtxt']).items():
                    only.setdefault(t, set()).update(names)
        write_r(gen, p, symbols, only)

    cfg = os.path.abspath(args.test_config)
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    text = ('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
            % (apk, manifest, APP_PACKAGES[0]))
    if not os.path.exists(cfg) or open(cfg).read() != text:
        open(cfg, 'w').write(text)


if __name__ == '__main__':
    main()
