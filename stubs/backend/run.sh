#!/bin/sh
# Stands in for the app's own backend: compiles and starts the in-memory server (default 127.0.0.1:18080; optional port argument).
set -e
cd "$(dirname "$0")/../.."
GSON="$(tr ':' '\n' < target/cp.txt | grep '/gson-2' | head -1)"
OUT="${BACKEND_OUT:-target/backend-classes}"
mkdir -p "$OUT"
javac -encoding UTF-8 -d "$OUT" -cp "$GSON" $(find stubs/backend -name '*.java')
exec java -cp "$OUT:$GSON" backend.BackendServer "$@"
