#!/usr/bin/env bash
# Android part of the Maven build; run by exec-maven-plugin in generate-sources.
#  1. unpacks every AAR in target/aar (copied there by maven-dependency-plugin) and libs/*.aar,
#     and extracts its classes.jar + libs/*.jar into target/classes (compile + test class path);
#     AARs of test dependencies (target/aar-test) go into target/test-classes
#  2. links app + library res/ with Debian's aapt2 into ONE resource table:
#       target/resources.ap_                      binary resources + assets (Robolectric loads it)
#       target/generated-sources/aapt/<app>/R.java  app R (final ids)
#       target/generated-sources/aapt/<lib>/R.java  one R per library package, with the symbols
#                                                   listed in the AAR's R.txt, values from the table
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
# usage: android-resources.sh <basedir> <build-dir> <framework dir: resources.arsc + AndroidManifest.xml>
# env:   FRAMEWORK_API (33)    API level of the framework resources linked against (-I)
#        AAR_RES_LOW_PRIORITY  regex of AAR names whose res/ lose every clash (old support library)
#        AAR_RES_EXCLUDE       regex of AAR names whose res/ is not linked at all (escape hatch)
set -euo pipefail

BASEDIR=$(cd "${1:?basedir}" && pwd)
TARGET=$(mkdir -p "${2:?build dir}" && cd "$2" && pwd)
FRAMEWORK_DIR=${3:?framework dir}
FRAMEWORK_API=${FRAMEWORK_API:-33}
LOW=${AAR_RES_LOW_PRIORITY:-}
EXCLUDE=${AAR_RES_EXCLUDE:-}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
WORK=$TARGET/aar-unpacked
GEN=$TARGET/generated-sources/aapt
APK=$TARGET/resources.ap_
FRAMEWORK=$TARGET/android-framework.apk

say() { echo "android-resources: $*"; }
die() { echo "android-resources: ERROR: $*" >&2; exit 1; }
if ! command -v aapt2 >/dev/null || ! command -v unzip >/dev/null || ! command -v python3 >/dev/null; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then      # Debian, root: install them
    say "installing Debian packages aapt unzip python3"
    { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt unzip python3; } </dev/null >/dev/null
  fi
fi
for t in aapt2 unzip python3 jar; do
  command -v $t >/dev/null || die "$t not found (apt-get install -y aapt unzip python3)"
done
[ -f "$FRAMEWORK_DIR/resources.arsc" ] || die "no $FRAMEWORK_DIR/resources.arsc"
# aapt2 needs an APK (zip); android-all 13 is a zip64 jar that Debian's aapt2 cannot open -> repack
[ "$FRAMEWORK" -nt "$FRAMEWORK_DIR/resources.arsc" ] ||
  (cd "$FRAMEWORK_DIR" && jar cfM0 "$FRAMEWORK" resources.arsc AndroidManifest.xml)
shopt -s nullglob
mkdir -p "$WORK" "$GEN"

# extract_classes <unpacked aar dir> <classes dir>
extract_classes() {
  local name stamp j
  name=$(basename "$1"); stamp=$2/.aar/$name
  [ -f "$stamp" ] && [ "$stamp" -nt "$1/.unpacked" ] && return 0
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2" </dev/null
  done
  rm -f "$2/module-info.class"; rm -rf "$2/META-INF/versions"
  mkdir -p "$2/.aar"; touch "$stamp"
}

