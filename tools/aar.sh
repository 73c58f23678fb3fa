#!/bin/sh
# Run by Maven (antrun, generate-sources): unzips each AAR of target/aar.txt into target/aar/, its classes.jar and
# libs/*.jar into target/classes, then runs aapt once over src/main/res and every AAR's res, writing R.java for the
# app, the library packages of src/main and each AAR package into target/r, and the resources to target/resources.ap_.
set -e
t=target
res="-S src/main/res"
pkgs=com.sollerio.gtmccloud:com.shuyu.gsyvideoplayer
for a in $(tr ':' ' ' < $t/aar.txt); do
  case $a in *.aar) ;; *) continue ;; esac
  d=$t/aar/$(basename $a)
  mkdir -p $d && unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then unzip -qo $j -d $t/classes -x 'META-INF/*'; fi
  done
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  if [ -s $d/R.txt ]; then pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml); fi
done
mkdir -p $t/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/r -F $t/resources.ap_ $res --extra-packages $pkgs
