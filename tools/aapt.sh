#!/bin/sh
# Links the app's resources with those of the unpacked AARs (target/aar/*): makes R for the app
# and each library package, the resources apk and the config Robolectric reads. Run by pom.xml.
set -e
A=target/aar
S=""
P=""
for d in $A/*; do
  [ -d "$d/res" ] || continue
  # Debian's aapt 1 reads neither <id> nor attributes of android: that carry a format.
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(echo "$P" | cut -c2-)" \
  -J target/generated-sources/r -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" com.brimezo.onlybackbutton.release \
  > target/test-classes/com/android/tools/test_config.properties
