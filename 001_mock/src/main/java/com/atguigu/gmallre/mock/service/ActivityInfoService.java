/*
 * Cached access to activity rows; updateRecentlyDate is called once before sessions start.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.ActivityInfo;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface ActivityInfoService extends AdvService<ActivityInfo> {

    void updateRecentlyDate();
}
