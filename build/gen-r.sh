#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar-files:
#  - their classes.jar (and libs/*.jar) into target/classes (so they are on compile + test class path)
#  - their res dirs (fixed up by fix-res.py) go to Debian's aapt, which writes the app's R.java, R.txt and
#    target/resources.ap_; gen-lib-r.py then writes a small R.java per library from the R.txt it ships
#  - AARs built on the old support library are first rewritten to androidx by Jetifier (needs target/jetifier-lib)
# and writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASE=$1; T=$BASE/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
S=(); P=()
for aar in "$T"/aar-files/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar-x/$n
  mkdir -p "$d"
  # AARs built against the old support library (android.support.*) are rewritten to androidx by Jetifier
  unzip -p "$aar" classes.jar > "$T/aar-x/tmp.jar" 2>/dev/null || true
  # androidx libraries keep a few classes under android.support (e.g. android.support.v4.os): never jetify them
  if ! unzip -p "$aar" AndroidManifest.xml | grep -q 'package="androidx\.' && \
     { (unzip -p "$T/aar-x/tmp.jar" '*.class' 2>/dev/null || true) | grep -aq 'android/support/' || \
       (unzip -p "$aar" 'res/*' 2>/dev/null || true) | grep -aq 'android\.support\.'; }; then
    java -cp "$T/jetifier-lib/*" "$BASE/build/Jetify.java" "$aar" "$T/aar-x/$n.jetified.aar" 2>/dev/null
    echo "jetified $n"; aar=$T/aar-x/$n.jetified.aar
  fi
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*'
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 refuses <id name=".."/>, forward @id/ references and format= on android: attrs; fix-res.py rewrites them
    python3 "$BASE/build/fix-res.py" "$d/res"
    S+=(-S "$d/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # an R class is written only for a library that ships R.txt with symbols
  # the first commit holds the R classes of these three packages, with their ids pinned in public.xml
  case "$pkg" in androidx.cardview|androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) continue;; esac
  [ -n "$pkg" ] && [ -s "$d/R.txt" ] && P+=("$pkg=$d/R.txt")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$T/generated-sources/r" -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${S[@]}" -A "$BASE/src/main/assets" --output-text-symbols "$T/aar-x" \
  -I "$FW" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
P
python3 "$BASE/build/gen-lib-r.py" "$T/aar-x/R.txt" "$T/generated-sources/r" "${P[@]}"
echo "gen-r: R for the app and ${#P[@]} library packages"
