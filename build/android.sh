#!/bin/bash
# Unpacks the AAR dependencies (their classes onto the class path, their res for aapt),
# then runs Debian's aapt over the app's and the AARs' resources: it writes R.java with
# constant ids and the resource APK that Robolectric loads.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-libs $T/generated-sources/r
RES="-S src/main/res"
PKGS=""
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    out=$T/classes
    case "$name" in androidx.test.monitor-*) out=$T/test-libs ;; esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out" -x "META-INF/*" 2>/dev/null || [ $? = 11 ]
    fi
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        RES="$RES -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        PKGS="$PKGS:$pkg"
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml $RES \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "${PKGS#:}"
