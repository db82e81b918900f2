#!/usr/bin/env bash
set -euo pipefail
BASE=${1:?basedir}
T=$BASE/target
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
MAIN=$(split "$T/aar-main.txt"); ALL=$(split "$T/aar-all.txt")
mkdir -p "$T/aar" "$T/classes" "$T/test-classes"
STAMP=$(cksum < "$0")   # re-unpack when this script changes
S_ARGS=(); PKGS=()
for f in $(sort <<<"$ALL"); do
  n=$(basename "$f" .aar); d="$T/aar/$n"
  if [ "$(cat "$d/.done" 2>/dev/null)" != "$STAMP" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    if [ -d "$d/res" ]; then   # aapt v1 fixes
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s/<id\s+name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<attr\s+format="[^"]*"\s+name="(android:[^"]*)"/<attr name="$1"/g;
        s/<attr\s+name="(android:[^"]*)"\s+format="[^"]*"/<attr name="$1"/g;'
      find "$d/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
      find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
    fi
    echo "$STAMP" > "$d/.done"
  fi
  if grep -qxF "$f" <<<"$MAIN"; then out="$T/classes"; else out="$T/test-classes"; fi
  mark="$out/.aar-unpacked/$n"
  if [ ! -f "$mark" ] || [ "$d/.done" -nt "$mark" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      rc=0; unzip -qq -o "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 2>/dev/null || rc=$?
      [ $rc -le 1 ] || { echo "unzip $j failed ($rc)" >&2; exit 1; }
    done
    mkdir -p "$out/.aar-unpacked"; touch "$mark"
  fi
  if grep -qxF "$f" <<<"$MAIN"; then
    [ -d "$d/res" ] && S_ARGS+=(-S "$d/res")
    [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
GEN=$T/generated-sources/r; TMP=$T/r-tmp; APK=$T/resources.ap_
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/res" "$BASE/src/main/assets" \
     "$T"/aar/*/.done "$T/aar-main.txt" "$0" -newer "$APK" 2>/dev/null | head -1)" ]; then
  echo "android-res: resources up to date"; exit 0; fi
rm -rf "$TMP"; mkdir -p "$TMP" "$GEN"
APP_RES=(); [ -d "$BASE/src/main/res" ] && APP_RES=(-S "$BASE/src/main/res")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${APP_RES[@]}" "${S_ARGS[@]}" "${ASSETS[@]}" -J "$TMP" ${EXTRA:+--extra-packages "$EXTRA"} \
  --output-text-symbols "$T" -F "$APK"
# copy R.java only when changed (else javac recompiles everything each run)
(cd "$TMP" && find . -name '*.java') | while read -r r; do
  cmp -s "$TMP/$r" "$GEN/$r" || { mkdir -p "$(dirname "$GEN/$r")"; cp "$TMP/$r" "$GEN/$r"; }; done
(cd "$GEN" && find . -name '*.java') | while read -r r; do [ -f "$TMP/$r" ] || rm -f "$GEN/$r"; done
