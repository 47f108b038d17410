#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unzips the classes of the AARs that
# maven-dependency-plugin copied (compile ones into target/classes, test-only ones into
# target/test-classes), links src/main/res with the AARs' res through Debian's aapt into R.java
# and a resources apk, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar" "$T/aar-res" "$T/generated-sources/r"

unpack() { # aar, classes dir
  local name dir
  name=$(basename "$1" .aar); dir="$T/aar/$name"
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/MANIFEST.MF'
  done
  return 0
}
for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars/all/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

# aapt v1 (API 29) cannot read some newer AAR res: fixed-up copies are linked instead.
res_args=(); packages=()
for dir in "$T"/aar/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  out="$T/aar-res/$name"; rm -rf "$out"; cp -r "$dir/res" "$out"
  find "$out" -name '*.xml' -exec sed -i -E \
    -e 's/ android:lStar="[^"]*"//g' -e 's/<attr name="android:lStar"[^>]*\/>//g' \
    -e 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
    -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' {} +
  res_args+=(-S "$out")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'cdiscount.mobile' | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.apk"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=cdiscount.mobile
PROPS
