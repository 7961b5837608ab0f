package com.lq.sports.base;

/**
 * Loading calls a presenter's view answers.
 */
public interface BaseView {

    void hideLoading();

    void showLoading(String message);

    void showLoading(String message, boolean cancelable);
}
