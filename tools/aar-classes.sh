#!/usr/bin/env bash
# usage: aar-classes.sh <dir with *.aar> <classes dir>
# Unzips every AAR's classes.jar and libs/*.jar into <classes dir> (a class path entry for Maven).
set -euo pipefail
SRC=$1 DEST=$2 TMP=$(mktemp -d)
mkdir -p "$DEST"
shopt -s nullglob
for f in "$SRC"/*.aar; do
  rm -rf "$TMP"/*; unzip -qo "$f" 'classes.jar' 'libs/*.jar' -d "$TMP" 2>/dev/null || true
  for j in "$TMP"/classes.jar "$TMP"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/services/*' -d "$DEST" 2>/dev/null | grep -v '^caution' || true
  done
done
rm -rf "$TMP"
echo "aar-classes.sh: $(ls "$SRC"/*.aar 2>/dev/null | wc -l) AARs -> $DEST"
