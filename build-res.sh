#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the copied AARs' classes onto the class path (androidx.test
# ones, which Robolectric brings, onto the test class path) and makes R and the resource apk with aapt.
set -e
t=target
res=() pk=()
mkdir -p $t/aars $t/r $t/classes $t/test-classes/com/android/tools
for a in $t/aar/*.aar; do
  d=$t/aars/$(basename "$a" .aar); rm -rf "$d"; unzip -qo "$a" -d "$d"
  out=$t/classes; case $(basename "$a") in androidx.test*) out=$t/test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  [ $out = $t/classes ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
# a stale copy of an AAR of another version would clash in aapt next time
rm -rf $t/aar
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -J $t/r -F $t/app.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$t/app.apk" > $t/test-classes/com/android/tools/test_config.properties
