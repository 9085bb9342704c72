package com.atguigu.gmallre.mock.stage;

/**
 * One page of a session; false ends the session's path.
 */
public interface Stage {

    boolean handle();
}
