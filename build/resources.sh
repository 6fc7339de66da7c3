#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AAR dependencies that
# maven-dependency-plugin copied, puts their classes on the class path (test-only AARs on the
# test class path), and runs Debian's aapt over the app's res/ and the AARs' res/ to make R and
# target/resources.ap_, which Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar
res_args=()
packages=com.library
unpack() { # $1 aar file, $2 classes dir
  local name dir
  name=$(basename "$1" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$2"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    local package
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages:$package"
    # An androidx AAR here is the renamed twin of a support AAR: same resources, only its R is made.
    case "$package" in androidx.*) ;; *) res_args+=(-S "$dir/res") ;; esac
  fi
}
for aar in $T/aars/*.aar; do
  [ -e "$aar" ] && unpack "$aar" $T/classes
done
for aar in $T/aars-test/*.aar; do
  [ -e "$aar" ] && [ ! -e "$T/aars/$(basename "$aar")" ] && unpack "$aar" $T/test-classes
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  --extra-packages "$packages" -I $FRAMEWORK \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=alsj.com.EhomeCompany
PROPS
