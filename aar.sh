#!/usr/bin/env bash
# Makes AAR dependencies usable without Gradle or an Android SDK.
# In:  target/aars.txt (dependency:build-classpath, AARs only, Maven's order = overlay priority),
#      $1 = the app's extra R packages (a:b), $2 = framework resources: an .apk, or a directory
#      holding resources.arsc + AndroidManifest.xml (unpacked from org.robolectric:android-all).
# Out: target/classes  <- every AAR's classes.jar + libs/*.jar, and compiled R classes
#      target/app.apk  <- app + library resources linked by aapt v1 (Robolectric reads it)
set -euo pipefail
cd "$(dirname "$0")"
T=target; X=$T/aar; R=$T/generated-sources/r; extra=${1:-}; fw=${2:-/usr/share/android-framework-res/framework-res.apk}
[ -f $T/app.apk ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml pom.xml -newer $T/app.apk 2>/dev/null | head -1)" ] && exit 0
if [ -d "$fw" ]; then jar cf0M $T/fw.apk -C "$fw" resources.arsc -C "$fw" AndroidManifest.xml; fw=$T/fw.apk; fi
rm -rf $X $R $T/res; mkdir -p $X $R $T/classes; cp -r src/main/res $T/res
res=(-S $T/res)
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$X/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && extra+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
# Debian's API-29 framework-res: library resources qualified -v30 and up cannot link against it
[ "$fw" = /usr/share/android-framework-res/framework-res.apk ] && rm -rf $X/*/res/*-v3[0-9]*
# aapt2-only XML that aapt v1 rejects: <macro> (inline it), <id>, a format on android: attrs,
# percent <dimen>s, and @id/ references to ids declared further down a file
{ grep -rhoE '<macro name="[^"]+">[^<]*</macro>' $X || true; } | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1(["<])|\2\\1|g#' > $T/macros.sed
find $T/res $X -path '*/res/*.xml' -exec sed -i -E -f $T/macros.sed -e 's#<macro name=.*</macro>##;
  s#<id name=#<item type="id" name=#g; s#</id>#</item>#g; s#"@id/#"@+id/#g;
  s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g; s#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g;
  s#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$fw" -J $R -F $T/app.apk --extra-packages "$(tr : '\n' <<<"${extra#:}" | sort -u | paste -sd:)"
javac -nowarn -encoding UTF-8 -d $T/classes $(find $R -name R.java)
