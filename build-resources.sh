#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml): links the app's resources with Debian's aapt2,
# keeping the ids of the hand-written R.java, writes the libraries' R classes, unpacks the
# AARs' classes into target/classes and tells Robolectric where the resources are.
set -euo pipefail
T=target
APP=src/main/java/com/dravito/signaturemaker/R.java
rm -rf $T/aar $T/flat $T/generated-sources/r
mkdir -p $T/flat $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

unpack() { # AAR, folder; its classes go onto the class path
  mkdir -p "$2" && unzip -qo "$1" -d "$2"
  for j in "$2"/classes.jar "$2"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'
  done
  return 0
}

for aar in $T/support-aars/*.aar; do
  unpack "$aar" $T/aar/support/$(basename "$aar" .aar)
done

libs=() pkgs=()
for aar in $T/aars/*.aar; do
  n=$(basename "$aar" .aar)
  unpack "$aar" $T/aar/$n
  if [ -d $T/aar/$n/res ] && [ -n "$(ls $T/aar/$n/res)" ]; then
    aapt2 compile --dir $T/aar/$n/res -o $T/flat/$n.zip
    libs+=(-R $T/flat/$n.zip)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml | head -1))
  fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip

# One stable id per field of R.java; a style's name is dotted.
awk '/static final class/ { type = $5 }
     /static final int/ { name = $5; if (type == "style") sub(/_/, ".", name)
       printf "com.dravito.signaturemaker:%s/%s = 0x%08x\n", type, name, $7 }' $APP > $T/stable-ids.txt

aapt2 link -o $T/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --java $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --auto-add-overlay \
  --stable-ids $T/stable-ids.txt "${libs[@]}" -R $T/flat/app.zip -A src/main/assets
# The app's own R is the hand-written one.
rm $T/generated-sources/r/com/dravito/signaturemaker/R.java

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dravito.signaturemaker
EOF
