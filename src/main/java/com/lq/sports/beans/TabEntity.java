package com.lq.sports.beans;

/**
 * One bottom-bar tab: its icons and title.
 */
public class TabEntity {

    public int imgNormal;
    public int imgSelected;
    public String txt;

    public TabEntity(int imgNormal, int imgSelected, String txt) {
        this.imgNormal = imgNormal;
        this.imgSelected = imgSelected;
        this.txt = txt;
    }
}
