#!/bin/bash
# Under Xvfb: boots the layer with the example suite, walks its screens with xdotool and
# takes a screenshot of each (target/screens-shots). Run from stubs/danger-screen after
#   mvn -q -B -pl stubs/danger-screen -am install -DskipTests
# as: xvfb-run -a -s "-screen 0 640x480x24" src/main/example/screens.sh   (needs xdotool, imagemagick)
cd "$(dirname "$0")/../../.."
out=target/screens-shots; mkdir -p $out; rm -f $out/*.png
rm -rf target/danger-data target/danger-home
java -Ddanger.home=target/danger-home \
     -cp "$(cat target/classpath.txt):target/stub-danger-screen-1.0.0-SNAPSHOT.jar:target/stub-danger-screen-1.0.0-SNAPSHOT-example.jar" \
     standin.danger.Boot target/stub-danger-screen-1.0.0-SNAPSHOT-example.jar src/main/example/Screens.jad > $out/run.log 2>&1 &
app=$!
shot() { sleep ${2:-1.5}; import -window root -crop 480x320+0+0 $out/$1.png; }
key() { xdotool search --name Danger windowactivate --sync >/dev/null 2>&1; xdotool key --delay 250 "$@"; }
sleep 10; shot 0-list 0
key Return; shot 1-form                       # Form: text and a TextField
key Escape; sleep 1
key Down Return; shot 2-canvas                # Canvas: lines, rectangles, text, an Image
key a; shot 3-key-a                           # the key reached keyPressed
key F1; shot 4-menu 1; key Return; sleep 1    # menu button: the Back command
key Down Return; shot 5-game 2                # GameCanvas: Sprite over a TiledLayer
key F1 Return; sleep 1
key Down Return; shot 6-records               # RecordStore round trip
key Escape; sleep 1
key Down Return; shot 7-tone                  # Manager.playTone
key Escape; sleep 1
key Down Return; shot 8-alert                 # Alert
kill $app
grep '^Screens:' $out/run.log
