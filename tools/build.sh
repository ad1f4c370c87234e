#!/usr/bin/env bash
# Builds the program and runs its tests (or the Maven goals given), after installing what the build needs:
# Debian's aapt and the Android 10 framework resources it links against.  Usage: tools/build.sh [MAVEN ARGS]
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  sudo=""; [ "$(id -u)" = 0 ] || sudo="sudo"
  $sudo apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -qq aapt android-framework-res >/dev/null
fi
# A whole Kotlin compile of this tree needs several GiB of heap and the full JIT.
export MAVEN_OPTS="-Xmx12g -Xss8m"
exec mvn -B "${@:-test}"
