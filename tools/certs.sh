#!/bin/bash
# The replacement server's TLS key (target/certs/server.p12), for every host in stubs/hosts, and the trust store
# that the test JVM is given (target/certs/trust.p12).
# usage: certs.sh BASEDIR TARGET_DIR
set -euo pipefail
B=$1; D=$2/certs
if [ -f "$D/trust.p12" ] && [ "$D/trust.p12" -nt "$B/stubs/hosts" ]; then exit 0; fi
rm -rf "$D"; mkdir -p "$D"
SAN=$(awk '!/^#/ { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$B/stubs/hosts")
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=replacement-server \
  -ext "SAN=$SAN" -keystore "$D/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias server -keystore "$D/server.p12" -storepass changeit -file "$D/server.crt"
keytool -importcert -noprompt -alias server -file "$D/server.crt" -keystore "$D/trust.p12" -storetype PKCS12 -storepass changeit
