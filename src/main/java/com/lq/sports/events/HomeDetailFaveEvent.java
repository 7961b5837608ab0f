/*
 * Event pairing an item id with a flag for adding or removing a favorite.
 */
package com.lq.sports.events;

public class HomeDetailFaveEvent {

    public boolean isAdd;//收藏与不收藏
    public int id;

    public HomeDetailFaveEvent(boolean isAdd,int id){
       this.isAdd = isAdd;
        this.id = id;
    }
}
