#!/usr/bin/env bash
# android-prep.sh BUILD_DIR MANIFEST APP_RES FRAMEWORK_RES [EXTRA_R_PACKAGE...]
# 1. For every AAR copied by maven-dependency-plugin into BUILD_DIR/aar/{main,test}/*.aar:
#    unpack classes.jar (+ libs/*.jar) into BUILD_DIR/classes (main) or BUILD_DIR/test-classes (test),
#    keep res/ and AndroidManifest.xml of main AARs for aapt.
# 2. aapt: R.java for the manifest package, each EXTRA_R_PACKAGE and each main AAR package with
#    resources -> BUILD_DIR/generated-sources/r; binary resources + manifest -> BUILD_DIR/resources.ap_
set -euo pipefail
build=$1 manifest=$2 appres=$3 fwres=$4; shift 4
extra=("$@")
for t in unzip aapt; do
  command -v $t >/dev/null || { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$fwres" ] || { echo "$fwres missing: apt-get install -y android-framework-res" >&2; exit 1; }

explode() { # $1 aar-list dir, $2 classes dest, $3 keep res (yes/no)
  local aar name x j
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); x="$build/aar/x/$name"
    rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$x" 2>/dev/null || true
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$j" ] || continue
      rc=0; unzip -q -o "$j" -x 'META-INF/*' -d "$2" || rc=$?
      [ $rc = 0 ] || [ $rc = 11 ] || { echo "unzip $j failed: $rc" >&2; exit 1; }  # 11: only META-INF inside
    done
    if [ "$3" != yes ]; then rm -rf "$x/res"; fi
  done
}
explode "$build/aar/main" "$build/classes" yes
explode "$build/aar/test" "$build/test-classes" no

sargs=(-S "$appres")
for m in "$build"/aar/x/*/AndroidManifest.xml; do
  [ -e "$m" ] || continue
  d=$(dirname "$m")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  sargs+=(-S "$d/res")
  pkg=$(tr '\n' ' ' < "$m" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && extra+=("$pkg")
done
rout="$build/generated-sources/r"; apk="$build/resources.ap_"
rm -rf "$rout" "$apk"; mkdir -p "$rout"
ep=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${sargs[@]}" -I "$fwres" -J "$rout" -F "$apk" \
  ${ep:+--extra-packages "$ep"}
echo "android-prep: $(find "$rout" -name R.java | wc -l) R.java, $(ls "$build"/aar/main/*.aar 2>/dev/null | wc -l) main AARs, $(ls "$build"/aar/test/*.aar 2>/dev/null | wc -l) test AARs"
