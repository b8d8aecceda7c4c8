#!/usr/bin/env bash
# Starts the app in its host: the backend stand-in on this machine, then the launcher activity under
# Robolectric as a new user; prints what each screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@" 2>&1 | grep -E '^(===|  \|)|FAIL|ERROR' || true
