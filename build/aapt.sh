#!/bin/bash
# Links the app's resources with those of the AARs it uses: writes R.java for every package the
# code imports (one set of ids, under each name) and the resource package Robolectric loads.
# Puts each AAR's classes on the class path (test-only AARs on the test class path).
set -e
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
RES=() PKGS=(modulebase mhos mroom maccount brirolin dranodor base patcard.res com.example.mdrugs com.elvitec.pat.msupportworker)
for a in "$T"/aars/*.aar; do
  d="${a%.aar}"; [ -d "$d" ] || unzip -qo "$a" -d "$d"
  out="$T/classes"; case "$d" in *monitor*) out="$T/test-classes";; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" --auto-add-overlay \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/app.ap_" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$T/app.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.jalmevo.wanjiarui
PROPS
