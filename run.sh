#!/usr/bin/env bash
# Starts the stand-in game with Cairn (build first, see README): ./run.sh --gameDir run [--username NAME] [--neoforge]
set -eu
cd "$(dirname "$0")"
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)}
cp=target/classes:$(cat target/classpath.txt)
agent=$(tr ':' '\n' < target/classpath.txt | grep 'cairn-stubs')
exec "$JAVA_HOME/bin/java" -javaagent:"$agent" -cp "$cp" net.minecraft.client.main.Main "$@"
