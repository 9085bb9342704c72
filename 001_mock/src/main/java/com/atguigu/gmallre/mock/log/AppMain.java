/*
 * Assembles one log record from common device fields, page, displays, actions, an optional error
 * and a timestamp, built with Lombok's builder and rendered as JSON by toString.
 */
package com.atguigu.gmallre.mock.log;

import com.alibaba.fastjson.JSON;
import com.atguigu.gmallre.mock.config.AppConfig;
import com.atguigu.mock.util.RandomBoxV2;
import com.atguigu.mock.util.RandomNum;

import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.Data;

/**
 * One page of a session: one log line.
 */
@Data
@Builder
public class AppMain {
    AppCommon common;
    AppPage page;
    List<AppDisplay> displays;
    List<AppAction> actions;
    AppError err;
    Long ts;

    /**
     * The builder leaves actions null when none were given, so the list is made on the first add.
     */
    public void addAction(AppAction appAction) {
        if (actions == null) {
            actions = new ArrayList<>();
        }
        actions.add(appAction);
    }

    /**
     * The line's JSON.
     */
    @Override
    public String toString() {
        // fastjson leaves out null fields by default, so a line without an error has no err key.
        return JSON.toJSONString(this);
    }

    /**
     * Lombok merges this class with the builder it generates, so checkError can set err among the
     * generated setters.
     */
    public static class AppMainBuilder {

        /**
         * With the configured error rate (percent) the line gets an error.
         */
        public AppMainBuilder checkError() {
            if (new RandomBoxV2<Boolean>(AppConfig.error_rate).getRandBoolValue()) {
                // Code is drawn from 1001 to 4001 with a fixed message; an err set earlier on the
                // builder is replaced.
                err = new AppError(RandomNum.getRandInt(1001, 4001), "Exception in thread main java.net.SocketTimeoutException: connect timed out");
            }
            return this;
        }
    }
}
