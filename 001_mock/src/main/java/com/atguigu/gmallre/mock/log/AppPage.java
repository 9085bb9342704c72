/*
 * Page part of a log line: page and previous page, item, time spent, and the display slot it came
 * from; built with buildFinal.
 */
package com.atguigu.gmallre.mock.log;

import com.atguigu.gmallre.mock.log.enums.ItemType;
import com.atguigu.gmallre.mock.log.enums.PageId;

import lombok.Builder;
import lombok.Data;

@Data
@Builder(buildMethodName = "buildFinal")
public class AppPage {
    PageId page_id;
    PageId last_page_id;
    String item;
    ItemType item_type;
    Integer during_time;
    Integer from_pos_id;
    Integer from_pos_seq;
}
