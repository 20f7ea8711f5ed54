/*
 * Resend request that carries only the mobile token string, which is null until set.
 */
package com.brarizo.sejasaapp.model.v2.base.grouppricelist.resendrequest;

public class Request {
    private String mobile_token;

    public String getMobile_token() {
        return mobile_token;
    }

    public void setMobile_token(String mobile_token) {
        this.mobile_token = mobile_token;
    }
}
