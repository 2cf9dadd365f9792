#!/usr/bin/env bash
# Called by pom.xml before compiling: unpacks the AAR dependencies (classes into target/classes),
# makes R and the resource package with Debian's aapt, tells Robolectric where they are, and makes
# the certificate, trust store and hosts file of the stand-in frame server (stubs/frameserver).
set -euo pipefail
base=$1
out=$2
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=()
pkgs=(com.instabug.library)
for aar in $(find "$out/aars" -name '*.aar' | sort); do
    rel=${aar#"$out/aars/"}
    dir="$out/aar/${rel//\//_}"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.melmetro\n' \
    "$base/src/main/AndroidManifest.xml" "$out/resources.ap_" > "$out/test-classes/com/android/tools/test_config.properties"
key="$out/stubserver"
if [ ! -f "$key/trust.p12" ]; then
    mkdir -p "$key"
    keytool -genkeypair -keystore "$key/server.p12" -storetype PKCS12 -storepass changeit -alias frameserver \
        -keyalg RSA -keysize 2048 -validity 3650 -dname CN=s3.amazonaws.com -ext SAN=dns:s3.amazonaws.com
    keytool -exportcert -keystore "$key/server.p12" -storepass changeit -alias frameserver -file "$key/server.crt"
    keytool -importcert -noprompt -keystore "$key/trust.p12" -storetype PKCS12 -storepass changeit \
        -alias frameserver -file "$key/server.crt"
fi
echo "127.0.0.1 s3.amazonaws.com www.mirror-one.example www.mirror-two.example" > "$key/hosts"
