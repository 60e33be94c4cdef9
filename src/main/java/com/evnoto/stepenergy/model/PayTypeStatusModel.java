/*
 * Holds the parsed reply of a withdrawal-status request: a numeric error_code, a message and a
 * data block. The data block carries the selectable withdrawal amounts, a status object for each
 * of the wechat, bank and alipay channels, a protocol URL and a wetax_h5 block with a realname
 * flag and a page URL. Field names match the keys of the sample reply in the comments one for one,
 * so any code that maps the reply by name depends on them staying unchanged. Every nested class is
 * plain storage with no checks, and any part never set stays null, false or 0.
 */
package com.evnoto.stepenergy.model;

import java.util.List;

/**
 * ClassName :  PayTypeStatusModel
 * Description : 提现状态
 */
public class PayTypeStatusModel {

    /**
     * error_code : 200
     * message : 成功
     * data : {"amount_list":[{"amount":"2","is_first":true,"is_over_balance":false,"is_select":false}],"pay_type":{"wechat":{"is_support":false,"is_realname":false,"err_msg":"提现方式维护中","is_banded":false},"alipay":{"is_support":true,"is_realname":true,"err_msg":"","is_banded":true}}}
     */

    private int error_code;
    private String message;
    /**
     * Starts null and stays null until setData is called, so code reading amount_list or pay_type
     * through it needs a null check first.
     */
    private DataBean data;

    /**
     * Returns the stored object itself, not a copy, so changes made through it change this model.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The sample reply pairs 200 with its success message; the class itself attaches no meaning to
     * any code.
     */
    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Groups everything under the reply's data key: pay_type and amount_list appear in the sample,
     * while withdraw_protocol_url and wetax_h5 are further keys the class also holds.
     */
    public static class DataBean {
        /**
         * amount_list : [{"amount":"2","is_first":true,"is_over_balance":false,"is_select":false}]
         * pay_type : {"wechat":{"is_support":false,"is_realname":false,"err_msg":"提现方式维护中","is_banded":false},"alipay":{"is_support":true,"is_realname":true,"err_msg":"","is_banded":true}}
         */

        private PayTypeBean pay_type;
        /**
         * One entry per amount offered, stored as given with no copy, sorting or duplicate check;
         * it may be null.
         */
        private List<AmountListBean> amount_list;
        /**
         * No setter exists, so code outside this class can only read this value, which stays null
         * unless the field is written directly.
         */
        private String withdraw_protocol_url;
        private WetaxH5Bean wetax_h5;

        public PayTypeBean getPay_type() {
            return pay_type;
        }