# unpack <aar> <dir>
unpack() {
  local d=$2 r api
  [ -f "$d/.unpacked" ] && [ "$d/.unpacked" -nt "$1" ] && return 0
  rm -rf "$d" "$d.flata" "$WORK/.attrs-deduped" "$WORK/.dup-checked"; mkdir -p "$d"; unzip -q -o "$1" -d "$d" </dev/null
  # resources for API levels above the linked framework may use framework symbols it lacks
  # (material 1.12 values-v34 -> @android:color/system_*): drop them
  for r in "$d"/res/*-v[0-9]*; do
    api=${r##*-v}
    if [[ $api =~ ^[0-9]+$ ]] && [ "$api" -gt "$FRAMEWORK_API" ]; then rm -rf "$r"; fi
  done
  touch "$d/.unpacked"
}

# ---- 1. AARs -------------------------------------------------------------------------------
libs=()
for aar in "$TARGET"/aar/*.aar "$BASEDIR"/libs/*.aar; do
  name=$(basename "$aar" .aar)
  unpack "$aar" "$WORK/$name"
  libs+=("$name")
done
# classes: low-priority (support) AARs first, so that where both ship the same class file
# (support-compat 28 and androidx core 1.16 share 13) the androidx copy is the one kept
for pass in low high; do
  for name in "${libs[@]}"; do
    if [ -n "$LOW" ] && [[ $name =~ $LOW ]]; then [ $pass = low ] || continue; else [ $pass = high ] || continue; fi
    extract_classes "$WORK/$name" "$TARGET/classes"
  done
done
if [ ! -f "$WORK/.dup-checked" ]; then          # report class files shipped by more than one AAR
  for name in "${libs[@]}"; do
    for j in "$WORK/$name"/classes.jar "$WORK/$name"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -Z1 "$j" 2>/dev/null | { grep '\.class$' || true; } | sed "s|\$| $name|"
    done
  done | sort | awk '$1==p {print; if (!s) print prev; s=1; next} {p=$1; prev=$0; s=0}' > "$WORK/duplicate-classes.txt"
  n=$(cut -d' ' -f1 "$WORK/duplicate-classes.txt" | sort -u | wc -l)
  [ "$n" = 0 ] || say "$n class files are in more than one AAR (see $WORK/duplicate-classes.txt)"
  touch "$WORK/.dup-checked"
fi
for aar in "$TARGET"/aar-test/*.aar; do       # e.g. androidx.test:monitor, needed by Robolectric
  name=$(basename "$aar" .aar)
  unpack "$aar" "$WORK/test/$name"
  extract_classes "$WORK/test/$name" "$TARGET/test-classes"
done

# library res dirs, lowest priority first (later overlays win; the app comes last)
lo=(); hi=()
for name in "${libs[@]}"; do
  [ -n "$(ls -A "$WORK/$name/res" 2>/dev/null)" ] || continue
  if [ -n "$EXCLUDE" ] && [[ $name =~ $EXCLUDE ]]; then say "res/ of $name not linked"; continue; fi
  if [ -n "$LOW" ] && [[ $name =~ $LOW ]]; then lo+=("$WORK/$name"); else hi+=("$WORK/$name"); fi
done

# ---- 2. resources ------------------------------------------------------------------------
# aapt2 cannot link two libraries that define the same attr differently (support-v7 vs androidx
# appcompat: ~480 attrs). Low-priority libraries give up their definitions and keep references.
if [ ${#lo[@]} -gt 0 ] && [ ! -f "$WORK/.attrs-deduped" ]; then
  python3 - "${#lo[@]}" "${lo[@]}" "${hi[@]}" <<'PY'
import sys, glob, xml.etree.ElementTree as ET
n = int(sys.argv[1]); low, high = sys.argv[2:2 + n], sys.argv[2 + n:]
def values(d): return glob.glob(d + '/res/values*/*.xml')
defined = set()
for d in high:
    for f in values(d):
        for a in ET.parse(f).getroot().iter('attr'):
            if a.get('format') or len(a): defined.add(a.get('name'))
count = 0
for d in low:
    for f in values(d):
        tree = ET.parse(f); root = tree.getroot(); changed = False
        for a in root.findall('attr'):
            if a.get('name') in defined: root.remove(a); changed = True; count += 1
        for ds in root.findall('declare-styleable'):
            for a in ds.findall('attr'):
                if a.get('name') in defined and (a.get('format') or len(a)):
                    a.attrib.pop('format', None)
                    for c in list(a): a.remove(c)
                    changed = True; count += 1
        if changed: tree.write(f, encoding='utf-8', xml_declaration=True)
print('android-resources: low-priority libraries gave up %d clashing attr definitions' % count)
PY
  for d in "${lo[@]}"; do rm -f "$d.flata"; done
  touch "$WORK/.attrs-deduped"
fi

# aapt2 2.19 predates <macro> (material >= 1.9): expand @macro/x references, drop definitions
for d in "${lo[@]}" "${hi[@]}"; do
  [ -f "$d/.macros-expanded" ] && continue
  if grep -rqs --include='*.xml' '<macro ' "$d/res" </dev/null; then
    python3 - "$d/res" <<'PY'
import sys, re, glob
files = glob.glob(sys.argv[1] + '/**/*.xml', recursive=True)
macro = re.compile(r'[ \t]*<macro\s+name="([^"]+)"\s*>(.*?)</macro>[ \t]*\n?', re.S)
m = {}
for f in files:
    m.update(dict((k, v) for k, v in macro.findall(open(f, encoding='utf-8').read())))
ref = re.compile(r'@macro/([A-Za-z0-9_.]+)')
for f in files:
    t = open(f, encoding='utf-8').read(); o = t
    t = macro.sub('', t)
    for _ in range(5): t = ref.sub(lambda x: m.get(x.group(1), x.group(0)), t)
    if t != o: open(f, 'w', encoding='utf-8').write(t)
PY
  fi
  touch "$d/.macros-expanded"
done

overlays=()
for d in "${lo[@]}" "${hi[@]}"; do            # compile each library once (cached)
  [ -f "$d.flata" ] || aapt2 compile --dir "$d/res" -o "$d.flata"
  overlays+=(-R "$d.flata")
done
rm -f "$TARGET/app-res.flata"
if [ -d "$APP_RES" ]; then
  aapt2 compile --dir "$APP_RES" -o "$TARGET/app-res.flata"
  overlays+=(-R "$TARGET/app-res.flata")
fi
assets=()
[ -d "$APP_ASSETS" ] && assets+=(-A "$APP_ASSETS")
for name in "${libs[@]}"; do
  [ -n "$(ls -A "$WORK/$name/assets" 2>/dev/null)" ] && assets+=(-A "$WORK/$name/assets")
done

rm -rf "$GEN"; mkdir -p "$GEN"
# (android-all's resources.arsc makes aapt2 warn "Unknown chunk type '200'": harmless, filtered)
rc=0
aapt2 link -o "$APK" -I "$FRAMEWORK" --manifest "$MANIFEST" --auto-add-overlay \
  "${overlays[@]}" "${assets[@]}" --java "$GEN" --output-text-symbols "$TARGET/R.txt" \
  2> "$TARGET/aapt2-link.log" || rc=$?
grep -v "Unknown chunk type '200'" "$TARGET/aapt2-link.log" >&2 || true
[ $rc = 0 ] || die "aapt2 link failed (exit $rc)"

# R classes for library packages: symbols from each AAR's R.txt, values from the app's table
python3 - "$GEN" "$TARGET/R.txt" "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)" \
  "${libs[@]/#/$WORK/}" <<'PY'
import sys, os, re, collections
gen, table_txt, app_pkg, libs = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
line = re.compile(r'(int(?:\[\])?) (\w+) (\w+) (.*)')
table = {}
for l in open(table_txt):
    m = line.match(l.strip())
    if m: table[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
pkgs = collections.OrderedDict()
for d in libs:
    try: man = open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read()
    except OSError: continue
    p = re.search(r'package="([^"]+)"', man)
    if not p or p.group(1) == app_pkg: continue
    rtxt = os.path.join(d, 'R.txt')
    if os.path.exists(rtxt):
        syms = [m.groups()[:3] for m in map(line.match, open(rtxt).read().splitlines()) if m]
    elif os.path.isdir(os.path.join(d, 'res')):
        syms = [(jt, t, n) for (t, n), (jt, v) in table.items()]   # old AAR without R.txt: all
    else:
        syms = []
    if syms: pkgs.setdefault(p.group(1), set()).update(syms)
missing = 0
for pkg, syms in pkgs.items():
    bytype = collections.defaultdict(list)
    for jt, t, n in sorted(syms, key=lambda s: (s[1], s[2])):
        v = table.get((t, n), (jt, None))[1]
        if v is None:
            missing += 1
            v = '{ }' if jt == 'int[]' else '0'
        bytype[t].append('    public static final %s %s = %s;' % (jt, n, v))
    out = os.path.join(gen, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w') as f:
        f.write('/* generated by tools/android-resources.sh */\npackage %s;\n\npublic final class R {\n' % pkg)
        for t in sorted(bytype):
            f.write('  public static final class %s {\n%s\n  }\n' % (t, '\n'.join(bytype[t])))
        f.write('}\n')
print('android-resources: R for %s + %d library packages (%d symbols not in the table -> 0)'
      % (app_pkg, len(pkgs), missing))
PY

# ---- 3. Robolectric build-system integration --------------------------------------------------
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$TARGET/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$MANIFEST" "$APK" "$app_pkg" > "$TARGET/test-classes/com/android/tools/test_config.properties"
say "${#libs[@]} AARs (${#lo[@]} low-priority) -> $APK"
