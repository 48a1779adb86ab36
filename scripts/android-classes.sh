#!/usr/bin/env bash
# Puts the classes of the AARs that maven-dependency-plugin copied to TARGET/aars into
# TARGET/classes, and makes the R classes that RecyclerView and ViewPager2 load with Debian's aapt.
set -euo pipefail
target=$1
cd "$target"
rm -rf aar generated-sources/r
mkdir -p aar classes generated-sources/r
for file in aars/*.aar; do
    name=$(basename "$file" .aar)
    mkdir -p "aar/$name"
    (cd "aar/$name" && jar xf "../../$file")
    if [ -f "aar/$name/classes.jar" ]; then
        (cd classes && jar xf "../aar/$name/classes.jar" && rm -rf META-INF)
    fi
done
# Debian's framework-res is API 29, which has no android:lStar.
sed -i '/android:lStar/d' aar/core/res/values/values.xml
aapt package -f -m --auto-add-overlay \
    -M aar/recyclerview/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S aar/recyclerview/res -S aar/viewpager2/res -S aar/core/res -S aar/customview-poolingcontainer/res \
    --extra-packages androidx.viewpager2:androidx.core:androidx.customview.poolingcontainer \
    -J generated-sources/r
