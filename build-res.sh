#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes, res for aapt) and makes R and the resource table with aapt.
set -e
t=target; rm -rf $t/aar-res $t/generated-sources/r; mkdir -p $t/classes $t/aar-res $t/generated-sources/r
args=(); pkgs=()
for aar in $t/aars/*.aar; do
    n=$(basename "$aar" .aar); d=$t/aar-res/$n; mkdir -p "$d"
    unzip -qo "$aar" classes.jar 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes 
    [ -d "$d/res" ] && args+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
    "${args[@]}" ${extra:+--extra-packages $extra} -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
