#!/usr/bin/env bash
# Unpacks the AAR and apklib libraries that Maven copied to target/aars, puts their classes on the
# class path (target/classes; Robolectric's androidx.test ones in target/test-classes) and makes R
# and target/resources.ap_ from src/main/res and the libraries' res with Debian's aapt.
set -euo pipefail
target=$1 framework=$2
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=(-S src/main/res) packages=()
for f in "$aars"/*.aar "$aars"/*.apklib; do
  [ -e "$f" ] || continue
  dir=${f%.*}
  if [ ! -d "$dir" ]; then
    unzip -q -o "$f" -d "$dir"
    out=$target/classes
    case $(basename "$f") in androidx.test*) out=$target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # an apklib's bundled old android-support-v4.jar would overwrite support-v4 28
      case $jar in */android-support-v4.jar) continue ;; esac
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
  fi
  # IcsLinearLayout's private hasDividerBeforeChildAt clashes with LinearLayout's hidden protected
  # one, which android-all (unlike the SDK's android.jar) shows to javac: give it its own name
  ics=$dir/src/com/viewpagerindicator/IcsLinearLayout.java
  if [ -e "$ics" ] && grep -q hasDividerBeforeChildAt "$ics"; then
    sed -i 's/hasDividerBeforeChildAt/hasIcsDividerBeforeChildAt/g' "$ics"
  fi
  case $(basename "$f") in androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  ${extra:+--extra-packages "$extra"} -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
