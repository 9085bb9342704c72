/*
 * Runs the whole mock and checks what each log sink receives. The file, an HTTP endpoint served by
 * the JDK's built-in server, and a Kafka topic must each carry the same lines as the log_db table,
 * which runWithLogDb turns on as a reference copy. Other tests check the fields of each JSON line,
 * that sessions may start logged in, that one failing session doesn't stop the run, and that
 * error_rate switches the err part. The Kafka test needs a broker at AppConfig.kafka_server.
 */
package com.atguigu.gmallre.mock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.atguigu.gmallre.mock.config.AppConfig;
import com.atguigu.gmallre.mock.log.AppMain;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StreamUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LogLineTest extends MockTestBase {
    @Autowired
    MockApplication mockApplication;

    /**
     * Runs the mock, every session buying, with a copy of each line in log_db; returns those rows.
     */
    List<String> runWithLogDb(String logType) throws Exception {
        AppConfig.mock_log_type = logType;
        AppConfig.isLogDb = true;
        AppConfig.if_cart_rate = 100;
        // The rows are read right after this call, so the test relies on mock returning only after
        // all sessions have logged.
        mockApplication.mock();
        List<String> rows = jdbc.queryForList("SELECT log FROM log_db", String.class);
        assertFalse(rows.isEmpty());
        // Sessions may log in any order, so each sink's lines are sorted the same way before they
        // are compared.
        Collections.sort(rows);
        return rows;
    }

    @Test
    void fileGetsOneJsonLinePerPage() throws Exception {
        Path logFile = Paths.get("target/log/app.log");
        // The file is appended across runs, so only the lines after this count are compared.
        int before = Files.exists(logFile) ? Files.readAllLines(logFile).size() : 0;
        List<String> rows = runWithLogDb("file");
        List<String> all = Files.readAllLines(logFile);
        List<String> lines = new ArrayList<>(all.subList(before, all.size()));
        Collections.sort(lines);
        assertEquals(rows, lines);
        for (String line : lines) {
            JSONObject log = JSON.parseObject(line);
            assertNotNull(log.getJSONObject("common").getString("sid"));
            assertNotNull(log.getJSONObject("page").getString("page_id"));
            assertNotNull(log.getLong("ts"));
            // Every page except order must carry displays. The order page's log, built in
            // OrderStage, sets none.
            if (!"order".equals(log.getJSONObject("page").getString("page_id"))) {
                assertFalse(log.getJSONArray("displays").isEmpty());
            }
            // A page without actions has no actions key, so null is treated as an empty list.
            for (Object action : log.getJSONArray("actions") == null ? new ArrayList<>() : log.getJSONArray("actions")) {
                assertNotNull(((JSONObject) action).getLong("ts"));
            }
        }
    }

    @Test
    void httpGetsTheSameLines() throws Exception {
        // The list is synchronized because the server's handler adds to it on the server's
        // threads.
        List<String> bodies = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the OS pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/applog", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                bodies.add(StreamUtils.copyToString(in, StandardCharsets.UTF_8));
            }
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            AppConfig.mock_log_http_url = "http://localhost:" + server.getAddress().getPort() + "/applog";
            List<String> rows = runWithLogDb("http");
            Collections.sort(bodies);
            assertEquals(rows, bodies);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void kafkaGetsTheSameLines() throws Exception {
        // Each run gets a new topic, so records from earlier runs cannot mix in.
        AppConfig.kafka_topic = "topic_log_test_" + System.currentTimeMillis();
        List<String> rows = runWithLogDb("kafka");
        Properties props = new Properties();
        props.put("bootstrap.servers", AppConfig.kafka_server);
        props.put("key.deserializer", StringDeserializer.class.getName());
        props.put("value.deserializer", StringDeserializer.class.getName());
        List<String> records = new ArrayList<>();
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(props)) {
            // Assigning partition 0 and seeking to its beginning reads the topic from the start
            // without a consumer group. Only partition 0 is read, so all lines must land there.
            consumer.assign(Collections.singletonList(new TopicPartition(AppConfig.kafka_topic, 0)));
            consumer.seekToBeginning(consumer.assignment());
            // Polls at most 30 times for up to one second each, and stops as soon as as many
            // records as log_db rows have arrived.
            for (int i = 0; i < 30 && records.size() < rows.size(); i++) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofSeconds(1))) {
                    records.add(record.value());
                }
            }
        }
        Collections.sort(records);
        assertEquals(rows, records);
    }

    @Test
    void sessionsMayBeginLoggedInAndVisitSeveralProductPages() throws Exception {
        // Nothing on the product page logs in, so a uid there comes from the session's start.
        AppConfig.if_favor_rate = 0;
        AppConfig.if_cart_rate = 0;
        AppConfig.isLogDb = true;
        // Twenty sessions give the random logged-in start a chance to show up at least once.
        AppConfig.mock_count = 20;
        mockApplication.mock();
        boolean loggedInAtStart = false;
        boolean fromDisplay = false;
        for (JSONObject log : loggedLines()) {
            JSONObject page = log.getJSONObject("page");
            if ("good_detail".equals(page.getString("page_id"))) {
                loggedInAtStart |= log.getJSONObject("common").getString("uid") != null;
                // Any from_pos_id other than 999 counts as arriving from a display.
                fromDisplay |= page.getInteger("from_pos_id") != 999;
            }
        }
        assertTrue(loggedInAtStart);
        assertTrue(fromDisplay);
    }

    @Test
    void aSessionThatThrowsEndsAloneAndTheRunGoesOn() throws Exception {
        // Without log_db every session throws right after writing its first line to the file.
        jdbc.execute("DROP TABLE log_db");
        AppConfig.mock_log_type = "file";
        AppConfig.isLogDb = true;
        AppConfig.mock_count = 5;
        Path logFile = Paths.get("target/log/app.log");
        int before = Files.exists(logFile) ? Files.readAllLines(logFile).size() : 0;
        mockApplication.mock();
        // Each of the 5 sessions adds exactly one file line before it fails, so all 5 ran, and
        // each throw ended only its own session.
        assertEquals(before + 5, Files.readAllLines(logFile).size());
    }

    @Test
    void errorRateDecidesTheErrPart() {
        // A rate of 100 makes every built log carry err, and a rate of 0 makes none carry it.
        AppConfig.error_rate = 100;
        for (int i = 0; i < 20; i++) {
            AppMain appMain = AppMain.builder().checkError().build();
            assertNotNull(appMain.getErr().getError_code());
            // The serialized form must carry the err key as well.
            assertTrue(appMain.toString().contains("\"err\""));
        }
        AppConfig.error_rate = 0;
        for (int i = 0; i < 20; i++) {
            assertNull(AppMain.builder().checkError().build().getErr());
        }
    }
}
