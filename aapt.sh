#!/usr/bin/env bash
# Unpacks the AARs in target/aar and makes R.java plus target/resources.ap_ with Debian's aapt from
# src/main/res and every library's res/, for the app package and each package whose R is used.
set -e
base=$(cd "$(dirname "$0")" && pwd)
aar=$base/target/aar
cd "$aar"
for f in *.aar; do d=$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"; done
res=""; pkgs="com.base.support:com.jph.takephoto"
for d in */; do
  d=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res="$res -S $aar/$d/res"
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
mkdir -p "$base/target/generated-sources/r"
assets=""; [ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$base/target/generated-sources/r" \
  -F "$base/target/resources.ap_" -S "$base/src/main/res" $res $assets --extra-packages "$pkgs"
