#!/usr/bin/env bash
# Android part of the build (run by Maven in generate-sources):
# 1. unpacks each AAR copied to target/aars (and target/test-aars) and puts the classes of its
#    classes.jar (and libs/*.jar) into target/aar-classes (target/test-aar-classes), then into
#    target/classes (target/test-classes), where Maven's class paths take them;
# 2. Debian's aapt makes R (target/generated-sources/r, or $R_OUT) and the resource package
#    target/resources.ap_ from src/main/res and the res/ of each AAR.
set -euo pipefail
cd "$(dirname "$0")/.."
unpack() { # $1 folder of .aar files, $2 classes destination
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="${f%.aar}"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"; touch "$d"
    fi
    mkdir -p "$2"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qq -o "$j" -d "$2" -x "META-INF/*" 2>/dev/null || [ $? = 11 ]; fi
    done
  done
}
if [ -z "${R_OUT:-}" ]; then
  unpack target/aars target/aar-classes
  unpack target/test-aars target/test-aar-classes
  mkdir -p target/classes target/test-classes
  cp -r target/aar-classes/. target/classes/
  cp -r target/test-aar-classes/. target/test-classes/
fi
out="${R_OUT:-target/generated-sources/r}"
args=() packages=()
for aar in target/aars/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
# Stetho is not served; the screens take theme attributes from its R, which aapt writes here as
# it does each library's R.
packages+=(com.facebook.stetho)
mkdir -p "$out"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out" -F "${R_APK:-target/resources.ap_}" \
  ${extra:+--extra-packages "$extra"}
