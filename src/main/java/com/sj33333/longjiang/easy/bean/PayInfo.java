/*
 * Holds payment parameters a page sends, nested one level under payment_param; Gson maps the JSON
 * onto the fields by name. Only the outer object has a setter.
 */
package com.sj33333.longjiang.easy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 网页通过 WXPayHandler 发来的微信支付参数
 */
public class PayInfo {
    private PaymentParamBean payment_param;

    public PaymentParamBean getPayment_param() {
        return payment_param;
    }

    public void setPayment_param(PaymentParamBean payment_param) {
        this.payment_param = payment_param;
    }

    public static class PaymentParamBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;
        @SerializedName("package")
        private String packageX;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        /**
         * The timestamp is kept as a string; nothing here parses it.
         */
        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getPackageX() {
            return packageX;
        }
    }
}
