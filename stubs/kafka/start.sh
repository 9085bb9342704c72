#!/usr/bin/env bash
# Stand-in for the Kafka cluster of mock.log.type kafka: fetches the real Apache Kafka broker from
# Maven Central, formats a fresh log dir and runs it in KRaft mode on localhost:9092 (foreground).
set -e
cd "$(dirname "$0")"
mvn -q -B dependency:copy-dependencies -DoutputDirectory=target/lib
rm -rf target/kraft-logs
CP="target/lib/*"
java -cp "$CP" kafka.tools.StorageTool format -t "$(java -cp "$CP" kafka.tools.StorageTool random-uuid)" -c server.properties
exec java -cp "$CP" kafka.Kafka server.properties
