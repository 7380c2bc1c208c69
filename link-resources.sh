#!/usr/bin/env bash
# Maven's part of the Android build: unpacks each AAR that copy-dependencies put in target/aars,
# puts its classes on the class path (Robolectric's androidx.test ones on the test class path only),
# then links the app's resources with every AAR's res/ through Debian's aapt, writing R.java for the
# app and each library package and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p $out/classes $out/test-classes/com/android/tools $out/generated-sources/r
res=() packages=()
for aar in $out/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    classes=$out/classes
    case $(basename "$aar") in androidx.*) classes=$out/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    case $(basename "$aar") in androidx.*) ;; *) [ -n "$pkg" ] && packages+=("$pkg") ;; esac
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J $out/generated-sources/r -F $out/resources.apk
echo "android_resource_apk=$PWD/$out/resources.apk" > $out/test-classes/com/android/tools/test_config.properties
