-- The tables of the mock and a small seed. Load into an empty database, e.g.:
--   mariadb -uroot -e "CREATE DATABASE IF NOT EXISTS mock" && mariadb -uroot mock < mock.sql

DROP TABLE IF EXISTS activity_info, activity_rule, activity_sku, base_province, base_trademark, spu_info, sku_info,
    user_info, comment_info, cart_info, favor_info, coupon_info, coupon_range, coupon_use, order_info, order_detail,
    order_detail_coupon, order_status_log, order_refund_info, payment_info, refund_payment, log_db;

CREATE TABLE activity_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    activity_name VARCHAR(200),
    start_time DATETIME,
    end_time DATETIME,
    create_time DATETIME
);
CREATE TABLE activity_rule (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    activity_id BIGINT
);
CREATE TABLE activity_sku (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    activity_id BIGINT,
    sku_id BIGINT
);
CREATE TABLE base_province (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(20)
);
CREATE TABLE base_trademark (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tm_name VARCHAR(100)
);
CREATE TABLE spu_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    spu_name VARCHAR(200)
);
CREATE TABLE sku_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    spu_id BIGINT,
    tm_id BIGINT,
    category3_id BIGINT,
    sku_name VARCHAR(200),
    price DECIMAL(10, 2)
);
CREATE TABLE user_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    gender VARCHAR(1)
);
CREATE TABLE comment_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY
);
CREATE TABLE cart_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    sku_id BIGINT,
    sku_name VARCHAR(200),
    cart_price DECIMAL(10, 2),
    sku_num BIGINT,
    is_ordered INT,
    create_time DATETIME,
    operate_time DATETIME
);
CREATE TABLE favor_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    sku_id BIGINT,
    spu_id BIGINT,
    is_cancel VARCHAR(1),
    create_time DATETIME
);
CREATE TABLE coupon_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    range_type VARCHAR(10),
    condition_amount DECIMAL(10, 2),
    benefit_amount DECIMAL(10, 2),
    create_time DATETIME,
    expire_time DATETIME
);
CREATE TABLE coupon_range (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    coupon_id BIGINT,
    range_id BIGINT
);
CREATE TABLE coupon_use (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    coupon_id BIGINT,
    user_id BIGINT,
    order_id BIGINT,
    coupon_status VARCHAR(10),
    get_time DATETIME,
    using_time DATETIME,
    create_time DATETIME,
    operate_time DATETIME
);
CREATE TABLE order_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    order_status VARCHAR(10),
    total_amount DECIMAL(16, 2),
    coupon_reduce_amount DECIMAL(16, 2) NOT NULL DEFAULT 0,
    create_time DATETIME,
    expire_time DATETIME,
    operate_time DATETIME
);
CREATE TABLE order_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    order_id BIGINT,
    sku_id BIGINT,
    sku_name VARCHAR(200),
    order_price DECIMAL(10, 2),
    sku_num BIGINT,
    create_time DATETIME
);
CREATE TABLE order_detail_coupon (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    order_id BIGINT,
    order_detail_id BIGINT,
    coupon_id BIGINT,
    create_time DATETIME
);
CREATE TABLE order_status_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    order_id BIGINT,
    order_status VARCHAR(10),
    operate_time DATETIME
);
CREATE TABLE order_refund_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    order_id BIGINT,
    sku_id BIGINT,
    refund_amount DECIMAL(16, 2),
    refund_status VARCHAR(10),
    operate_time DATETIME
);
CREATE TABLE payment_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    order_id BIGINT,
    payment_status VARCHAR(10),
    operate_time DATETIME
);
CREATE TABLE refund_payment (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    order_id BIGINT,
    sku_id BIGINT,
    payment_type VARCHAR(10),
    total_amount DECIMAL(16, 2),
    refund_status VARCHAR(10),
    subject VARCHAR(100),
    trade_no VARCHAR(50),
    create_time DATETIME,
    callback_time DATETIME,
    callback_content TEXT
);
CREATE TABLE log_db (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    log TEXT
);

INSERT INTO base_trademark VALUES (1, 'Brand A'), (2, 'Brand B'), (3, 'Brand C');
INSERT INTO spu_info VALUES (1, 'Phone X'), (2, 'Laptop Y'), (3, 'Lipstick Z'), (4, 'Shoes W');
-- category3: 61 phones, 62 laptops, 63 beauty
INSERT INTO sku_info VALUES
    (1, 1, 1, 61, 'Phone X 128G', 3999.00),
    (2, 1, 1, 61, 'Phone X 256G', 4599.00),
    (3, 2, 2, 62, 'Laptop Y 14', 5999.00),
    (4, 2, 2, 62, 'Laptop Y 16', 7999.00),
    (5, 3, 3, 63, 'Lipstick Z red', 199.00),
    (6, 3, 3, 63, 'Lipstick Z pink', 209.00),
    (7, 4, 2, 62, 'Shoes W 40', 499.00),
    (8, 4, 3, 63, 'Shoes W 38', 459.00);
INSERT INTO user_info VALUES (1, 'F'), (2, 'M'), (3, 'F'), (4, 'M'), (5, 'F'), (6, 'M');
INSERT INTO base_province VALUES (1, 'Beijing'), (2, 'Shanghai'), (3, 'Guangdong'), (4, 'Sichuan');
-- range types: 3301 category3, 3302 trademark, 3303 spu
INSERT INTO coupon_info (id, range_type, condition_amount, benefit_amount) VALUES
    (1, '3301', 3000.00, 300.00),
    (2, '3302', 150.00, 20.00),
    (3, '3303', 4000.00, 500.00);
INSERT INTO coupon_range VALUES (1, 1, 61), (2, 2, 3), (3, 3, 1), (4, 3, 2);
INSERT INTO activity_info (id, activity_name) VALUES (1, 'Phone week'), (2, 'Beauty day');
INSERT INTO activity_rule VALUES (1, 1), (2, 1), (3, 2);
INSERT INTO activity_sku VALUES (1, 1, 1), (2, 1, 2), (3, 2, 5), (4, 2, 6);
INSERT INTO cart_info VALUES
    (1, 1, 5, 'Lipstick Z red', 199.00, 1, 0, '2026-12-17 10:00:00', NULL),
    (2, 1, 8, 'Shoes W 38', 459.00, 1, 0, '2026-12-17 10:05:00', NULL),
    (3, 2, 3, 'Laptop Y 14', 5999.00, 1, 0, '2026-12-17 11:00:00', NULL);
INSERT INTO favor_info VALUES
    (1, 1, 6, 3, '0', '2026-12-16 09:00:00'),
    (2, 2, 1, 1, '0', '2026-12-16 09:30:00');
-- a paid order of user 1 with a refund waiting for payment (0701) and the order in refund (1005)
INSERT INTO order_info VALUES (1, 1, '1005', 199.00, 0, '2026-12-15 12:00:00', NULL, '2026-12-16 12:00:00');
INSERT INTO order_detail VALUES (1, 1, 5, 'Lipstick Z red', 199.00, 1, '2026-12-15 12:00:00');
INSERT INTO order_refund_info VALUES (1, 1, 1, 5, 199.00, '0701', '2026-12-16 12:00:00');
