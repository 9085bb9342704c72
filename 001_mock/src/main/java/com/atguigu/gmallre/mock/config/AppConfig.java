/*
 * Copies the required mock.* settings from the Spring Environment into public static fields while
 * Spring constructs this bean, so code with no injection, such as the log builders and
 * MockApplication.mock, reads them directly. A missing key or a value that cannot be converted
 * fails construction, and so startup. Until then every static is null, and an Integer read such as
 * mock_count in a loop bound would throw NullPointerException on unboxing.
 */
package com.atguigu.gmallre.mock.config;

import com.atguigu.mock.util.RandomNumBuilder;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * The mock.* settings of application.yml, set once when this bean is made; beans that read them
 * in their own start-up depend on it.
 */
@Component
public class AppConfig {
    /**
     * How many sessions mock() submits to the pool.
     */
    public static Integer mock_count;
    public static Integer pool_core;
    public static Integer pool_max_core;
    public static Integer if_realtime;
    public static String mock_date_str;
    /**
     * Midnight of mock_date_str, derived in the constructor rather than read from a key.
     */
    public static Date mock_date;
    public static Integer page_during_max_ms;
    /**
     * Percent chance, used by AppMainBuilder.checkError, that a log line carries an error.
     */
    public static Integer error_rate;
    public static Integer if_cart_rate;
    public static Integer if_cart_add_num_rate;
    public static Integer if_cart_rm_rate;
    public static Integer if_favor_rate;
    public static Integer if_favor_cancel_rate;
    public static Integer if_get_coupon_rate;
    public static Integer get_coupon_count_home;
    public static String mock_log_type;
    public static String mock_log_http_url;
    public static String kafka_server;
    public static String kafka_topic;
    public static Boolean isLogDb;
    public static Integer log_sleep;
    /**
     * Index = trademark id - 1.
     */
    public static Integer[] tmWeightFemale;
    public static Integer[] tmWeightMale;
    /**
     * AppDisplay draws sku ids from the F builder for users with gender F and from the M builder
     * for everyone else, including sessions with no user.
     */
    public static RandomNumBuilder skuRandomBuilderF;
    public static RandomNumBuilder skuRandomBuilderM;

    /**
     * getRequiredProperty throws IllegalStateException for an absent key, so every key read here
     * must be present in the configuration.
     */
    public AppConfig(Environment env) {
        mock_count = env.getRequiredProperty("mock.count", Integer.class);
        pool_core = env.getRequiredProperty("mock.pool.core", Integer.class);
        pool_max_core = env.getRequiredProperty("mock.pool.max-core", Integer.class);
        if_realtime = env.getRequiredProperty("mock.if-realtime", Integer.class);
        mock_date_str = env.getRequiredProperty("mock.date");
        // LocalDate.parse takes the ISO year-month-day form; the instant is midnight in the JVM's
        // default zone, so the same string yields different instants on hosts in different zones.
        mock_date = Date.from(LocalDate.parse(mock_date_str).atStartOfDay(ZoneId.systemDefault()).toInstant());
        page_during_max_ms = env.getRequiredProperty("mock.page-during-max-ms", Integer.class);
        error_rate = env.getRequiredProperty("mock.error-rate", Integer.class);
        if_cart_rate = env.getRequiredProperty("mock.if-cart-rate", Integer.class);
        if_cart_add_num_rate = env.getRequiredProperty("mock.if-cart-add-num-rate", Integer.class);
        if_cart_rm_rate = env.getRequiredProperty("mock.if-cart-rm-rate", Integer.class);
        if_favor_rate = env.getRequiredProperty("mock.if-favor-rate", Integer.class);
        if_favor_cancel_rate = env.getRequiredProperty("mock.if-favor-cancel-rate", Integer.class);
        if_get_coupon_rate = env.getRequiredProperty("mock.if-get-coupon-rate", Integer.class);
        get_coupon_count_home = env.getRequiredProperty("mock.get-coupon-count-home", Integer.class);
        mock_log_type = env.getRequiredProperty("mock.log.type");
        mock_log_http_url = env.getRequiredProperty("mock.log.http-url");
        kafka_server = env.getRequiredProperty("mock.kafka.server");
        kafka_topic = env.getRequiredProperty("mock.kafka.topic");
        isLogDb = env.getRequiredProperty("mock.log.db", Boolean.class);
        log_sleep = env.getRequiredProperty("mock.log.sleep", Integer.class);
        tmWeightFemale = env.getRequiredProperty("mock.tm-weight.female", Integer[].class);
        tmWeightMale = env.getRequiredProperty("mock.tm-weight.male", Integer[].class);
    }
}
