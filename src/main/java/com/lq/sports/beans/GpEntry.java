package com.lq.sports.beans;

public class GpEntry {

    public int type;//1=GP包名 2=URL 3=推荐语录页面
    public String link;//link
    public int jumpOptimize;//0 = 跳GP 1 = 跳落地页
    public int id;

    /**
     * 提前layout_depLayoutid 和 child 父控件id
     */
    public String uuid;
    /**
     * jumpOptimize comes before id; swapping these two int arguments still compiles but fills the
     * wrong fields. uuid is not set here.
     */
    public GpEntry(int type,String link,int jumpOptimize,int id){
        this.type = type;
        this.link = link;
        this.id = id;
        this.jumpOptimize = jumpOptimize ;
    }
}
