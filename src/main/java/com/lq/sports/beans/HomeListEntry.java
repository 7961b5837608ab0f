/*
 * One page of home items, with the page number and a total count.
 */
package com.lq.sports.beans;

import java.util.List;

public class HomeListEntry {

    public int page;//": int,//页数
    public int total;//": int,
    public List<HomeEntry> data;//": [array	]
}
