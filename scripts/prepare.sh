#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): unpacks the AAR dependencies onto the class
# path, makes R and target/resources.ap_ with Debian's aapt, and makes the stub server's
# certificate, trust store and hosts file.
set -euo pipefail
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/generated-sources/r
res=() pkgs=()
for f in $T/aar-files/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
    done
    # androidx.core repeats support-compat's resources: its R is made from theirs.
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ $d != */androidx.* ]]; then res+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf $T/classes/META-INF
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_

S=$T/stub-server
if [ ! -f $S/truststore.p12 ] || [ stubs/server/hosts -nt $S/truststore.p12 ]; then
    rm -rf $S
    mkdir -p $S
    san=$(grep -v '^\s*\(#\|$\)' stubs/server/hosts | sed 's/^/dns:/' | paste -sd, -)
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
        -ext "san=$san,ip:127.0.0.1" -keystore $S/keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -alias server -keystore $S/keystore.p12 -storepass changeit -file $S/server.cer
    keytool -importcert -noprompt -alias server -file $S/server.cer -keystore $S/truststore.p12 \
        -storetype PKCS12 -storepass changeit
fi
{ echo "127.0.0.1 localhost"; grep -v '^\s*\(#\|$\)' stubs/server/hosts | sed 's/^/127.0.0.1 /'; } > $S/hosts
