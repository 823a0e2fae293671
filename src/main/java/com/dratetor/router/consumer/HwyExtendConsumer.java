/*
 * Wraps a payment info object in a consumer that passes it to a HwyExtendProtocol's hwyPay when
 * accepted.
 */
package com.dratetor.router.consumer;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.protocol.HwyExtendProtocol;

public class HwyExtendConsumer {
    public HwyPayConsumer newHwyPay(ZhifuInfo info) {
        return new HwyPayConsumer(info);
    }

    /**
     * Hwy 扩展生命周期
     */
    public class HwyPayConsumer implements Consumer<HwyExtendProtocol> {
        private ZhifuInfo zhifuInfo;

        /**
         * The constructor is package-private, so callers outside this package use newHwyPay.
         */
        HwyPayConsumer(ZhifuInfo zhifuInfo) {
            this.zhifuInfo = zhifuInfo;
        }

        @Override
        public void accept(HwyExtendProtocol hwyExtendProtocol) {
            try {
                hwyExtendProtocol.hwyPay(zhifuInfo);
            } catch (Exception e) {
                // Unlike the other consumers here, a failure is only printed, with no error report
                // or toast.
                e.printStackTrace();
            }
        }
    }
}
