package com.lq.sports.base;

/**
 * View setup steps a screen runs once its views exist: initViews first, then initData.
 */
public interface BaseFunImp {

    void initViews();

    void initData();
}
