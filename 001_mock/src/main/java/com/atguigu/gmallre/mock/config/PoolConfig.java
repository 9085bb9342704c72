/*
 * Builds the shared Spring thread pool bean, taking core and maximum sizes from static AppConfig
 * values; the DependsOn annotation makes the appConfig bean get created first, before this method
 * reads those values.
 */
package com.atguigu.gmallre.mock.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Configuration
@DependsOn("appConfig")
public class PoolConfig {

    @Bean
    public ThreadPoolTaskExecutor getPoolExecutor(){
        ThreadPoolTaskExecutor threadPoolTaskExecutor=new ThreadPoolTaskExecutor();
        threadPoolTaskExecutor.setCorePoolSize(AppConfig.pool_core);
        threadPoolTaskExecutor.setKeepAliveSeconds(6000);
        // Extra threads above the core size are started only once this queue of 100000 tasks is
        // full.
        threadPoolTaskExecutor.setQueueCapacity(100000);
        threadPoolTaskExecutor.setMaxPoolSize(AppConfig.pool_max_core);
        threadPoolTaskExecutor.initialize();
        return threadPoolTaskExecutor;
    }
}
