#!/usr/bin/env bash
# Turns the AAR dependencies that Maven copied to target/aars/{main,all} into
#  - classes on the class path (main AARs -> target/classes, test-only AARs -> target/test-classes)
#  - R.java for the app package and for every library package that has resources
#  - a binary resource APK + test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASE=${1:?basedir}; TARGET=${2:?build dir}; PKG=${3:?app package}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

X=$TARGET/aar-x; GEN=$TARGET/generated-sources/r
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

extract() { # $1 aar file, $2 destination class dir
  local aar=$1 dest=$2 d
  d=$X/$(basename "$aar" .aar)
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    # skip jars with no entries (KMP root AARs ship an empty classes.jar)
    if [ -f "$j" ] && unzip -Z1 "$j" >/dev/null 2>&1; then unzip -qq -o "$j" -d "$dest"; fi
  done
  return 0
}
for aar in "$TARGET"/aars/all/*.aar; do
  if [ -f "$TARGET/aars/main/$(basename "$aar")" ]; then extract "$aar" "$TARGET/classes"
  else extract "$aar" "$TARGET/test-classes"; fi
done

# Resource directories and packages of the libraries (only those with resources).
RES_ARGS=(); PKGS=()
for d in "$X"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt (Android 10) does not know attributes newer than API 29 (android:lStar, API 31).
    grep -rl 'android:lStar' "$d/res" 2>/dev/null | xargs -r sed -i '/<attr name="android:lStar"\/>/d; s/ android:lStar="[^"]*"//g' || true
    # aapt v1 does not know aapt2's <id name="x"/> shorthand.
    grep -rl '<id name=' "$d/res" 2>/dev/null | xargs -r sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' || true
    RES_ARGS+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

# aapt (Android 10) does not know the foreground service types added in API 34.
sed 's/ android:foregroundServiceType="[^"]*"//' "$BASE/src/main/AndroidManifest.xml" > "$X/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay \
  -M "$X/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK_RES" \
  --min-sdk-version 24 --target-sdk-version 35 \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$TARGET/resources.ap_"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=$PKG
PROPS
echo "android-prep: $(ls "$TARGET"/aars/all/*.aar | wc -l) AARs, R for $PKG + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages"
