package com.lq.sports.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeEntry {
    public String url;//": string,//trace
    public String name;//": string,
    /**
     * These rates are floats, so decimals such as 0.1 are held only approximately.
     */
    public float displayServiceFeeRate;//": decimal(0.1)//服务费率
    public float displayLoanRate;//": decimal(0.1),//甲方利率
    public String slogan;//": string,//口号
    public int displayDefaultAmount;//": int,//默认金额
    public int displayDefaultTerm;//": int,//默认期限
    public int displayLoanAmountMax;//": int,//甲方最大可贷款额
    public int displayLoanAmountMin;//": int,//甲方最小可贷款额
    public int displayLoanTermMax;//": int,//甲方最大可贷期限
    public int displayLoanTermMin;//": int,//甲方最小可贷款期限
    /**
     * The JSON key is "package", a Java keyword, so Gson maps it onto packageName.
     */
    @SerializedName("package")
    public String packageName;//": string,//包名
    public List<ExtraEntry> extra;//:[array]//额外的字段
    public int id;//": int,//ID
    public int type;//1=GP包名 2=URL 3=推荐语录页面
    public int jumpOptimize;//0 = 跳GP 1 = 跳落地页
    public String logo;

    //是否是收藏
    public int isFav;//1是0否

    public boolean isShowBottom;//是否显示底部弹窗

}
