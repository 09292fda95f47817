#!/bin/sh
# README examples of the platform core (run from anywhere; needs mvn and java 17):
#   - a jump of the example project (example MIDlet, reference build, target build) run by Ant
#     to a packaged JAR/JAD; with "weave" also the source jumplet woven by the weaver process
#   - the command-line mains of 027/043 on example inputs (com.bralatro.jumpdesktop.platform.core/src/test/resources/example/mains)
# Usage: com.bralatro.jumpdesktop.platform.core/run-examples.sh [work dir] [weave]
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd)
WORK=$(mkdir -p "${1:-/tmp/jump-examples}" && cd "${1:-/tmp/jump-examples}" && pwd)
cd "$ROOT"
mvn -q -B -pl com.bralatro.jumpdesktop.platform.core -am install -DskipTests
mvn -q -B -pl com.bralatro.jumpdesktop.platform.core dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$WORK/cp.txt"
CP="$ROOT/com.bralatro.jumpdesktop.platform.core/target/test-classes:$ROOT/com.bralatro.jumpdesktop.platform.core/target/classes:$(cat "$WORK/cp.txt")"
IN="$ROOT/com.bralatro.jumpdesktop.platform.core/src/test/resources/example/mains"

echo "== jump of the example project"
java -cp "$CP" com.bralatro.jumpdesktop.platform.core.JumpExample "$WORK/jump" 0 ${2:-}

echo "== mains (their inputs are placed at the paths the mains name)"
M="$WORK/mains"; rm -rf "$M"; mkdir -p "$M"; cd "$M"
run() { echo "-- $*"; java -Dlog4j.configuration="file:$IN/log4j.properties" -cp "$IN:$CP" "$@"; }
run com.bralatro.jumpdesktop.platform.core.util.JadUtil
run com.bralatro.jumpdesktop.platform.core.util.PathUtil
cp "$IN/polish-build.xml" 'C:\J2ME-Polish\samples\roadrunner\build.xml'
run com.bralatro.jumpdesktop.platform.core.util.J2MEPolishUtils
grep -c deviceRequirements 'C:\J2ME-Polish\samples\roadrunner\build-jump.xml'
P='D:\dev\manhattan\runtime-EclipseApplication\email_jump'
mkdir -p "$P/ref_phoneA/1.0.0/phoneB/jump.context/sourceContext" "$P/ref_phoneA/1.0.0/phoneB/weaved-src/bin"
touch "$P/jump.project" "$P/ref_phoneA/1.0.0/phoneB/target.config.jfm"
run com.bralatro.jumpdesktop.platform.core.util.JumpProjectCleaner
ls "$P/ref_phoneA/1.0.0/phoneB"
run com.bralatro.jumpdesktop.platform.core.input.JumpProjectDocumentVerifier
run com.solviza.coreserv.util.SimplePropLoader -dbgprops app.properties
run -Dorg.xml.sax.driver=com.sun.org.apache.xerces.internal.parsers.SAXParser com.solviza.coreserv.util.XMLPropLoader -dbgprops app-config.xml
