#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, resources beside them) and makes every
# R class and the binary resource APK with Debian's aapt. Called by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
out=$1
aars=$out/aars
unpacked=$out/aar-unpacked
mkdir -p "$unpacked" "$out/classes" "$out/generated-sources/r" "$out/android" "$out/assets"
res_args=()
packages="com.daltatix.yhyyb.game.bussiness:com.yao.guang"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt (v1) does not read these aapt2-only forms.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[A-Za-z]+")#<attr \1#g' {} +
    fi
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$out/assets/"
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$out/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$out/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$packages" -F "$out/android/resources.ap_"
