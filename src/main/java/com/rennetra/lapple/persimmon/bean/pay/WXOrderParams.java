/*
 * Maps a whole response: return_code and data. data wraps a prepay object of six strings: appid,
 * partner_id, prepay_id, nonce_str, timestamp and sign.
 */
package com.rennetra.lapple.persimmon.bean.pay;

public class WXOrderParams {

    private int return_code;
    private DataBean data;

    public int getReturn_code() {
        return return_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null unless assigned, so reaching a prepay field through getData().getPrepay() needs a
         * null check at each step.
         */
        private PrepayBean prepay;

        public PrepayBean getPrepay() {
            return prepay;
        }

        public static class PrepayBean {

            private String appid;
            private String partner_id;
            private String prepay_id;
            private String nonce_str;
            /**
             * timestamp is held as a String, not a number, and is returned exactly as stored.
             */
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartner_id() {
                return partner_id;
            }

            public String getPrepay_id() {
                return prepay_id;
            }

            public String getNonce_str() {
                return nonce_str;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
