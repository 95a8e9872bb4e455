#!/usr/bin/env bash
# Resource step of the Maven build (run by exec-maven-plugin in generate-sources, after copy-dependencies):
#  1. unpacks the AARs in target/aar/main (classes.jar + libs/*.jar -> target/classes) and target/aar/test
#     (-> target/test-classes), because Maven cannot put AAR contents on its class paths;
#  2. sanitises each AAR's res/ for aapt v1 (AAPT2-era constructs);
#  3. links src/main/res (first, so it wins) + every AAR's res/ + src/main/assets against framework-res
#     into target/resources.ap_, and generates the app R (com.dornevex) plus one R per library package,
#     holding only the symbols of that library's R.txt with the app's final ids (as AGP does);
#  4. writes target/generated-test-resources/com/android/tools/test_config.properties for Robolectric.
# Skips all of it when nothing it reads has changed (stamp in target/aapt.stamp).
set -euo pipefail

cd "$(dirname "$0")/.."
T=target
APP_PKG=com.dornevex
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
RES=src/main/res
ASSETS=src/main/assets
GEN=$T/generated-sources/r
UNPACKED=$T/aar-unpacked
TEST_CONFIG=$T/generated-test-resources/com/android/tools/test_config.properties
STAMP=$T/aapt.stamp

command -v aapt >/dev/null || { echo "aapt.sh: aapt not found (apt-get install -y aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "aapt.sh: $FRAMEWORK_RES not found (apt-get install -y android-framework-res)" >&2; exit 1; }
[ -f "$MANIFEST" ] || { echo "aapt.sh: $MANIFEST not found" >&2; exit 1; }

# --- stamp: AARs, manifest, res, assets, framework-res and this script -------------------------------
inputs() {
  local p paths=()
  for p in $T/aar "$MANIFEST" "$RES" "$ASSETS" "$FRAMEWORK_RES"; do [ -e "$p" ] && paths+=("$p"); done
  find "${paths[@]}" -print0 | LC_ALL=C sort -z | xargs -0 -r stat -c '%n %s %Y'
  sha256sum "$0"
}
stamp=$(inputs | sha256sum | cut -d' ' -f1)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$stamp" ] && [ -f $T/resources.ap_ ] && [ -f "$TEST_CONFIG" ] \
   && [ -f "$GEN/${APP_PKG//.//}/R.java" ] && [ -f $T/classes/.aar-classes ] && [ -f $T/test-classes/.aar-classes ]; then
  echo "aapt.sh: nothing changed, skipping"
  exit 0
fi
rm -f "$STAMP"

# --- 1. unpack ----------------------------------------------------------------------------------------
rm -rf "$UNPACKED" "$GEN"
mkdir -p "$UNPACKED/main" "$UNPACKED/test" "$GEN" $T/classes $T/test-classes
unpack() { # $1 = main|test, $2 = class output dir
  local aar d jar
  for aar in $T/aar/"$1"/*.aar; do
    [ -e "$aar" ] || continue
    # the test scope includes the runtime AARs, which are already in target/classes
    [ "$1" = test ] && [ -e "$T/aar/main/$(basename "$aar")" ] && continue
    d=$UNPACKED/$1/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true
    done
  done
  touch "$2/.aar-classes"
}
unpack main $T/classes
unpack test $T/test-classes
# (stale classes from older AAR versions are not removed: after changing versions, run `mvn clean`)

# --- 2. sanitise res/ for aapt v1 ---------------------------------------------------------------------
res_args=(-S "$RES")
for d in "$UNPACKED"/main/*/; do
  d=${d%/}
  [ -d "$d/res" ] || continue
  find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e \
    's{<id name=("[^"]*")\s*/>}{<item type="id" name=$1/>}g;
     s{<attr (format="[^"]*" )(name="android:[^"]*")}{<attr $2}g;
     s{<attr (name="android:[^"]*") format="[^"]*"}{<attr $1}g'
  find "$d/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  res_args+=(-S "$d/res")
done

# --- 3. link ------------------------------------------------------------------------------------------
cp "$MANIFEST" $T/AndroidManifest.xml
asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $T/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" -F $T/resources.ap_ --output-text-symbols $T

# library R classes: one per package, with only the symbols of that library's R.txt and the app's final values
declare -A lib_rtxt=()
for d in "$UNPACKED"/main/*/; do
  d=${d%/}
  [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(perl -0ne 'print $1 if /<manifest\b[^>]*?\bpackage\s*=\s*"([^"]+)"/s' "$d/AndroidManifest.xml")
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] || continue
  lib_rtxt[$pkg]="${lib_rtxt[$pkg]:-} $d/R.txt"
done
for pkg in "${!lib_rtxt[@]}"; do
  out=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $4; for (i = 5; i <= NF; i++) v = v " " $i; val[k] = v; kind[k] = $1; next }
    {
      k = $2 " " $3
      if (!(k in val) || (k in seen)) next        # dropped from the final table (as AGP would) or duplicate
      seen[k] = 1
      if (!($2 in body)) { types[++n] = $2; body[$2] = "" }
      body[$2] = body[$2] "    public static final " kind[k] " " $3 " = " val[k] ";\n"
    }
    END {
      printf "/* Generated by tools/aapt.sh from the library R.txt and the app R.txt. Do not edit. */\n"
      printf "package %s;\n\npublic final class R {\n  private R() {}\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", types[i], types[i], body[types[i]]
      printf "}\n"
    }' $T/R.txt ${lib_rtxt[$pkg]} > "$out"
done

# --- 4. Robolectric configuration -----------------------------------------------------------------------
mkdir -p "$(dirname "$TEST_CONFIG")"
base=$(pwd)
cat > "$TEST_CONFIG" <<EOF
android_merged_manifest=$base/$T/AndroidManifest.xml
android_resource_apk=$base/$T/resources.ap_
android_merged_assets=$base/$ASSETS
android_custom_package=$APP_PKG
EOF

echo "$stamp" > "$STAMP"
echo "aapt.sh: linked $(( ${#res_args[@]} / 2 )) res folders, generated R for $APP_PKG and ${#lib_rtxt[@]} library packages"