        public void setPay_type(PayTypeBean pay_type) {
            this.pay_type = pay_type;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it alters this
         * model.
         */
        public List<AmountListBean> getAmount_list() {
            return amount_list;
        }

        public void setAmount_list(List<AmountListBean> amount_list) {
            this.amount_list = amount_list;
        }


        public String getWithdraw_protocol_url() {
            return withdraw_protocol_url;
        }

        public WetaxH5Bean getWetax_h5() {
            return wetax_h5;
        }

        public void setWetax_h5(WetaxH5Bean wetax_h5) {
            this.wetax_h5 = wetax_h5;
        }

        /**
         * One withdrawal amount option with three flags; in the sample the amount "2" has is_first
         * true and both other flags false.
         */
        public static class AmountListBean {
            /**
             * amount : 2
             * is_first : true
             * is_over_balance : false
             * is_select : false
             */

            private String amount;
            private boolean is_first;
            private boolean is_over_balance;
            private boolean is_select;

            /**
             * The amount is kept as a string, as in the sample "2"; turning it into a number is
             * left to the caller, and a non-numeric value is not rejected here.
             */
            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            /**
             * Accessor names here differ in form from the field names (isfirst, setIsfirst,
             * isover_balance, setIs_over_balance, isSelect, setIslect), so code that finds
             * accessors by name must use them exactly as written.
             */
            public boolean isfirst() {
                return is_first;
            }

            public void setIsfirst(boolean is_first) {
                this.is_first = is_first;
            }

            public boolean isover_balance() {
                return is_over_balance;
            }

            public void setIs_over_balance(boolean is_over_balance) {
                this.is_over_balance = is_over_balance;
            }

            public boolean isSelect() {
                return is_select;
            }

            public void setIslect(boolean is_select) {
                this.is_select = is_select;
            }
        }

        /**
         * One status object per payout channel; each is null when never set, and in the sample
         * only wechat and alipay are present, so bank would stay null there.
         */
        public static class PayTypeBean {
            /**
             * wechat : {"is_support":false,"is_realname":false,"err_msg":"提现方式维护中","is_banded":false}
             * alipay : {"is_support":true,"is_realname":true,"err_msg":"","is_banded":true}
             */

            private WechatBean wechat;
            private BankBean bank;
            private AlipayBean alipay;

            public BankBean getBank() {
                return bank;
            }

            public void setBank(BankBean bank) {
                this.bank = bank;
            }

            public WechatBean getWechat() {
                return wechat;
            }

            public void setWechat(WechatBean wechat) {
                this.wechat = wechat;
            }

            public AlipayBean getAlipay() {
                return alipay;
            }

            public void setAlipay(AlipayBean alipay) {
                this.alipay = alipay;
            }

            /**
             * Status of one channel: is_support, is_realname, is_banded and an err_msg text. In
             * the sample wechat has is_support false with a non-empty err_msg, while alipay has
             * is_support true with an empty one.
             */
            public static class WechatBean {
                /**
                 * is_support : false
                 * is_realname : false
                 * err_msg : 提现方式维护中
                 * is_banded : false
                 */

                private boolean is_support;
                private boolean is_realname;
                private String err_msg;
                private boolean is_banded;

                public boolean isSupport() {
                    return is_support;
                }

                public void setIs_support(boolean is_support) {
                    this.is_support = is_support;
                }

                public boolean isRealname() {
                    return is_realname;
                }

                public void setIs_realname(boolean is_realname) {
                    this.is_realname = is_realname;
                }

                public String getErr_msg() {
                    return err_msg;
                }

                public void setErr_msg(String err_msg) {
                    this.err_msg = err_msg;
                }

                /**
                 * Only a getter exists for is_banded in this class, so outside code can read it
                 * but not set it here.
                 */
                public boolean isbanded() {
                    return is_banded;
                }

            }

            /**
             * Same four fields and accessors as the other channel classes, and it also offers
             * setIs_banded.
             */
            public static class BankBean {
                /**
                 * is_support : false
                 * is_realname : false
                 * err_msg :
                 * is_banded : false
                 */

                private boolean is_support;
                private boolean is_realname;
                private String err_msg;
                private boolean is_banded;

                public boolean isSupport() {
                    return is_support;
                }

                public void setIs_support(boolean is_support) {
                    this.is_support = is_support;
                }

                public boolean isRealname() {
                    return is_realname;
                }

                public void setIs_realname(boolean is_realname) {
                    this.is_realname = is_realname;
                }

                public String getErr_msg() {
                    return err_msg;
                }

                public void setErr_msg(String err_msg) {
                    this.err_msg = err_msg;
                }

                public boolean isbanded() {
                    return is_banded;
                }

                public void setIs_banded(boolean is_banded) {
                    this.is_banded = is_banded;
                }
            }


            /**
             * In the sample this channel has all three flags true and an empty err_msg.
             */
            public static class AlipayBean {
                /**
                 * is_support : true
                 * is_realname : true
                 * err_msg :
                 * is_banded : true
                 */

                private boolean is_support;
                private boolean is_realname;
                private String err_msg;
                private boolean is_banded;

                public boolean isSupport() {
                    return is_support;
                }

                public void setIs_support(boolean is_support) {
                    this.is_support = is_support;
                }

                public boolean isRealname() {
                    return is_realname;
                }

                public void setIs_realname(boolean is_realname) {
                    this.is_realname = is_realname;
                }

                public String getErr_msg() {
                    return err_msg;
                }

                public void setErr_msg(String err_msg) {
                    this.err_msg = err_msg;
                }

                /**
                 * As with the wechat class, is_banded has a getter but no setter here.
                 */
                public boolean isbanded() {
                    return is_banded;
                }

            }
        }

        /**
         * Holds a realname flag and an h5_url string; its getter is named isIs_realname, keeping
         * the field's is_ prefix.
         */
        public static class WetaxH5Bean {

            private boolean is_realname;
            private String h5_url;

            public boolean isIs_realname() {
                return is_realname;
            }

            public void setIs_realname(boolean is_realname) {
                this.is_realname = is_realname;
            }

            /**
             * Returned as stored: null when never set, and not checked for being a well-formed
             * URL.
             */
            public String getH5_url() {
                return h5_url;
            }

            public void setH5_url(String h5_url) {
                this.h5_url = h5_url;
            }
        }
    }
}
