#!/usr/bin/env bash
# Android resources for a Maven build with Debian's aapt (v1).
# usage: android-res.sh <src/main dir> <build dir> <framework res: framework-res.apk> [own R packages, :-joined]
# Reads <build dir>/aar-files/*.aar (copied there by maven-dependency-plugin), then
#   - unzips each AAR's res/, R.txt, AndroidManifest.xml into <build dir>/aars/<name>/
#   - rewrites the few aapt2-only spellings aapt v1 rejects (see below)
#   - aapt package: R.java for the app package AND every library package (--extra-packages),
#     so library classes that read their own R (androidx.appcompat.R...) work; resources.ap_
#   - writes test-classes/com/android/tools/test_config.properties for Robolectric (binary mode)
set -euo pipefail
MAIN=$1 OUT=$2 FW=$3 OWN=${4:-}
AARS=$OUT/aars GEN=$OUT/generated-sources/r APK=$OUT/resources.ap_ TCFG=$OUT/test-classes/com/android/tools
rm -rf "$GEN" "$AARS"; mkdir -p "$GEN" "$TCFG" "$AARS"
shopt -s nullglob
for f in "$OUT"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  case $n in support-*) continue;; esac          # pre-androidx support libs: classes only (ARouter)
  mkdir -p "$AARS/$n"
  unzip -qo "$f" 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$AARS/$n" 2>/dev/null || true
done
# aapt2-only spellings found in AAR res that aapt v1 rejects (same meaning, older spelling):
#   <id name="x"/>                         -> <item type="id" name="x"/>
#   <attr format="..." name="android:x"/>  -> <attr name="android:x"/> (framework attrs already have a format)
#   ="@id/x" forward reference in layouts  -> ="@+id/x"
find "$AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e '/<attr[^>]*name="android:/ s# format="[^"]*"##'
find "$AARS" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'

res_args=() pkgs=()
for d in "$AARS"/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" ${OWN//:/ } | sort -u | paste -sd:)
assets=(); [ -d "$MAIN/assets" ] && assets=(-A "$MAIN/assets")

aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" -I "$FW" \
  -S "$MAIN/res" "${res_args[@]}" "${assets[@]}" \
  -m -J "$GEN" --extra-packages "$extra" -F "$APK"

cat > "$TCFG/test_config.properties" <<CFG
android_merged_manifest=$MAIN/AndroidManifest.xml
android_merged_resources=$MAIN/res
android_merged_assets=$MAIN/assets
android_resource_apk=$APK
CFG
echo "android-res.sh: $((${#res_args[@]}/2)) AAR res dirs, $(find "$GEN" -name R.java | wc -l) R.java, $APK"
