#!/bin/sh
# Run by Maven: puts the classes of each AAR in target/aar.txt into target/classes, then runs aapt once over
# src/main/res and the AARs' res: R.java for every package into target/r, the resources into target/resources.ap_.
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
