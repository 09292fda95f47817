#!/bin/sh
# README example for the emulate jobs (J9): puts the example MIDlet suite into a Jump target build
# folder as a jump leaves it, for when the jump itself cannot run: weaved-src sources compiled
# with -g into weaved-src/bin, dist/<name>.jar + .jad, their copy in dist/debug_jar, and
# weaved-src/.project + .classpath (a Java project "<project>-weaved-src" to import for quick emulate).
# Usage: package-target.sh <target folder> <jar/jad base name> <project name>
set -e
T="$1"; NAME="$2"; PROJECT="$3"
SUITE=$(cd "$(dirname "$0")/midlet-suite" && pwd)
M=~/.m2/repository/org/microemu
API="$M/cldcapi11/2.0.4/cldcapi11-2.0.4.jar:$M/midpapi20/2.0.4/midpapi20-2.0.4.jar"
[ -d "$T/weaved-src/example" ] || cp -r "$SUITE/src/example" "$T/weaved-src/"
rm -rf "$T/weaved-src/bin"; mkdir -p "$T/weaved-src/bin" "$T/dist/debug_jar"
javac -g --release 8 -nowarn -cp "$API" -d "$T/weaved-src/bin" -sourcepath "$T/weaved-src" \
  "$T/weaved-src/example/emulate/CounterMIDlet.java"
(cd "$T/weaved-src/bin" && jar cf "$T/dist/$NAME.jar" .)
sed -e "s/^MIDlet-Jar-URL:.*/MIDlet-Jar-URL: $NAME.jar/" -e "s/^Counter-Limit:.*/Counter-Limit: 30/" \
  "$SUITE/CounterSuite.jad" > "$T/dist/$NAME.jad"
echo "MIDlet-Jar-Size: $(stat -c %s "$T/dist/$NAME.jar")" >> "$T/dist/$NAME.jad"
cp "$T/dist/$NAME.jar" "$T/dist/$NAME.jad" "$T/dist/debug_jar/"
cat > "$T/weaved-src/.project" <<P
<?xml version="1.0" encoding="UTF-8"?>
<projectDescription><name>$PROJECT-weaved-src</name><comment></comment><projects></projects>
<buildSpec></buildSpec><natures><nature>org.eclipse.jdt.core.javanature</nature></natures></projectDescription>
P
cat > "$T/weaved-src/.classpath" <<C
<?xml version="1.0" encoding="UTF-8"?>
<classpath><classpathentry kind="src" path="" excluding="bin/"/>
<classpathentry kind="lib" path="$M/cldcapi11/2.0.4/cldcapi11-2.0.4.jar"/>
<classpathentry kind="lib" path="$M/midpapi20/2.0.4/midpapi20-2.0.4.jar"/>
<classpathentry kind="output" path="bin"/></classpath>
C
ls -R "$T/dist"
