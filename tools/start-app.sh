#!/usr/bin/env bash
# Starts the app in its host: the stub server on this machine (the port the app's api_base_url
# setting names), then MainActivity under Robolectric against it. Prints what each screen shows;
# screenshots go to target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
java stubs/server/StubServer.java stubs/server/data.properties 8080 &
STUB=$!
trap 'kill $STUB' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/8080) 2>/dev/null; do sleep 0.5; done
mvn -B -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false "$@" | grep -E '^\[|Text = |Tests run|FAIL' || true
ls target/screens
