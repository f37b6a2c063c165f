#!/usr/bin/env bash
# Does the Android build's part that Maven has no plug-in for: unpacks the AARs that
# maven-dependency-plugin listed (their classes go to target/classes, or target/test-classes for
# test-only ones), then runs Debian's aapt over the app's and the libraries' res.
# Gives target/generated-sources/aapt (R classes, final ids) and target/resources.ap_.
# Usage: android-res.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
aars=$target/aar
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"

main_list=$(tr ':' '\n' < "$target/aar-main.txt")
test_list=$(tr ':' '\n' < "$target/aar-test.txt")

res_args=()
packages=()
unpack() { # aar, classes dir
    local aar=$1 out=$2 dir
    dir=$aars/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        if [ -d "$dir/res" ]; then
            # aapt v1 reads none of these aapt2-era forms
            find "$dir/res" -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'; done
    true
}

for aar in $main_list; do
    [ -n "$aar" ] || continue
    unpack "$aar" "$target/classes"
    dir=$aars/$(basename "$aar" .aar)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.cardview.R is a source file of the app (src/main/java/androidx/cardview/R.java)
    if [ -s "$dir/R.txt" ] && [ "$pkg" != "androidx.cardview" ]; then
        packages+=("$pkg")
    fi
done
for aar in $test_list; do
    [ -n "$aar" ] || continue
    grep -qxF "$aar" <<< "$main_list" || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/aapt" \
    --extra-packages "$extra" -F "$target/resources.ap_"
