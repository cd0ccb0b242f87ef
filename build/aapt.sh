#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and
# runs aapt over the app's and the AARs' resources: R.java and the resource apk.
set -euo pipefail
aars=$1; gen=$2; target=$3
classes=$target/classes
mkdir -p "$classes" "$gen"
rm -rf "$target/kotlin-src"  # refilled by the Kotlin source copy that follows (drops excluded files)
res_args=(); packages=com.dralanor.gokillswitch
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ] && [ ! -e "$classes/.$(basename "$dir")" ]; then
    unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]
    touch "$classes/.$(basename "$dir")"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages=$packages:$pkg
  fi
done
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml \
  -S src/main/res -A src/main/assets "${res_args[@]}" --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"

# AppIds: the app's R ids and styleables under the names the code reads them by.
r=$gen/com/zalnotro/babiesrus/R.java
block() { awk -v c="$1" '$0 ~ "^    public static final class " c " \\{" {on=1; next} on && /^    }/ {on=0} on' "$r"; }
ids=$(block id); styleable=$(block styleable)
cat > "$gen/com/zalnotro/babiesrus/AppIds.java" <<JAVA
package com.zalnotro.babiesrus;

public final class AppIds {
    public static final class ViewIds {
$ids
        public static final class Id {
$ids
        }
    }
    public static final class Views {
$ids
    }
    public static final class Id {
$ids
    }
    public static final class Styleable {
$styleable
    }
}
JAVA
