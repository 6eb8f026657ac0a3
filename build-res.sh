#!/bin/bash
# Unpacks every AAR that Maven copied to target/aars,
# puts its classes on the class path (target/classes), turns aapt2-only <id name=".."/> tags into aapt 1 form,
# links all resources with Debian's aapt 10 into R.java (app + every library package) and target/resources.ap_,
# and writes the test_config.properties that tells Robolectric where the resources are.
# The support library (28.0.0) is there only for emoji 0.6.0's classes: its resources clash with AndroidX and are left out.
set -e
cd "$(dirname "$0")"
T=$(realpath -m "${1:-target}"); rm -rf $T/aar; mkdir -p $T/aar $T/classes $T/generated-sources/r
S=(-S src/main/res); PK=()
for a in $T/aars/*.aar; do n=$(basename $a .aar); mkdir -p $T/aar/$n; (cd $T/aar/$n && unzip -qo $a)
  [ -f $T/aar/$n/classes.jar ] && (cd $T/classes && unzip -qo $T/aar/$n/classes.jar -x 'META-INF/*')
  case $n in *-28.0.0|runtime-1.1.1|livedata*-1.1.1|viewmodel-1.1.1) ;; *) [ -d $T/aar/$n/res ] && [ -n "$(ls $T/aar/$n/res)" ] && S+=(-S $T/aar/$n/res);; esac
  p=$(grep -o 'package="[^"]*"' $T/aar/$n/AndroidManifest.xml | head -1 | cut -d'"' -f2); PK+=($p)
done
find $T/aar -path "*/res/values*/*.xml" -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
EP=$(printf '%s\n' "${PK[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${S[@]}" -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ --extra-packages "$EP"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.mivedex.chat
P
