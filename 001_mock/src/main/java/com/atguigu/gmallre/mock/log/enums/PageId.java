/*
 * Pages a log line can name as page_id or last_page_id.
 */
package com.atguigu.gmallre.mock.log.enums;

public enum PageId {
    good_detail, cart, order
}
