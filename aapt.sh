#!/usr/bin/env bash
# Called by the Maven build (generate-sources). Maven puts no AAR on a class path, so this unpacks
# each AAR that the build copied into target/aar, puts its classes.jar's classes on the main (or,
# for target/aar/test, the test) class path, and runs Debian's aapt over the app's res folder and
# the libraries' ones (app first, libraries sorted so every machine merges them alike). aapt
# writes R.java for the app and for the libraries' packages, and target/resources.ap_ that
# Robolectric loads.
set -euo pipefail
target=$1
unpack() { # $1 folder of AARs, $2 class folder
  for aar in $(ls "$1"/*.aar | LC_ALL=C sort); do
    dir=${aar%.aar}
    rm -rf "$dir"; mkdir -p "$dir" "$2"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
  done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"
res=()
for dir in $(ls -d "$target"/aar/main/*/res | LC_ALL=C sort); do res+=(-S "$dir"); done
mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.compat:android.support.coordinatorlayout:android.support.transition:android.support.v7.recyclerview:android.support.v7.cardview:android.support.mediacompat:me.relex.circleindicator \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_"
