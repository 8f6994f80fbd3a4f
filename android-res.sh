#!/bin/sh
# Prepares what javac, kotlinc and Robolectric read:
#  1. every AAR's classes.jar and libs/*.jar is unpacked into target/classes;
#  2. one aapt run over src/main/res plus every AAR's res/ writes R.java for the app's package,
#     for the extra packages given as $3 and for every AAR package that has an R.txt (all with the
#     same ids), and the compiled resources target/resources.ap_ (with src/main/assets);
#  3. target/test-classes/com/android/tools/test_config.properties points Robolectric at them.
# usage: sh android-res.sh <basedir> <builddir> <extra packages, colon-separated>
set -eu
BASE=$1; T=$2; EXTRA=$3
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$T/generated-sources/aapt
pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

# start from scratch: no classes or R.java left over from AARs of an earlier dependency set
rm -rf "$T/aar" "$GEN" "$T/classes"
mkdir -p "$T/aar" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
RES=""; PKGS=""
for f in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt 1 lacks aapt2's <id name=".."/> shorthand and API 31's android:lStar (androidx.core >= 1.7),
    # and takes no format on a reference to a framework attribute (constraintlayout)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"/>#<attr name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    # nor does it take a layout's reference to an id that the layout declares further down (material)
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES="$RES -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then PKGS="$PKGS$(pkg_of "$d/AndroidManifest.xml"):"; fi
done
rm -rf "$T/aars"   # copy-dependencies never deletes: the next build copies the current set afresh

# $RES is deliberately unquoted: it is a list of "-S dir" words
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FW" \
  -S "$BASE/src/main/res" -S "$BASE/stubs/res" $RES -A "$BASE/src/main/assets" \
  --extra-packages "$PKGS$EXTRA" \
  -J "$GEN" -F "$T/resources.ap_" --output-text-symbols "$T"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$(pkg_of "$MANIFEST")
PROPS
