package com.atguigu.gmallre.mock.service.adv;

import com.baomidou.mybatisplus.extension.service.IService;

import java.io.Serializable;
import java.util.Map;

/**
 * A service whose rows are also kept in a cache by id; true reads or also writes the cache, false
 * goes to the database alone.
 */
public interface AdvService<T> extends IService<T> {

    Map<Long, T> all(boolean withCache);

    T getById(Serializable id, boolean withCache);

    boolean saveOrUpdate(T entity, boolean withCache);
}
