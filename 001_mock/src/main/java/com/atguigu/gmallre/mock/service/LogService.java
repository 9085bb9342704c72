/*
 * Log sink that takes each AppMain through doLog; unlike the others it extends plain IService,
 * without the id cache.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.LogDb;
import com.atguigu.gmallre.mock.log.AppMain;
import com.baomidou.mybatisplus.extension.service.IService;

public interface LogService extends IService<LogDb> {

    void doLog(AppMain appMain);
}
