package com.brarizo.sejasaapp.model.v1.attachment.request;

/**
 * Request body that carries the mobile token under the "request" key.
 */
public class RequestParam {

    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * An inner (non-static) class, so it is created through an instance:
     * {@code requestParam.new Request()}.
     */
    public class Request {
        private String mobile_token;

        public String getMobile_token() {
            return mobile_token;
        }

        public void setMobile_token(String mobile_token) {
            this.mobile_token = mobile_token;
        }
    }
}
