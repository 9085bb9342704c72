/*
 * Boots the Spring context and drives a run of simulated shopping sessions. mock() refreshes
 * activity and coupon dates once, submits mock_count sessions to the shared thread pool and waits
 * for all of them before the context closes. Each session keeps its id, clock, device fields, user
 * and cart in UserSession, which the injected Stage beans read and write as runSession walks them
 * in order, naming the next stage's class before each step.
 */
package com.atguigu.gmallre.mock;

import com.atguigu.gmallre.mock.bean.BaseProvince;
import com.atguigu.gmallre.mock.config.AppConfig;
import com.atguigu.gmallre.mock.factory.UserSession;
import com.atguigu.gmallre.mock.log.AppCommon;
import com.atguigu.gmallre.mock.log.AppMain;
import com.atguigu.gmallre.mock.service.ActivityInfoService;
import com.atguigu.gmallre.mock.service.BaseProvinceService;
import com.atguigu.gmallre.mock.service.CouponInfoService;
import com.atguigu.gmallre.mock.stage.LoginStage;
import com.atguigu.gmallre.mock.stage.Stage;
import com.atguigu.mock.util.MyDateUtil;
import com.atguigu.mock.util.RandomCollection;
import com.atguigu.mock.util.RandomNum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.util.CollectionUtils;

@SpringBootApplication
@MapperScan("com.atguigu.gmallre.mock.mapper")
public class MockApplication {

    @Autowired
    ActivityInfoService activityInfoService;

    @Autowired
    CouponInfoService couponInfoService;

    @Autowired
    BaseProvinceService baseProvinceService;

    @Autowired
    ThreadPoolTaskExecutor poolExecutor;

    @Autowired
    LoginStage loginStage;

    /**
     * The four Stage fields are injected by type; where several Stage beans exist, Spring falls
     * back to the field name, so renaming goodDetail, cart, order or end changes which bean
     * arrives.
     */
    @Autowired
    Stage goodDetail;

    @Autowired
    Stage cart;

    @Autowired
    Stage order;

    @Autowired
    Stage end;

    public static void main(String[] args) throws Exception {
        // Closing the context when mock returns or throws destroys its beans, including the
        // executor, so the JVM can exit.
        try (ConfigurableApplicationContext context = SpringApplication.run(MockApplication.class, args)) {
            // Taken from the context so the autowired fields are filled; a MockApplication made
            // with new would have them all null.
            context.getBean(MockApplication.class).mock();
        }
    }

    /**
     * Moves activity and coupon dates around the mock date, then runs the configured number of
     * sessions on the pool and waits for them.
     */
    public void mock() throws Exception {
        // Done before any session is submitted, so no session reads the old dates.
        activityInfoService.updateRecentlyDate();
        couponInfoService.updateRecentlyDate();
        List<Future<?>> futureList = new ArrayList<>();
        for (int i = 0; i < AppConfig.mock_count; i++) {
            futureList.add(poolExecutor.submit(this::runSession));
        }
        for (Future<?> future : futureList) {
            // Blocks on each session in turn; runSession catches Exception itself, so get fails
            // only for an Error, which ends the wait and mock.
            future.get();
        }
    }

    /**
     * Some sessions begin logged in. One to three goodDetail visits, then cart -> order -> end, or
     * order -> end to buy now; after goodDetail only with a logged-in user, and the cart only when
     * it has rows. What a session throws ends that session only.
     */
    void runSession() {
        try {
            String sessionId = UUID.randomUUID().toString();
            UserSession.setSessionId(sessionId);
            UserSession.setCurDateTime(MyDateUtil.initDate(AppConfig.mock_date_str, RandomNum.getRandInt(0, 23), RandomNum.getRandInt(0, 59)));
            BaseProvince baseProvince = RandomCollection.getOneFrom(baseProvinceService.all(true));
            UserSession.setAppCommon(new AppCommon("mid_" + RandomNum.getRandInt(1, 10000), null, baseProvince.getId().toString(), sessionId));
            if (RandomNum.getRandInt(0, 1) == 0) {
                loginStage.checkLogin(AppMain.builder().common(UserSession.getAppCommon()).build());
            }
            // Example: draws of 2 then 1 give goodDetail, goodDetail, order, end; draws of 2 then
            // 0 give goodDetail, goodDetail, cart, order, end.
            List<Stage> path = new ArrayList<>(Collections.nCopies(RandomNum.getRandInt(1, 3), goodDetail));
            path.addAll(RandomNum.getRandInt(0, 1) == 0 ? Arrays.asList(cart, order, end) : Arrays.asList(order, end));
            for (int i = 0; i < path.size(); i++) {
                Stage stage = path.get(i);
                // Checked at every step, so a user set by an earlier stage lets the later stages
                // run.
                if (stage != goodDetail && UserSession.getUserInfo() == null) {
                    break;
                }
                if (stage == cart && CollectionUtils.isEmpty(UserSession.getCartList())) {
                    continue;
                }
                // In the five-stage example, at i = 2 the cart stage is told order comes next; the
                // last stage gets null.
                UserSession.setNextStageInfo(i + 1 < path.size() ? path.get(i + 1).getClass() : null);
                if (!stage.handle()) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clears the session's state even after an exception, before the pooled thread takes
            // its next task.
            UserSession.reset();
        }
    }
}
