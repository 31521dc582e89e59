#!/bin/bash
# Generate R.java (app + every AAR package) and the packaged resources (.ap_) with Debian's aapt.
# usage: aapt.sh BASEDIR TARGET_DIR
# Needs: tools/unpack-aars.sh run first (target/aar/<name>/{res,AndroidManifest.xml,R.txt}).
set -euo pipefail
B=$1; T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$B/src/main/AndroidManifest.xml
GEN=$T/generated-sources/r; SYM=$T/aapt; AP=$T/resources.ap_
rm -rf "$GEN" "$SYM"; mkdir -p "$GEN" "$SYM"
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
# The modules built with the app (their resources are in src/main/res): each gets its own R with the app's ids
MODULE_PKGS=(com.alnovex.mapsmanager com.alnovex.venuewallet)

args=(-S "$B/src/main/res")
if [ -d "$B/src/main/assets" ]; then args+=(-A "$B/src/main/assets"); fi
libs=()   # "pkg|R.txt"
for d in "$T"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  # a library R checked into the sources (androidx/coordinatorlayout/R.java) is built as it stands
  if [ -f "$B/src/main/java/$(echo "$p" | tr . /)/R.java" ]; then continue; fi
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [ -s "$d/R.txt" ]; then libs+=("$p|$d/R.txt"); fi
done

python3 "$B/tools/fix-aar-res.py" "$T" --drop-android-attr ${DROP_ANDROID_ATTRS:-lStar}

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FW" "${args[@]}" --extra-packages "$(IFS=:; echo "${MODULE_PKGS[*]}")" \
  -J "$GEN" --output-text-symbols "$SYM" -F "$AP"

# One R class per library package, holding only the symbols of that library's R.txt, with the app's ids
# (what the Android Gradle plugin does; aapt --extra-packages would copy the whole app R into every package).
for lp in "${libs[@]}"; do
  pkg=${lp%%|*}; rtxt=${lp#*|}
  dir=$GEN/$(echo "$pkg" | tr . /); mkdir -p "$dir"
  awk -v pkg="$pkg" '
    FNR==NR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); app[k]=v; ty[k]=$1; next }
    { k=$2" "$3
      # styleable index of a framework attr newer than framework-res.apk (e.g. ColorStateListItem_android_lStar,
      # dropped by fix-aar-res.py): point it at the library attr of the same name (ColorStateListItem_lStar)
      if (!(k in app) && $2=="styleable" && $3 ~ /_android_/) { k2=$2" "$3; sub(/_android_/, "_", k2); if (k2 in app) { app[k]=app[k2]; ty[k]=ty[k2] } }
      if (!(k in app)) { miss++; next } ; if (!($2 in seen)) { seen[$2]=1; order[++n]=$2 }
      line[$2]=line[$2] "    public static " (ty[k]=="int[]" ? "int[] " : "int ") $3 " = " app[k] ";\n" }
    END {
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (i=1;i<=n;i++) { c=order[i]; print "  public static final class " c " {\n    private " c "() {}"; printf "%s", line[c]; print "  }" }
      print "}"
      if (miss) print pkg ": " miss " symbols of R.txt not in the app R.txt" > "/dev/stderr"
    }' "$SYM/R.txt" "$rtxt" > "$dir/R.java"
done

# Robolectric finds the resources through this file (what AGP writes for includeAndroidResources).
TC=$T/test-classes/com/android/tools; mkdir -p "$TC"
cat > "$TC/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$AP
android_custom_package=$APP_PKG
P
echo "aapt: R for $APP_PKG + ${#libs[@]} library packages in $GEN; resources in $AP"
