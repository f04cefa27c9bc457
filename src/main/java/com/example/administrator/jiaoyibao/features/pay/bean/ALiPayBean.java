package com.example.administrator.jiaoyibao.features.pay.bean;

/**
 * Gson target for the "result" text of a paid Alipay answer. Only the paid amount is read.
 */
public class ALiPayBean {

    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {

        private String total_amount;

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
