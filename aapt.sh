# Run by Maven: unpacks the AARs onto the class path, makes R and target/app.ap_ with aapt.
set -e
cd target
mkdir -p classes gen aar
S= P=
for a in dependency/*.aar; do
  d=aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
sed -i 's/<id /<item type="id" /g' aar/*/res/values/*.xml
aapt p -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -F app.ap_ -J gen --extra-packages "${P#:}"
javac -nowarn -d classes $(find gen -name R.java)
