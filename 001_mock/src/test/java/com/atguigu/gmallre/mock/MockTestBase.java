/*
 * A common base for the Spring Boot tests. It gives them jdbc and the user, cart and favor
 * services. It clears the static UserSession after each test, sets up a session for a chosen user,
 * and reads back the lines stored in log_db.
 */
package com.atguigu.gmallre.mock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.atguigu.gmallre.mock.config.AppConfig;
import com.atguigu.gmallre.mock.factory.UserSession;
import com.atguigu.gmallre.mock.log.AppCommon;
import com.atguigu.gmallre.mock.service.CartInfoService;
import com.atguigu.gmallre.mock.service.FavorInfoService;
import com.atguigu.gmallre.mock.service.UserInfoService;
import com.atguigu.mock.util.MyDateUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.annotation.DirtiesContext;

/**
 * Each test gets a new context: mock.sql loaded afresh, caches and settings read again.
 */
@SpringBootTest
@DirtiesContext(classMode = DirtiesContext.ClassMode.AFTER_EACH_TEST_METHOD)
abstract class MockTestBase {
    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    UserInfoService userInfoService;
    @Autowired
    CartInfoService cartInfoService;
    @Autowired
    FavorInfoService favorInfoService;

    @AfterEach
    void resetSession() {
        // UserSession's state is reached through static calls, so the new context each test gets
        // would not clear it; this does.
        UserSession.reset();
    }

    /**
     * A session at 10:00 of the mock date, with the given user logged in (null: none).
     */
    void startSession(Long userId) {
        UserSession.setSessionId("sid_test");
        // 10:00 on mock_date gives tests a fixed clock, which the status log test matches against.
        UserSession.setCurDateTime(MyDateUtil.initDate(AppConfig.mock_date_str, 10, 0));
        UserSession.setAppCommon(new AppCommon("mid_test", userId == null ? null : userId.toString(), "1", "sid_test"));
        if (userId != null) {
            UserSession.setUserInfo(userInfoService.getById(userId, true));
            // Unlike LoginStage, the lists are set as the service returns them, including null for
            // users with no rows.
            UserSession.setCartList(cartInfoService.getCartInfoListByUserId(userId));
            UserSession.setFavorList(favorInfoService.getFavorInfoListByUserId(userId));
        }
    }

    List<JSONObject> loggedLines() {
        List<JSONObject> lines = new ArrayList<>();
        for (String log : jdbc.queryForList("SELECT log FROM log_db ORDER BY id", String.class)) {
            lines.add(JSON.parseObject(log));
        }
        return lines;
    }

    int count(String sql, Object... args) {
        // queryForObject throws when the query returns no row, so it suits COUNT queries, which
        // always return one.
        return jdbc.queryForObject(sql, Integer.class, args);
    }
}
