#!/usr/bin/env bash
# Starts the Jump Desktop workbench from the plugins folder desktop/dist builds
# (mvn -B -pl desktop/dist -am package). Equinox runs through the Equinox launcher (which ends
# the process when the workbench closes) with a config.ini made here on every start. Runtime
# files (configuration, workspace, log) go to $JUMP_RUNTIME (default desktop/dist/target/runtime).
# Extra arguments go to Equinox.
# Headless: xvfb-run -a -s '-screen 0 1280x800x24' desktop/run.sh
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
plugins="${JUMP_PLUGINS:-$here/dist/target/plugins}"
runtime="${JUMP_RUNTIME:-$here/dist/target/runtime}"
osgi=$(ls "$plugins"/org.eclipse.osgi-[0-9]*.jar 2>/dev/null | head -1)
launcher=$(ls "$plugins"/org.eclipse.equinox.launcher-[0-9]*.jar 2>/dev/null | head -1)
[ -n "$osgi" ] && [ -n "$launcher" ] || { echo "no Equinox in $plugins: build desktop/dist first" >&2; exit 1; }
mkdir -p "$runtime/configuration" "$runtime/workspace" "$runtime/user"

bundles=()
for jar in "$plugins"/*.jar; do
  name=$(basename "$jar")
  case "$name" in
    org.eclipse.osgi-[0-9]*|org.eclipse.equinox.launcher-*) continue ;;
    org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) bundles+=("reference:file:$jar@2:start") ;;
    org.eclipse.core.runtime-*) bundles+=("reference:file:$jar@4:start") ;;
    *) bundles+=("reference:file:$jar") ;;
  esac
done

{
  echo "osgi.bundles=$(IFS=,; echo "${bundles[*]}")"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "osgi.startLevel=6"
  echo "eclipse.application=com.bralatro.jumpdesktop.ui.application"
  echo "osgi.user.area=file:$runtime/user/"
  echo "eclipse.consoleLog=true"
  echo "osgi.clean=true"
} > "$runtime/configuration/config.ini"

# startup.jar beside plugins/: the class path a jump starts its weaver process with
# (java -cp <install>/startup.jar org.eclipse.core.launcher.Main -application ...); the Equinox
# launcher, which has its own org.eclipse.core.launcher.Main, is left out
install="$(dirname "$plugins")"
tmp=$(mktemp -d)
{ echo "Manifest-Version: 1.0"
  echo "Class-Path: $(cd "$install" && ls plugins/*.jar | grep -v equinox.launcher | tr '\n' ' ')" | fold -w 70 | sed '2,$s/^/ /'
} > "$tmp/MANIFEST.MF"
jar cfm "$install/startup.jar" "$tmp/MANIFEST.MF" -C "$tmp" MANIFEST.MF
rm -rf "$tmp"

# install folder (where install.properties bundles preferences): the one holding plugins/
exec java ${JUMP_JAVA_OPTS:-} -Dosgi.install.area="file:$(dirname "$plugins")/" -Dosgi.framework="file:$osgi" -jar "$launcher" -configuration "file:$runtime/configuration/" -data "$runtime/workspace" -consoleLog "$@"
