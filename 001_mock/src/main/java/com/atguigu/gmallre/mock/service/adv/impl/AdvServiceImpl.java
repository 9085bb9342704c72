/*
 * Base for the cached services: after injection it loads every row into a ConcurrentHashMap keyed
 * by id, then answers all and getById from that map or from the database by the flag, and on
 * saveOrUpdate with true writes the row to both.
 */
package com.atguigu.gmallre.mock.service.adv.impl;

import com.atguigu.gmallre.mock.service.adv.AdvService;
import com.atguigu.mock.util.MapUtil;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

public class AdvServiceImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements AdvService<T> {

    /**
     * Rows by id; the sessions' threads write it too.
     */
    protected Map<Long, T> cache = new ConcurrentHashMap<>();

    /**
     * Runs once after injection; rows added later reach the cache only through saveOrUpdate with
     * true.
     */
    @PostConstruct
    protected void loadCache() {
        cache.putAll(MapUtil.getIdMapFromList(list(), "id"));
    }

    @Override
    public Map<Long, T> all(boolean withCache) {
        // The live map itself is returned with true, so callers see later cache writes.
        return withCache ? cache : MapUtil.getIdMapFromList(list(), "id");
    }

    @Override
    public T getById(Serializable id, boolean withCache) {
        return withCache ? cache.get(id) : getById(id);
    }

    @Override
    public boolean saveOrUpdate(T entity, boolean withCache) {
        boolean saved = saveOrUpdate(entity);
        if (withCache) {
            // Saved first, so an id filled in on insert is set before the entity is keyed; cached
            // even when saved is false.
            cache.putAll(MapUtil.getIdMapFromList(Collections.singletonList(entity), "id"));
        }
        return saved;
    }
}
