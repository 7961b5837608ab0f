// Stands in for the Play Store host (com.android.vending) and its install-referrer service, which the real
// installreferrer client binds to: a Robolectric-installed package at a version the client accepts, whose
// service answers the client's IGetInstallReferrerService call with the install referrer.
package com.lq.sports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

public class PlayStoreReferrer extends Binder {

    private static final String PACKAGE = "com.android.vending";
    private static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    private final String referrer;
    /** Times the app asked for the referrer. */
    public int asked;

    private PlayStoreReferrer(String referrer) {
        this.referrer = referrer;
    }

    /** Installs the Play Store with its referrer service, answering with referrer. */
    public static PlayStoreReferrer install(Application app, String referrer) {
        ServiceInfo service = new ServiceInfo();
        service.packageName = PACKAGE;
        service.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionCode = 80837300;
        info.services = new ServiceInfo[]{service};
        shadowOf(app.getPackageManager()).installPackage(info);
        PlayStoreReferrer store = new PlayStoreReferrer(referrer);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(PACKAGE, service.name), store);
        return store;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) return false;
        data.enforceInterface(DESCRIPTOR);
        asked++;
        long now = System.currentTimeMillis() / 1000;
        Bundle answer = new Bundle();
        answer.putString("install_referrer", referrer);
        answer.putLong("referrer_click_timestamp_seconds", now);
        answer.putLong("install_begin_timestamp_seconds", now);
        reply.writeNoException();
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }
}
