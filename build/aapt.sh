#!/usr/bin/env bash
# Android steps Maven has no plugin for: unpack the AARs (classes.jar onto the class path, res/ for
# aapt), link src/main/res with Debian's aapt v1 into R.java and a resource APK, and write the
# config through which Robolectric finds that APK and the manifest.
set -euo pipefail
out=$1
fw=/usr/share/android-framework-res/framework-res.apk
gen=$out/generated-sources/r
mkdir -p "$out/aar" "$gen" "$out/classes" "$out/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    d=$out/aar/$name
    if [ ! -f "$d/.unpacked" ]; then
        rm -rf "$d"
        python3 -m zipfile -e "$aar" "$d"
        if [ -f "$d/classes.jar" ]; then
            case $name in androidx.test.*) dest=$out/test-classes ;; *) dest=$out/classes ;; esac
            python3 -m zipfile -e "$d/classes.jar" "$dest"
        fi
        if [ -d "$d/res" ]; then
            # aapt v1 does not know these newer forms.
            find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
                -e 's#</id>#</item>#g' -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
                -e 's/<attr format="[^"]*" \(name="android:[^"]*"\)/<attr \1/g' {} +
            find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        fi
        touch "$d/.unpacked"
    fi
    case $name in androidx.test.*) continue ;; esac
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        if [ -s "$d/R.txt" ]; then
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
        fi
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" -A src/main/assets \
    -J "$gen" -F "$out/resources.apk" --extra-packages "$extra" "${res[@]}"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_custom_package=yong.yunzhichuplayer
PROPS
