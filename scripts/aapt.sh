#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven copied to target/aar, puts their classes beside the app's,
# generates R.java for the app and for each library package, and packs the resources for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
out=${1:-$PWD/target}
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"
res=(-S src/main/res); pkgs=(); assets=()
for aar in "$out"/aar/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] || unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  # raw assets (e.g. libphonenumber's metadata) go into the resource package too
  [ -d "$d/assets" ] || unzip -qo "$aar" 'assets/*' -d "$d" 2>/dev/null || true
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"; done
  if [ -d "$d/res" ]; then
    # aapt (v1) reads neither <id name=".."/> nor a format on an android: attribute in a styleable
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    # nor an @id that the same file defines further down
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$fw" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
