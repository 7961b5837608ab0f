/*
 * Adds identifying headers and a signed cookie to each request that passes through OkHttp.
 * intercept fills the shared static session once, builds a cookie from the session, device id,
 * current time, a random nonce and a Base64 constant, and signs those same values plus a salt
 * through getSign. It then replaces the User-Agent and sets device, connection and version headers
 * before passing the request on.
 */
package com.lq.sports.retrofit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.lq.sports.App;
import com.lq.sports.BuildConfig;
import com.lq.sports.utils.Base64Utils;
import com.lq.sports.utils.DevicesUtils;
import com.lq.sports.utils.Sha1Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    public HeaderInterceptor(Context context){
        this.context=context;
    }
    private Context context;

    /**
     * Static, so every instance shares it; once set to a non-empty value, later requests reuse it.
     */
    public static  String session;

    // Non-printable and non-ASCII characters are escaped as \\uXXXX so the header value stays valid
    private static String getUserAgent(Context context) {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            // Covers control characters and everything from DEL upward, such as accented letters.
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Builds a 16-character nonce from 62 letters and digits, so repeated requests made within the
     * same millisecond still get different signatures.
     */
    public String getOneCode(){
        Random random = new Random();
        String proof = "";
        String sourceString =
                "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        for (int i = 0; i < 16; i++){
            proof+= sourceString.charAt(random.nextInt(sourceString.length()));
        }
        return proof;
    }

    /**
     * Returns an empty string if encoding throws, and that empty value still goes into both the
     * cookie and the signature.
     */
    public String getPai(){
        try {
            String str= Base64Utils.encode("googlePlay:com.kat.gampang.mtydah(1.0.5<105>)".getBytes());
            return str;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    //获取签名
    public String getSign(List<String> signList){
        //排序
        Collections.sort(signList);
        String sign="";
        for(int i=0;i<signList.size();i++){
            sign=sign+signList.get(i);
        }
        return Sha1Util.encryptToSHA(sign);
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        // Runs only while session is null or empty, so the click-based id is read from
        // DevicesUtils once per process.
        if(TextUtils.isEmpty(session)){
            session =DevicesUtils.getMyUUIDClick(context);
        }

        String Cookie ="session="+session+";";
        String device= DevicesUtils.getMyUUID(context);
        Cookie+="device="+device+";";
        long now=System.currentTimeMillis();
        String nowString=String.valueOf(now);
        Cookie+="now="+nowString+";";
        String one= getOneCode();
        Cookie+="one="+one+";";
        String pai= getPai();
        Cookie+="pai="+pai+";";
        // Holds the same five values written into the cookie, plus the salt, which never appears
        // in the cookie.
        List<String> signList=new ArrayList<String>();
        signList.add(session);
        signList.add(device);
        signList.add(nowString);
        signList.add(one);
        signList.add(pai);
        signList.add("YOUR_SIGN_SALT");
        String sign= getSign(signList);
        Cookie=Cookie+"sign="+sign;

        // removeHeader followed by header replaces any caller-set User-Agent, which is read from
        // App.context rather than the constructor's context.
        Request request = chain.request().newBuilder()
                .removeHeader("User-Agent")
                .header("User-Agent", getUserAgent(App.context))
                .header("deviceType","android")
                .addHeader("Connection","close")
                .addHeader("Cookie",Cookie)
                .header("version",String.valueOf(BuildConfig.VERSION_CODE))
                .build();
        return chain.proceed(request);
    }
}
