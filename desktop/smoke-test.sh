#!/usr/bin/env bash
# CI smoke test of the Jump Desktop start (J1): runs desktop/run.sh under Xvfb, waits (at most
# 50 s) for the window-opened line the workbench advisor logs, then stops the workbench. Fails
# when the window never opens or the log shows a bundle that did not resolve or a class that did
# not load. Needs the plugins folder (mvn -B -pl desktop/dist -am package) and xvfb, libgtk-3-0.
set -uo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
export JUMP_RUNTIME="${JUMP_RUNTIME:-$here/dist/target/smoke-runtime}"
rm -rf "$JUMP_RUNTIME"; mkdir -p "$JUMP_RUNTIME"
log="$JUMP_RUNTIME/console.log"
setsid xvfb-run -a -s '-screen 0 1280x800x24' "$here/run.sh" > "$log" 2>&1 &
pid=$!
opened=0
for _ in $(seq 1 50); do
  if grep -q 'Jump Desktop workbench window opened' "$log"; then opened=1; break; fi
  kill -0 $pid 2>/dev/null || break
  sleep 1
done
sleep 2
kill -- -$pid 2>/dev/null; wait $pid 2>/dev/null
errors=$(grep -E 'Could not resolve module|Unresolved requirement|cannot be found by ' "$log")
if [ $opened = 1 ] && [ -z "$errors" ]; then
  echo "workbench smoke test: window opened, no bundle or class-loading errors"
  echo "1 passed, 0 failed"
  exit 0
fi
cat "$log"
echo "workbench smoke test: window opened=$opened; errors: ${errors:-none}"
echo "0 passed, 1 failed"
exit 1
