#!/usr/bin/env bash
# Compiles the given sources (and what they reference) against the build's class path into a
# private folder, to check work in progress without touching target/:
#   build/check.sh FILE...        (prints javac's errors; exit 0 when all compile)
# Set KOTLIN_CLASSES to a folder of compiled Kotlin classes to put it on the class path.
set -uo pipefail
cd "$(dirname "$0")/.."
if [ ! -f target/cp.txt ] || [ ! -d target/aar-classes ]; then
  mvn -q -B generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
fi
tmp=$(mktemp -d /tmp/check.XXXXXX)
R_OUT=$tmp/r R_APK=$tmp/res.ap_ bash build/android.sh >/dev/null || { echo "aapt failed"; exit 1; }
cp="$(tr ':' '\n' < target/cp.txt | grep -v '\.aar$' | paste -sd:):target/aar-classes:target/test-aar-classes"
[ -n "${KOTLIN_CLASSES:-}" ] && cp="$cp:$KOTLIN_CLASSES"
javac -nowarn -proc:none -Xmaxerrs 5000 -encoding UTF-8 --release 17 -implicit:class \
  -d "$tmp/classes" -cp "$cp" -sourcepath "src/main/java:stubs/src/main/java:$tmp/r" "$@" 2>&1 \
  | grep -v '^Note:'
rc=${PIPESTATUS[0]}
rm -rf "$tmp"
exit $rc
