#!/bin/bash
# Build step run by Maven (generate-sources): puts the AAR classes on the class paths, patches the library
# resources for Debian's aapt 10, runs aapt (R.java for the app and the libraries, and the resource package)
# and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f $FRAMEWORK ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/aar-res" "$T/aar-jetified" "$T/generated-sources/aapt"
mkdir -p "$T/aar-res" "$T/aar-jetified" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"

# Support-library AARs are rewritten to AndroidX first.
jet=()
for a in "$T"/aar-main/com.bignerdranch.*.aar "$T"/aar-main/me.dm7.*.aar; do
  jet+=("$a" "$T/aar-jetified/$(basename "$a")")
done
java -cp "$T/jetifier/*" build/Jetify.java "${jet[@]}"

packages=()
resdirs=()
unpack() { # aar, classes folder
  local aar=$1 out=$2 name tmp
  name=$(basename "$aar" .aar)
  tmp=$(mktemp -d)
  unzip -q -o "$aar" -d "$tmp"
  [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d "$out"
  for j in "$tmp"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    local pkg
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
    mv "$tmp/res" "$T/aar-res/$name"
    resdirs+=(-S "$T/aar-res/$name")
    # androidx.cardview's R.java is in the sources, with its ids pinned in public.xml
    if [ -s "$tmp/R.txt" ] && [ "$pkg" != androidx.cardview ]; then packages+=("$pkg"); fi
  fi
  rm -rf "$tmp"
}
for a in "$T"/aar-main/*.aar; do
  case $(basename "$a") in com.bignerdranch.*|me.dm7.*) a="$T/aar-jetified/$(basename "$a")";; esac
  unpack "$a" "$T/classes"
done
for a in "$T"/aar-test/*.aar; do unpack "$a" "$T/test-classes"; done

# aapt 10 (API 29) fixes on the library resources
R=$T/aar-res
find "$R" -path '*-v3[0-9]*' -prune -exec rm -rf {} +
find "$R" -name '*.xml' -path '*/values*' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr[^>]*name="android:[^"]*")\s+format="[^"]*"#\1#g' \
  -e 's#(<attr)\s+format="[^"]*"(\s+name="android:[^"]*")#\1\2#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
find "$R" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I $FRAMEWORK -J "$T/generated-sources/aapt" --extra-packages "$extra" "${assets[@]}" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.galvitor.eliteonestore
EOF
