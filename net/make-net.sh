#!/bin/bash
# Writes the setting that routes the app's host names to the backend stand-in (stubs/server), see
# shared/net-routing.md: net/hosts (every *.example name in the code -> 127.0.0.1), net/standin.p12 (the
# stand-in's key, its certificate lists every name) and net/truststore.p12 (what the test JVM trusts).
# Run it again after a new host name appears in src or stubs.
set -e
cd "$(dirname "$0")/.."
NAMES=$(grep -rhoE 'https?://[a-zA-Z0-9.-]+\.example' src stubs | sed -E 's#^https?://##' | sort -u)
{ echo "127.0.0.1 localhost $(hostname)"; for n in $NAMES; do echo "127.0.0.1 $n"; done; } > net/hosts
SAN=$(for n in $NAMES; do printf 'dns:%s,' "$n"; done)dns:localhost,ip:127.0.0.1
rm -f net/standin.p12 net/standin.crt net/truststore.p12
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin.example \
  -ext "SAN=$SAN" -storetype PKCS12 -keystore net/standin.p12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias standin -keystore net/standin.p12 -storepass changeit -file net/standin.crt
keytool -importcert -noprompt -alias standin -file net/standin.crt -storetype PKCS12 \
  -keystore net/truststore.p12 -storepass changeit
