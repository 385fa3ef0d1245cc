#!/usr/bin/env bash
# Prepares the Android parts of a plain-Maven build (run by exec-maven-plugin in generate-sources).
#   android-prepare.sh BASEDIR BUILD_DIR APP_PACKAGE
# Reads  BUILD_DIR/android/aars-main.txt and aars-test.txt (':'-separated .aar paths written by
#        maven-dependency-plugin:build-classpath, main = compile+runtime scope, test = all scopes).
# Does   1. unpacks every .aar into BUILD_DIR/android/aar/NN-name/
#        2. extracts classes.jar (+ libs/*.jar) of main aars into BUILD_DIR/classes and of
#           test-only aars (e.g. androidx.test:monitor, needed by Robolectric) into BUILD_DIR/test-classes
#        3. aapt: app res first, then each main aar's res (--auto-add-overlay) -> R.java for the app
#           package and for every aar package with a non-empty R.txt (--extra-packages),
#           plus the compiled resource apk BUILD_DIR/android/resources.ap_
#        4. writes com/android/tools/test_config.properties for Robolectric into BUILD_DIR/test-classes
# Env    AAPT (default aapt), ANDROID_JAR (default Debian's framework-res.apk)
set -euo pipefail

BASEDIR=$1
BUILD=$2
PKG=$3
AAPT=${AAPT:-aapt}
ANDROID_JAR=${ANDROID_JAR:-/usr/share/android-framework-res/framework-res.apk}

OUT=$BUILD/android
GEN=$BUILD/generated-sources/r
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
APK=$OUT/resources.ap_

mkdir -p "$OUT/aar" "$GEN" "$BUILD/classes" "$BUILD/test-classes/com/android/tools"

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN_AARS < <(split "$OUT/aars-main.txt")
mapfile -t ALL_AARS < <(split "$OUT/aars-test.txt")

unpack() { # aar dir -> unpacked aar dir (re-unpacked only when the .aar changes)
  local aar=$1 dir=$2
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    touch "$dir/.stamp"
  fi
}
extract_classes() { # unpacked aar dir, class output dir
  local dir=$1 dest=$2 j
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}

RES_ARGS=(-S "$RES")
EXTRA_PKGS=()
declare -A IS_MAIN=()
i=0
for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN[$aar]=1
  dir=$OUT/aar/$(printf '%02d' $i)-$(basename "$aar" .aar); i=$((i + 1))
  unpack "$aar" "$dir"
  extract_classes "$dir" "$BUILD/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    lib_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$lib_pkg" ] && [ "$lib_pkg" != "$PKG" ] && EXTRA_PKGS+=("$lib_pkg")
  fi
done
for aar in "${ALL_AARS[@]}"; do
  [ -n "${IS_MAIN[$aar]:-}" ] && continue
  dir=$OUT/aar/t$(printf '%02d' $i)-$(basename "$aar" .aar); i=$((i + 1))
  unpack "$aar" "$dir"
  extract_classes "$dir" "$BUILD/test-classes"
done

# aapt only when an input is newer than the apk (keeps R.java stable -> no needless recompiles)
if [ ! -f "$APK" ] || [ ! -d "$GEN/${PKG//.//}" ] || [ -n "$(find "$MANIFEST" "$RES" "$ASSETS" "$OUT/aars-main.txt" -newer "$APK" 2>/dev/null | head -n1)" ]; then
  rm -rf "$GEN" && mkdir -p "$GEN"
  ASSET_ARGS=()
  [ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")
  EXTRA_ARGS=()
  if [ ${#EXTRA_PKGS[@]} -gt 0 ]; then
    EXTRA_ARGS=(--extra-packages "$(IFS=:; echo "${EXTRA_PKGS[*]}")")
  fi
  "$AAPT" package -f -m --auto-add-overlay \
    -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
    -I "$ANDROID_JAR" \
    -J "$GEN" "${EXTRA_ARGS[@]}" \
    -F "$APK.tmp"
  mv "$APK.tmp" "$APK"
fi

# (a missing assets dir is fine for Robolectric)
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$PKG
EOF
