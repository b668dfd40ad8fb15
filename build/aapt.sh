#!/bin/bash
# Unzips each library's classes into target/classes, then makes R and the resource package with aapt.
set -e
cd "$(dirname "$0")/.."
out=target; mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
res=(-S src/main/res -S stubs/res) pkgs=com.calberia.juxian:com.live.tidemedia.juxian:com.chad.library
for a in $out/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out/classes -x 'META-INF/*' 2>/dev/null || true
  if [ -d $d/res ]; then
    res+=(-S $d/res)
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  fi
done
for a in $out/aar-test/*.aar; do unzip -p $a classes.jar > $out/t.jar; unzip -qo $out/t.jar -d $out/test-classes -x "META-INF/*"; done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r --extra-packages $pkgs -F $out/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=calberia.app.wdtv\n' \
  "$PWD/$out/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $out/test-classes/com/android/tools/test_config.properties
