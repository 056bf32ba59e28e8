#!/bin/bash
# Unpacks the AARs that Maven copied to $1/aars, puts their classes into $1/classes, and runs
# Debian's aapt over the app's res and theirs: R goes to $1/generated-sources/r, the linked
# resources and assets to $1/resources.ap_, which Robolectric loads through test_config.properties.
set -euo pipefail
target="$1"; framework="$2"; base="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=(); packages=()
for aar in "$target"/aars/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$target/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    # aapt reads <item type="id"/>, not aapt2's <id/>
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"; done
    touch "$dir"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
done
# the framework-res.apk that aapt links against is API 29's: it lacks API 34's specialUse type
mkdir -p "$target/aapt"; sed 's/ android:foregroundServiceType="specialUse"//' "$base/src/main/AndroidManifest.xml" > "$target/aapt/AndroidManifest.xml"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$target/aapt/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.os.controlcenter.iosstyle
PROPS
