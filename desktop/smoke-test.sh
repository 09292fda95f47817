#!/usr/bin/env bash
# CI smoke test of the Jump Desktop start and end: runs desktop/run.sh under Xvfb, waits (at most
# 50 s) for the window-opened line the workbench advisor logs, then closes the workbench as a user
# does (xdotool: Escape cancels the sign-in prompt of the fresh workspace, Alt+F X is File > Exit) and
# waits (at most 20 s) for run.sh to end by itself with status 0. Fails when the window never opens,
# the process does not end, or the log shows a bundle that did not resolve or a class that did not
# load. Needs the plugins folder (mvn -B -pl desktop/dist -am package) and xvfb, xauth, xdotool, libgtk-3-0.
set -uo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
export JUMP_RUNTIME="${JUMP_RUNTIME:-$here/dist/target/smoke-runtime}"
rm -rf "$JUMP_RUNTIME"; mkdir -p "$JUMP_RUNTIME"
log="$JUMP_RUNTIME/console.log"
export XAUTHORITY="$JUMP_RUNTIME/Xauthority"
setsid xvfb-run -a -f "$XAUTHORITY" -s '-screen 0 1280x800x24' "$here/run.sh" > "$log" 2>&1 &
pid=$!
opened=0
for _ in $(seq 1 50); do
  if grep -q 'Jump Desktop workbench window opened' "$log"; then opened=1; break; fi
  kill -0 $pid 2>/dev/null || break
  sleep 1
done
ended=0
if [ $opened = 1 ]; then
  export DISPLAY=":$(xauth list | sed -n 's/.*:\([0-9]*\) .*/\1/p' | head -1)"
  timeout 20 xdotool search --sync --name '^Sign In to the Jump Server' > /dev/null && xdotool key Escape
  sleep 1
  timeout 10 xdotool search --onlyvisible --name '^Jump Desktop' windowfocus --sync
  xdotool key alt+f; sleep 1; xdotool key x
  for _ in $(seq 1 20); do kill -0 $pid 2>/dev/null || break; sleep 1; done
  kill -0 $pid 2>/dev/null || { wait $pid && ended=1; }
fi
kill -- -$pid 2>/dev/null; wait $pid 2>/dev/null
errors=$(grep -E 'Could not resolve module|Unresolved requirement|cannot be found by ' "$log")
if [ $opened = 1 ] && [ $ended = 1 ] && [ -z "$errors" ]; then
  echo "workbench smoke test: window opened, File > Exit ended the process (status 0), no bundle or class-loading errors"
  echo "1 passed, 0 failed"
  exit 0
fi
cat "$log"
echo "workbench smoke test: window opened=$opened; ended by itself after File > Exit=$ended; errors: ${errors:-none}"
echo "0 passed, 1 failed"
exit 1
