#!/bin/bash
# Builds the resource table with the ids of the R classes: stable ids from every R file, then aapt2.
set -e
mkdir -p target
find src/main/java -name R.java | sort | xargs awk '
	/static final class/ { type = $0; sub(/.*class[ \t]+/, "", type); sub(/[ \t]*\{.*/, "", type); next }
	type != "styleable" && /(public static final int |^[ \t]+)[A-Za-z0-9_]+[ \t]*=[ \t]*(0x)?[0-9a-fA-F]+;/ {
		line = $0; sub(/.*static final int[ \t]+/, "", line); sub(/^[ \t]+/, "", line); split(line, kv, /[ \t]*=[ \t]*|;/)
		id = kv[2]; if (id !~ /^0x/) id = sprintf("0x%08x", id + 0)
		key = type "/" kv[1]
		if (!(key in seen)) { seen[key] = 1; print "com.jalrolia.yqtv:" key " = " id }
	}' > target/stable-ids.txt
aapt2 compile --dir src/main/res -o target/res.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
	--stable-ids target/stable-ids.txt -A src/main/assets -o target/resources.ap_ target/res.zip
