package com.atguigu.gmallre.mock.log;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class AppCommon {
    /**
     * Device id.
     */
    String mid;
    /**
     * User id, null until a user logs in.
     */
    String uid;
    /**
     * Province id.
     */
    String ar;
    /**
     * Session id.
     */
    String sid;
}
