#!/bin/bash
# Unpacks the AAR dependencies, puts their classes on the class path, makes the generated assets,
# and has aapt make R (package harpoon) and the resource package.
set -e
T=target
rm -rf $T/assets; mkdir -p $T/classes $T/generated-sources/r $T/assets $T/test-classes/com/android/tools
S=(-S src/main/res); P=(); cp -r src/main/assets/. $T/assets/
[ -f assets.sh ] && bash assets.sh $T/assets
for a in $T/aars/*.aar; do d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../$(basename $a))
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*')
  [ -d $d/res ] && sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' $d/res/values/values.xml 2>/dev/null || true
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && { S+=(-S $d/res); P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)); }
  [ -d $d/assets ] && cp -r $d/assets/. $T/assets/
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" -A $T/assets \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package harpoon -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages $(IFS=:; echo "${P[*]}")
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=harpoon
P
