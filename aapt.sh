#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# every AAR dependency into target/aar/<scope>/. Maven itself never puts an AAR on a class path.
#  1. classes.jar (and libs/*.jar) of each AAR -> target/classes (test-scope AARs such as
#     androidx.test:monitor -> target/test-classes), so javac and surefire see them.
#  2. aapt: app res + each AAR's res -> R.java for the app and for each library package
#     (--extra-packages, into target/generated-sources/r) and a resource APK target/resources.ap_
#     (with the app's assets) for Robolectric's binary resource mode.
#  3. target/test-classes/com/android/tools/test_config.properties pointing Robolectric at it.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FRAMEWORK ]; then
  echo "aapt.sh: run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1
fi

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for aar in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  d=$T/aar-x/$scope/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  out=$T/classes; if [ "$scope" = test ]; then out=$T/test-classes; fi
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [ "$scope" = test ]; then continue; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  # a library whose R.txt is empty has no R class of its own
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# -S order = priority: the app's res first; the others are overlays (--auto-add-overlay)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I $FRAMEWORK --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Robolectric 4.18 reads android_resource_apk (required), android_merged_manifest and
# android_custom_package; assets are read from the APK, android_merged_assets is ignored.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.jaldarix.linh.flashcard
PROPS
