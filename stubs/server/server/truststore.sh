#!/bin/sh
# Stand-in backend for the SafetyAI app (stubs/server): builds a JVM truststore that trusts the
# stand-in's self-signed certificate (cert.pem), so a launcher's or a test's JVM can reach
# https://127.0.0.1:<port> with  -Djavax.net.ssl.trustStore=<file> -Djavax.net.ssl.trustStorePassword=changeit
# Usage: stubs/server/truststore.sh target/standin-truststore.p12 [password]
#   A name ending in .jks makes a JKS store, anything else PKCS12. The file is rebuilt each run.
set -eu
out=${1:?usage: truststore.sh OUTPUT_FILE [PASSWORD]}
pass=${2:-changeit}
here=$(cd "$(dirname "$0")" && pwd)
case $out in *.jks) type=JKS ;; *) type=PKCS12 ;; esac
mkdir -p "$(dirname "$out")"
rm -f "$out"
keytool -importcert -noprompt -alias safetyai-standin -file "$here/cert.pem" \
  -keystore "$out" -storetype "$type" -storepass "$pass" >/dev/null
echo "$out ($type, password $pass): trusts $here/cert.pem"
