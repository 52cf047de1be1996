#!/usr/bin/env bash
# Run by Maven (pom.xml) after the aars are copied to target/aar: puts each aar's classes in
# target/classes, compiles src/main/res with the aars' res by Debian's aapt into R sources and a
# resource apk, and tells Robolectric where that apk is (test_config.properties).
set -e
cd "$(dirname "$0")/target"
res=(-S ../src/main/res)
pkgs=
for aar in aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$aar")")
  [ -f "$d/classes.jar" ] && mkdir -p classes && (cd classes && jar xf "../$d/classes.jar")
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.evvevan.funny.jokes\n' \
  "$PWD/app.apk" "$(cd .. && pwd)/src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
