#!/usr/bin/env bash
# Maven's generate-sources step for Android (run by exec-maven-plugin): Maven puts no AAR on a class path, so
# this unpacks each AAR that maven-dependency-plugin copied to target/aar/<scope>/, puts its classes beside the
# app's, and lets Debian's aapt 1 build R for the app and every library package, plus the resource table that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
base=$PWD
target=$base/target
exploded=$target/aar-exploded
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/assets"
rm -rf "$exploded"
res_args=()
packages=()
for aar in "$target"/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=$exploded/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    # Test-only AARs (androidx.test) stay out of the app's resources.
    [ "$scope" = test ] && continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    [ -d "$dir/res" ] || continue
    # aapt 1 reads neither <id name=...> nor a format on a redefined android: attribute.
    find "$dir/res" -name '*.xml' -path '*/values*' -exec perl -pi -e \
        's/<id name=("[^"]*")\s*\/>/<item type="id" name=$1\/>/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g' {} +
    # Layouts may use @id/x before any @+id/x declares it: declare every id the library's R.txt lists.
    if [ -f "$dir/R.txt" ]; then
        mkdir -p "$dir/res/values"
        {
            echo '<?xml version="1.0" encoding="utf-8"?>'
            echo '<resources>'
            awk '$2 == "id" { printf "    <item type=\"id\" name=\"%s\"/>\n", $3 }' "$dir/R.txt"
            echo '</resources>'
        } > "$dir/res/values/aar-ids.xml"
    fi
    res_args+=(-S "$dir/res")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=meldevex.nurseryrhymes
EOF
