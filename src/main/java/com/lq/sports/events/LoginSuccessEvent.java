/*
 * Event carrying a Bundle on successful login; the bundle reference is stored as given, not
 * copied.
 */
package com.lq.sports.events;

import android.os.Bundle;

public class LoginSuccessEvent {//登录成功广播

    public Bundle bundle;

    /**
     * @param bundle 用于保存跳转对象的特征
     */
    public LoginSuccessEvent( Bundle bundle){
        this.bundle = bundle;
    }
}
