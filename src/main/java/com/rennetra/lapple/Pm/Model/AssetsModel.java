/*
 * Holds one response: an int code, a login string and a nested DatasBean of balance and count
 * values. All state is plain mutable fields written by setters and read back by getters, with no
 * parsing or checks.
 */
package com.rennetra.lapple.Pm.Model;

/**
 * 我的资产
 */
public class AssetsModel {

    /**
     * code : 0
     * datas : {"available_rc_balance":"0.00","point":"0","predepoit":"0.00","redpacket":0,"voucher":0}
     * login : 1
     */

    private int code;
    /**
     * Null until setDatas is called, so callers must check it before reading any balance.
     */
    private DatasBean datas;
    /**
     * A String although the sample shows 1, so compare it with "1" using equals rather than as a
     * number.
     */
    private String login;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public String getLogin() {
        return login;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public static class DatasBean {
        /**
         * available_rc_balance : 0.00
         * point : 0
         * predepoit : 0.00
         * redpacket : 0
         * voucher : 0
         */

        private String available_rc_balance;
        /**
         * point and predepoit stay Strings even when numeric: "0.00" must go through
         * Double.parseDouble, giving 0.0, before any arithmetic.
         */
        private String point;
        private String predepoit;
        /**
         * redpacket and voucher are ints and read 0 when never set, which looks the same as a sent
         * 0.
         */
        private int redpacket;
        private int voucher;

        public String getAvailable_rc_balance() {
            return available_rc_balance;
        }

        public String getPoint() {
            return point;
        }

        public String getPredepoit() {
            return predepoit;
        }

        public int getRedpacket() {
            return redpacket;
        }

        public int getVoucher() {
            return voucher;
        }

        public void setAvailable_rc_balance(String available_rc_balance) {
            this.available_rc_balance = available_rc_balance;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setPredepoit(String predepoit) {
            this.predepoit = predepoit;
        }

        public void setRedpacket(int redpacket) {
            this.redpacket = redpacket;
        }

        public void setVoucher(int voucher) {
            this.voucher = voucher;
        }
    }
}
