#!/usr/bin/env python3
"""Resource step of the Maven build (generate-sources): python3 build/res.py TARGET_DIR FRAMEWORK_RES_APK

1. Unpacks each AAR's classes.jar and libs/*.jar (copied by maven-dependency-plugin to TARGET/aars and
   TARGET/test-aars) into TARGET/classes and TARGET/test-classes.
2. Compiles the libraries' res/, the IM stand-in's stubs/im/res and src/main/res with aapt2 and links them with
   the manifest and src/main/assets into TARGET/resources.ap_, keeping every id of the committed R.java
   (--stable-ids made from it). The build fails when a linked id differs from the committed one.
3. Writes the R classes of the library packages (and io.rong.imkit for the IM stand-in) to
   TARGET/generated-sources/r, with the values of the linked table.
"""
import io, os, re, subprocess, sys, zipfile

target, framework = sys.argv[1], sys.argv[2]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
R_JAVA = 'src/main/java/com/cyvatro/momo/R.java'
PACKAGE = 'com.cyvatro.momo'
# Library packages whose classes read their own R.
LIB_R = {'androidx.appcompat', 'androidx.appcompat.resources', 'androidx.cardview', 'androidx.constraintlayout.widget',
         'androidx.coordinatorlayout', 'androidx.core', 'androidx.fragment', 'androidx.lifecycle.runtime',
         'androidx.lifecycle.viewmodel', 'androidx.recyclerview', 'androidx.savedstate', 'androidx.swiperefreshlayout',
         'androidx.transition', 'androidx.viewpager2', 'com.airbnb.lottie', 'com.bumptech.glide',
         'com.google.android.flexbox', 'com.google.android.material'}


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('res.py: %s failed\n%s%s' % (cmd[0] + ' ' + cmd[1], r.stdout, r.stderr))


def unpack(aar_dir, classes_dir, work):
    libs = []
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        aar = os.path.join(aar_dir, name)
        lib = os.path.join(work, name[:-4])
        stamp = os.path.join(lib, '.stamp')
        fresh = not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar)
        with zipfile.ZipFile(aar) as z:
            if fresh:
                os.makedirs(lib, exist_ok=True)
                for entry in z.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                            for c in jar.namelist():
                                if not c.endswith('/') and c != 'META-INF/MANIFEST.MF':
                                    jar.extract(c, classes_dir)
                    elif entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                        z.extract(entry, lib)
                open(stamp, 'w').close()
        libs.append(lib)
    return libs


def compile_res(res_dir, out):
    if os.path.isdir(res_dir):
        run('aapt2', 'compile', '--dir', res_dir, '-o', out)
        return [out]
    return []


def symbols(path):
    """R.txt lines keyed by (type, name)."""
    out = {}
    for line in open(path):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = line.rstrip('\n')
    return out


def declared(res_dir):
    """(type, name) of every resource a res/ folder declares, for the IM stand-in's R."""
    found = set()
    for folder in os.listdir(res_dir):
        kind = folder.split('-')[0]
        for f in os.listdir(os.path.join(res_dir, folder)):
            text = open(os.path.join(res_dir, folder, f), encoding='utf-8', errors='replace').read()
            found.update(('id', i) for i in re.findall(r'@\+id/(\w+)', text))
            if kind != 'values':
                found.add((kind, f.split('.')[0]))
                continue
            for tag, name in re.findall(r'<(\w[\w-]*)\s[^>]*?name="([^"]+)"', text):
                t = {'declare-styleable': 'styleable', 'item': None, 'enum': None, 'flag': None}.get(tag, tag)
                if t == 'string-array' or t == 'integer-array':
                    t = 'array'
                if t:
                    found.add((t, name.replace('.', '_')))
    return found


def write_r(package, lines, out_dir):
    by_type = {}
    for line in lines:
        _, kind, name, value = line.split(' ', 3)
        field = ('public static final int[] %s = { %s };' % (name, value.strip('{} ').replace(' ', ''))
                 if line.startswith('int[]') else 'public static final int %s = %s;' % (name, value))
        by_type.setdefault(kind, []).append(field)
    path = os.path.join(out_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for kind in sorted(by_type):
            f.write('  public static final class %s {\n    %s\n  }\n' % (kind, '\n    '.join(by_type[kind])))
        f.write('}\n')


classes = os.path.join(target, 'classes')
libs = unpack(os.path.join(target, 'aars'), classes, os.path.join(target, 'aar-unpacked'))
unpack(os.path.join(target, 'test-aars'), os.path.join(target, 'test-classes'), os.path.join(target, 'aar-unpacked'))

compiled = os.path.join(target, 'res-compiled')
os.makedirs(compiled, exist_ok=True)
zips = []
for lib in libs:
    out = os.path.join(compiled, os.path.basename(lib) + '.zip')
    if os.path.isdir(os.path.join(lib, 'res')) and not os.path.exists(out):
        compile_res(os.path.join(lib, 'res'), out)
    zips += [out] if os.path.exists(out) else []
zips += compile_res('stubs/im/res', os.path.join(compiled, 'stubs-im.zip'))
zips += compile_res('src/main/res', os.path.join(compiled, 'app.zip'))

# Stable ids from the committed R.java: every type/name = value it lists.
committed, kind = {}, None
for line in open(R_JAVA):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
    m = re.match(r'\s*public static int (\w+) = (-?\d+);', line)
    if m and kind != 'styleable':
        committed[(kind, m.group(1))] = int(m.group(2))
stable = os.path.join(target, 'stable-ids.txt')
with open(stable, 'w') as f:
    for (k, name), value in sorted(committed.items()):
        f.write('%s:%s/%s = 0x%08x\n' % (PACKAGE, k, name, value))

r_txt = os.path.join(target, 'R.txt')
cmd = ['aapt2', 'link', '-o', os.path.join(target, 'resources.ap_'), '-I', framework,
       '--manifest', 'src/main/AndroidManifest.xml', '--auto-add-overlay', '--stable-ids', stable,
       '--output-text-symbols', r_txt, '--java', os.path.join(target, 'aapt2-java')]
if os.path.isdir('src/main/assets'):
    cmd += ['-A', 'src/main/assets']
for z in zips:
    cmd += ['-R', z]
run(*cmd)

linked = symbols(r_txt)
wrong = ['%s/%s: committed 0x%08x, linked %s' % (k, n, v, linked[(k, n)].split(' ', 3)[3])
         for (k, n), v in sorted(committed.items())
         if (k, n) in linked and int(linked[(k, n)].split(' ', 3)[3], 16) != v]
if wrong:
    sys.exit('res.py: the linked ids differ from the committed R.java:\n  ' + '\n  '.join(wrong))
missing = [k + '/' + n for k, n in committed if (k, n) not in linked]
print('res.py: linked %d resources; %d committed R entries have no resource' % (len(linked), len(missing)))

gen = os.path.join(target, 'generated-sources', 'r')
for lib in libs:
    manifest, lib_r = os.path.join(lib, 'AndroidManifest.xml'), os.path.join(lib, 'R.txt')
    if not (os.path.exists(manifest) and os.path.exists(lib_r)):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    if package in LIB_R:
        write_r(package, [linked[key] for key in symbols(lib_r) if key in linked], gen)
if os.path.isdir('stubs/im/res'):
    names = declared('stubs/im/res')
    lines = [line for key, line in linked.items()
             if key in names or (key[0] == 'styleable' and key[1].split('_')[0] in {n for t, n in names if t == 'styleable'})]
    write_r('io.rong.imkit', lines, gen)
