/*
 * One page of news entries, with the page number and a total count.
 */
package com.lq.sports.beans;

import java.util.List;

public class NewListEntry {
    public int page;//": int,//页数
    public int total;//": int,
    public List<NewEntry> data;//": [array	]
}
