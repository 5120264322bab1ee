/*
 * Holds one auth code string, which stays null until setAuthCode is called.
 */
package com.cyvatro.momo.bean.request;

//Google登录需要调用的request
public class GoogleLoginRequest {


    String authCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
