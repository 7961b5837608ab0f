/*
 * Named extra section of a home item, holding a list of detail entries.
 */
package com.lq.sports.beans;

import java.util.List;

public class ExtraEntry {
    public String name;//": string,//标题
    public List<ExtraDetailEntry> detail;//详情
}
