/*
 * Indexes a list of objects into a HashMap by one property, which is read reflectively through its
 * getter.
 */
package com.atguigu.mock.util;

import com.google.common.base.CaseFormat;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtil {
    /**
     * 实体类转换为map
     * @param list
     * @param keyName
     * @param <T>
     * @return
     */
    public static <K,T> Map<K,T> getMapFromList(List<T> list, String keyName)  {
        Map<K,T>map=new HashMap<>();
        try {

            for (T entity : list) {

                // keyName goes from lower to upper camel for the getter name, e.g. userId becomes
                // getUserId; getDeclaredMethod finds only getters declared on the entity's own
                // class, not inherited ones.
                String keyNameUp = CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_CAMEL, keyName);
                Method method = entity.getClass().getDeclaredMethod("get" + keyNameUp );
                K key = (K) method.invoke(entity);
                // On a duplicate key the later entity replaces the earlier one.
                map.put(key,entity);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any failure, including a missing getter or a null list, ends in this one unchecked
            // exception.
            throw new RuntimeException("can't get id from the entity");
        }
        return map;
    }

    /**
     * 实体类转换为id对应的map
     * @param list
     * @param <T>
     * @return
     */
    public static <T> Map<Long,T> getIdMapFromList(List<T> list,String keyName) {
        Map<Long,T>map=new HashMap<>();

        try {
            for (T entity : list) {
                String keyNameUp = CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_CAMEL, keyName);
                Method method = entity.getClass().getDeclaredMethod("get" + keyNameUp );
                // A getter that does not return Long fails this cast and is reported by the same
                // exception.
                Long key = (Long) method.invoke(entity);
                map.put(key,entity);
            }
        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException("can't get id from the entity");
        }

        return map;
    }

}
