#!/usr/bin/env bash
# Starts the program under Robolectric (the application, then the launcher activity FennoRia), writes a PNG
# of the screen to app/target/screen.png and prints what the screen shows.  Usage: tools/start.sh [PNG]
set -euo pipefail
cd "$(dirname "$0")/.."
png=$(realpath -m "${1:-app/target/screen.png}")
tools/build.sh test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -Dstart.png="$png" \
  -DtrimStackTrace=false | grep -E '^(application|activity|screen|shows):|Tests run|FAIL|ERROR|Exception' || true
