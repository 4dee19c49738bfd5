#!/usr/bin/env bash
# Starts the replacement server in the background: makes its certificate (for every host in
# stubs/hosts) and the truststore the app's JVM uses, in DIR (default target/stub-server).
# Usage: stubs/start-server.sh [DIR [BIND_ADDRESS]]
set -euo pipefail
cd "$(dirname "$0")/.."
dir=${1:-target/stub-server} bind=${2:-127.0.0.1}
mkdir -p "$dir"
if [ ! -f "$dir/truststore.jks" ]; then
  san=$(awk '/^#/ {next} {for (i = 2; i <= NF; i++) printf "%sDNS:%s", (n++ ? "," : ""), $i}' stubs/hosts)
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=stub-server -addext "subjectAltName=$san" \
    -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null
  keytool -importcert -noprompt -alias stub-server -file "$dir/cert.pem" -keystore "$dir/truststore.jks" -storepass changeit >/dev/null
fi
[ -f "$dir/server.pid" ] && kill "$(cat "$dir/server.pid")" 2>/dev/null || true
python3 stubs/server stubs/data.json "$dir/cert.pem" "$dir/key.pem" "$bind" > "$dir/server.log" 2>&1 &
echo $! > "$dir/server.pid"
for _ in $(seq 50); do grep -q 'stub server on' "$dir/server.log" && exit 0; sleep 0.1; done
cat "$dir/server.log"; exit 1
