#!/usr/bin/env bash
# Called by Maven (maven-antrun-plugin, phase generate-sources).
# Usage: android-prebuild.sh <basedir> <build dir> <aapt> <framework-res.apk>
#  1. unzips every target/aar-files/*.aar into target/aars/<name>/
#  2. unzips each aar's classes.jar (and libs/*.jar) into target/classes, so they are on
#     the compile and test classpath like the project's own classes; test-scope aars
#     (target/test-aar-files/*.aar) go into target/test-classes
#  3. runs aapt over src/main/res + every aar's res/ -> R.java (app + library packages)
#     and target/resources.ap_ (binary resources for Robolectric)
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
base=$1; build=$2; aapt=$3; frameworkres=$4
aarfiles=$build/aar-files; aars=$build/aars; classes=$build/classes
rdir=$build/generated-sources/r; apk=$build/resources.ap_
manifest=$base/src/main/AndroidManifest.xml

mkdir -p "$aars" "$classes" "$rdir"
resargs=(); pkgs=()
for aar in "$aarfiles"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); dir=$aars/$name
  if [ ! -f "$dir/AndroidManifest.xml" ] || [ "$aar" -nt "$dir/AndroidManifest.xml" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; touch "$dir/AndroidManifest.xml"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    rc=0; unzip -qo "$jar" -x 'META-INF/*' -d "$classes" 2>/dev/null || rc=$?
    [ $rc -eq 0 ] || [ $rc -eq 11 ]   # 11 = nothing matched the META-INF exclusion
  done
  [ -d "$dir/res" ] && resargs+=(-S "$dir/res")
  # every library that has an R.txt with entries references its own <package>.R class
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    pkgs+=("$pkg")
  fi
done
# test-scope aars (androidx.test:monitor, espresso-idling-resource for Robolectric): classes only
mkdir -p "$build/test-classes"
for aar in "$build"/test-aar-files/*.aar; do
  [ -e "$aar" ] || continue
  rc=0; unzip -p "$aar" classes.jar > "$build/tmp-classes.jar" || rc=$?
  if [ $rc -eq 0 ]; then
    rc=0; unzip -qo "$build/tmp-classes.jar" -x 'META-INF/*' -d "$build/test-classes" 2>/dev/null || rc=$?
    [ $rc -eq 0 ] || [ $rc -eq 11 ]
  fi
  rm -f "$build/tmp-classes.jar"
done

# the stand-ins' own resources (stubs/res) are read through the R of the library they stand in for
[ -d "$base/stubs/res" ] && resargs=(-S "$base/stubs/res" "${resargs[@]}") && pkgs+=(com.github.pinball83.maskededittext)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" \
  -S "$base/src/main/res" "${resargs[@]}" \
  $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") \
  -I "$frameworkres" \
  -J "$rdir" \
  --extra-packages "$extra" \
  -F "$apk"

mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
PROPS
