#!/usr/bin/env bash
# Puts the classes of the support library AARs on the class paths (Maven puts no AAR there) and
# runs Debian's aapt on the app's resources and theirs, making the R classes and resources.ap_.
# Arguments: the local Maven repository and the build directory; run from the project's root.
set -eu
repo=$1 target=$2
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"
unpack() { # unpack SCOPE CLASSES-DIR: every AAR of that scope, not yet unpacked
  for aar in $(tr ':' ' ' <"$target/aars-$1.txt"); do
    rel=${aar#"$repo"/}
    dir=$(dirname "$(dirname "$rel")" | tr / .)
    [ -d "$target/aars/compile/$dir" ] && continue
    mkdir -p "$target/aars/$1"
    unzip -qo "$aar" -d "$target/aars/$1/$dir"
    for jar in "$target/aars/$1/$dir"/classes.jar "$target/aars/$1/$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack compile "$target/classes"
unpack test "$target/test-classes"
res=() packages=dalvinex.core
for dir in "$target"/aars/compile/*; do
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J "$target/generated-sources/aapt" --extra-packages "$packages" -F "$target/resources.ap_"
