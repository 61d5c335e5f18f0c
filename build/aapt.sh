#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
# target/classes (Maven puts no AAR on a class path), their res joins the app's in one aapt run
# that writes R.java for the app and each library and the resource APK Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/generated-sources/r"
res_args=()
packages=()
for aar in "$out"/aars/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$out/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -I "$framework" \
    -F "$out/quick.ap_"
