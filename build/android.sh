#!/usr/bin/env bash
# Build step run by Maven (antrun): unpacks the AAR libraries into the class folders and
# makes R.java for every package that reads its own R, plus the resource apk Robolectric loads.
# usage: build/android.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
aars=$target/aars
unpacked=$target/aar
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

extra=""
res_args=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -o -q "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  # classes of the test-only AARs (Robolectric's androidx.test parts) go to the test classes
  case "$name" in
    monitor-*|espresso-*) out=$target/test-classes ;;
    *) out=$target/classes ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -o -q "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -o -q "$jar" -d "$out" -x 'META-INF/*'
  done
  if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && extra="$extra:$pkg"
  fi
done

# every own package that imports its own R
own=com.torsano.jalrevio:com.torsano.commerce:com.torsano.cbase:com.torsano.cwidget:com.torsano.visitor:com.torsano.accesscontrol:com.torsano.config:com.torsano.oepay:com.talleno.call:com.zenlavex.vihomelib:example.com.smarthome:org.libsdl.app
assets=src/main/assets
mkdir -p "$assets"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" -A "$assets" \
  -S src/main/res "${res_args[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$own$extra" \
  -F "$target/resources.ap_"
