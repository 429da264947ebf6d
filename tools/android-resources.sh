#!/usr/bin/env bash
# Unpacks the support library's AARs onto the class paths, makes R and the resource package with
# Debian's aapt, and writes the configuration that Robolectric reads from the test class path.
set -eu
T=target
pkg() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
for a in $T/aar/*/*.aar; do rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; done
for s in main:classes test:test-classes; do
  mkdir -p $T/${s#*:}
  for j in $T/aar/${s%:*}/*/classes.jar $T/aar/${s%:*}/*/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/${s#*:}; fi
  done
done
RES=(-S src/main/res); PKGS=$(pkg src/main/AndroidManifest.xml)
for d in $T/aar/main/*/; do
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  p=$(pkg "$d/AndroidManifest.xml")
  if unzip -p "$d/classes.jar" | grep -qa "${p//.//}/R\\$"; then PKGS+=":$p"; fi
done
rm -rf $T/r && mkdir -p $T/r
aapt package -f -m --auto-add-overlay -0 jpg -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$PKGS" -J $T/r -F $T/app.ap_
javac -nowarn -d $T/classes $(find $T/r -name R.java)
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/app.ap_" "$(pkg src/main/AndroidManifest.xml)" \
  > $T/test-classes/com/android/tools/test_config.properties
