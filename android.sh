#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR that Maven copied to target/aars,
# puts its classes.jar on the class path (androidx.test's into test-classes, for Robolectric) and
# runs aapt over the app's res plus each AAR's res. That generates R for the app, for each
# library package and for ch.nth.android.widgets and ch.nth.android.pdf, and target/kapers.ap_,
# which Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=() packages=ch.nth.android.widgets:ch.nth.android.pdf
for aar in "$T"/aars/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  case "$(basename "$dir")" in androidx.test.*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  if [ -f "$dir/classes.jar" ]; then # unzip exits 11 where a jar has no META-INF
    unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
  fi
  [ "$out" = "$T/test-classes" ] && continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/kapers.ap_" \
  --extra-packages "$packages"
# The checked-in ch.nth.android.kapers.Manifest is the only one of its name.
rm -f "$T/generated-sources/r/ch/nth/android/kapers/Manifest.java"
