/*
 * Sends lines to Kafka topics and waits for each to be acknowledged, sharing one producer per
 * bootstrap-servers string in a static map that lasts for the whole program.
 */
package com.atguigu.mock.util;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;

public class KafkaUtil {
    /**
     * One producer per servers string, made on its first send.
     */
    private static final Map<String, KafkaProducer<String, String>> producerMap = new ConcurrentHashMap<>();

    /**
     * Waits for the broker's answer, so a line is sent before the program ends.
     */
    public static void send(String topic, String line, String servers) {
        try {
            // computeIfAbsent on a ConcurrentHashMap builds at most one producer per servers
            // string, even when first sends run at the same time; the record has no key, and get()
            // blocks until the broker answers.
            producerMap.computeIfAbsent(servers, KafkaUtil::createProducer).send(new ProducerRecord<>(topic, line)).get();
        } catch (Exception e) {
            throw new RuntimeException("can't send the log to kafka " + servers, e);
        }
    }

    /**
     * Only the servers and the string serializers are set; every other setting takes the client's
     * default.
     */
    private static KafkaProducer<String, String> createProducer(String servers) {
        Properties props = new Properties();
        props.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, servers);
        props.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
        props.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
        return new KafkaProducer<>(props);
    }
}
