#!/usr/bin/env bash
# usage: sources.sh <src/main/java> <out dir> "<excluded paths, whitespace-separated>"
# Copies the app's sources to <out dir>, leaving out the files that wait for a missing class.
set -euo pipefail
SRC=$1 OUT=$2 EXCLUDED=${3:-}
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$SRC"/. "$OUT"/
for f in $EXCLUDED; do
  [ -e "$OUT/$f" ] || { echo "sources.sh: excluded file not found: $f" >&2; exit 1; }
  rm -f "$OUT/$f"
done
echo "sources.sh: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) source files, $(echo $EXCLUDED | wc -w) left out"
