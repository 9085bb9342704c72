/*
 * One user action on a page, such as a cart add or a coupon take, stamped with the session clock
 * when built.
 */
package com.atguigu.gmallre.mock.log;

import com.atguigu.gmallre.mock.factory.UserSession;
import com.atguigu.gmallre.mock.log.enums.ActionId;
import com.atguigu.gmallre.mock.log.enums.ItemType;

import lombok.Data;

@Data
public class AppAction {
    ActionId action_id;
    ItemType item_type;
    String item;
    /**
     * The session's current time when the action is made.
     */
    Long ts;

    public AppAction(ActionId action_id, ItemType item_type, String item) {
        this.action_id = action_id;
        this.item_type = item_type;
        this.item = item;
        // UserSession's time must be set first or this throws NullPointerException; runSession
        // sets it before any stage runs.
        this.ts = UserSession.getCurDateTime().getTime();
    }
}
