/*
 * Sends one app log record, as its toString text, to a file, an HTTP endpoint or a Kafka topic
 * chosen by mock_log_type. It then optionally stores the record's JSON form in the database and
 * pauses for log_sleep milliseconds.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.alibaba.fastjson.JSON;
import com.atguigu.gmallre.mock.bean.LogDb;
import com.atguigu.gmallre.mock.config.AppConfig;
import com.atguigu.gmallre.mock.log.AppMain;
import com.atguigu.gmallre.mock.mapper.LogDbMapper;
import com.atguigu.gmallre.mock.service.LogService;
import com.atguigu.mock.util.HttpUtil;
import com.atguigu.mock.util.KafkaUtil;
import com.atguigu.mock.util.LogUtil;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class LogServiceImpl extends ServiceImpl<LogDbMapper, LogDb> implements LogService {
    @Override
    public void doLog(AppMain appMain) {
        // 日志输出
        // 写入文件、http 或者 kafka
        if(AppConfig.mock_log_type.equals("file")){
            LogUtil.log(appMain.toString() );
        }else if(AppConfig.mock_log_type.equals("http")){
            HttpUtil.get  (  appMain.toString() ,   AppConfig.mock_log_http_url);
        }else if(AppConfig.mock_log_type.equals("kafka")){
            KafkaUtil.send( AppConfig.kafka_topic , appMain.toString(), AppConfig.kafka_server);
        }

        if(AppConfig.isLogDb){
            LogDb logDb = new LogDb();
            // The database copy is the fastjson serialisation of the record, not the toString text
            // sent above.
            logDb.setLog( JSON.toJSONString( appMain));
            save(logDb);
        }

        try {
            // Each call blocks its caller for log_sleep milliseconds, which paces the output. An
            // interrupt only prints a stack trace and returns.
            Thread.sleep(AppConfig.log_sleep);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
