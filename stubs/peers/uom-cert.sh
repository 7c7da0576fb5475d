#!/usr/bin/env bash
# Makes DIR/server.p12 (self-signed key for the UOM stand-in) and DIR/trust.p12 (its certificate).
set -euo pipefail
DIR="$1"
# keytool reports progress on stderr; it is shown only when keytool fails.
kt() { local out; out=$(keytool "$@" 2>&1) || { echo "$out" >&2; return 1; }; }
mkdir -p "$DIR"
rm -f "$DIR/server.p12" "$DIR/server.crt" "$DIR/trust.p12"
kt -genkeypair -alias uom -keyalg RSA -keysize 2048 -validity 36500 \
    -dname CN=uom.caac.gov.cn -ext SAN=dns:uom.caac.gov.cn \
    -storetype PKCS12 -keystore "$DIR/server.p12" -storepass changeit -keypass changeit
kt -exportcert -rfc -alias uom -keystore "$DIR/server.p12" -storepass changeit -file "$DIR/server.crt"
kt -importcert -noprompt -alias uom -file "$DIR/server.crt" \
    -storetype PKCS12 -keystore "$DIR/trust.p12" -storepass changeit
