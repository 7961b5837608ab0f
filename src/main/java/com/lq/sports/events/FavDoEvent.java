/*
 * Event asking to add or remove a favorite for the given item id; isAdd comes first in the
 * constructor.
 */
package com.lq.sports.events;

//收藏或者取消收藏的操作
public class FavDoEvent {


    public int id;
    public boolean isAdd;//是收藏还是取消


    public FavDoEvent(boolean isAdd, int id) {
        this.id = id;
        this.isAdd = isAdd;
    }
}
