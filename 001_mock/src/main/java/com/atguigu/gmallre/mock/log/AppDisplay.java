package com.atguigu.gmallre.mock.log;

import com.atguigu.gmallre.mock.bean.UserInfo;
import com.atguigu.gmallre.mock.config.AppConfig;
import com.atguigu.gmallre.mock.factory.UserSession;
import com.atguigu.gmallre.mock.log.enums.ItemType;
import com.atguigu.mock.util.RandomNum;
import com.atguigu.mock.util.RandomNumBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A sku shown on a page at a position.
 */
@Data
@AllArgsConstructor
public class AppDisplay {
    String item;
    ItemType item_type;
    Integer pos_id;
    Integer pos_seq;

    public static AppDisplayBuilder builder() {
        return new AppDisplayBuilder();
    }

    public static class AppDisplayBuilder {
        int pos_id;
        int max_size;

        public AppDisplayBuilder pos_id(int pos_id) {
            this.pos_id = pos_id;
            return this;
        }

        public AppDisplayBuilder max_size(int max_size) {
            this.max_size = max_size;
            return this;
        }

        /**
         * 1..max_size displays at pos_id, with pos_seq from 1 and skus drawn for the session user.
         */
        public List<AppDisplay> buildList() {
            List<AppDisplay> appDisplayList = new ArrayList<>();
            int size = RandomNum.getRandInt(1, max_size);
            for (int i = 1; i <= size; i++) {
                String skuId = getSkuIdByUser(UserSession.getUserInfo()).toString();
                appDisplayList.add(new AppDisplay(skuId, ItemType.sku_id, pos_id, i));
            }
            return appDisplayList;
        }

        /**
         * A sku id weighted by trademark for the user's gender; no user draws as male.
         */
        public Long getSkuIdByUser(UserInfo userInfo) {
            RandomNumBuilder skuRandomBuilder = userInfo != null && "F".equals(userInfo.getGender()) ? AppConfig.skuRandomBuilderF : AppConfig.skuRandomBuilderM;
            return skuRandomBuilder.build().getValue().longValue();
        }
    }
}
