#!/usr/bin/env bash
# Makes R (dalnorix, the banner SDK and every unpacked AAR package) and the resource package that
# Robolectric loads, with Debian's aapt against Debian's framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aars $t/aar-res $t/generated-sources/r
mkdir -p $t/classes
# Each AAR's classes go beside ours (they are on every class path from there); its res/ goes to aapt.
for f in $t/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  mkdir -p "$t/aars/$name"
  unzip -q -o "$f" -d "$t/aars/$name"
  [ -f "$t/aars/$name/classes.jar" ] && unzip -q -o "$t/aars/$name/classes.jar" -d $t/classes
done
mkdir -p $t/aar-res $t/generated-sources/r $t/test-classes/com/android/tools src/main/assets
res_args=(-S src/main/res)
packages=dalnorix:jp.obvanex.sdk.android.v2
for aar in $t/aars/*/; do
  name=$(basename "$aar")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # aapt 1 reads neither <id name=".."/> in values nor attributes newer than the framework it links.
    cp -r "$aar/res" "$t/aar-res/$name"
    find "$t/aar-res/$name" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    res_args+=(-S "$t/aar-res/$name")
  fi
  if [ -f "$aar/R.txt" ] && [ -s "$aar/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J $t/generated-sources/r -F $t/resources.ap_
top=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$t/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=jp.hpgames.dolphin
EOT
