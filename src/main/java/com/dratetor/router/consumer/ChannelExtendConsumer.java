/*
 * Creates consumers for extended channel events (account register, logout finish, payment finish)
 * that forward captured data to a ChannelExtendProtocol. It also provides the static error helpers
 * those consumers use. On failure, each accept first reports the exception through
 * sendErrorMessageWithNkt and then calls toastError. Both helpers swallow their own failures, so
 * an error during reporting never escapes accept.
 */
package com.dratetor.router.consumer;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.helper.ComponentHelper;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.ChannelExtendProtocol;
import com.dratetor.router.protocol.function.NktProtocol;
import com.dratetor.router.utils.NotFoundComponentException;

import sdk.proxy.protocol.AppToolProtocol;

/**
 * 渠道扩展生命周期 consumer
 *
 */
public class ChannelExtendConsumer {
    public SdkAccountRegisterConsumer newSdkAccountRegister(ChannelInfo channelInfo) {
        return new SdkAccountRegisterConsumer(channelInfo);
    }

    public SdkLogoutFinishConsumer newSdkLogoutFinish() {
        return new SdkLogoutFinishConsumer();
    }

    public ZhifuFinishConsumer newZhifuFinish(PurchaseInfo info) {
        return new ZhifuFinishConsumer(info);
    }

    /**
     * Posts the app tool's error toast to the UI thread through ThreadExecutors rather than
     * showing it on the calling thread. The component returned by the presence lookup is
     * discarded.
     */
    public static void toastError() {
        try {
            // only toast when the Nkt component is present
            ComponentPool.getInstance().getComponent(NktProtocol.class);
            ThreadExecutors.run(new ExecRunnable() {
                @Override
                public void execute() {
                    ToolHelper.appTool().toastError();
                }
            }, ThreadToken.UI);
        }catch (NotFoundComponentException notFoundComponentException){
            //do nothing
        }
    }

    /**
     * Always prints the stack trace first. The trace is sent through the Nkt component only when
     * both it and the app tool component are found; the app tool turns the exception into the
     * string that is sent.
     */
    public static void sendErrorMessageWithNkt(Exception e) {
        try {
            e.printStackTrace();
            NktProtocol nktProtocol = ComponentHelper.getComponent(NktProtocol.class);
            AppToolProtocol appToolProtocol = ComponentHelper.getComponent(AppToolProtocol.class);
            if (nktProtocol != null && appToolProtocol != null) {
                nktProtocol.sendErrorMessage(appToolProtocol.getStackTrace(e));
            }
        } catch (Exception ex) {
            Debugger.exception(e);
        }
    }

    public class SdkAccountRegisterConsumer implements Consumer<ChannelExtendProtocol> {
        private ChannelInfo info;

        public SdkAccountRegisterConsumer(ChannelInfo info) {
            this.info = info;
        }

        @Override
        public void accept(ChannelExtendProtocol channelExtendProtocol) {
            try {
                channelExtendProtocol.sdkAccountRegister(info);
            } catch (Exception e) {
                sendErrorMessageWithNkt(e);
                toastError();
            }
        }
    }

    /**
     * The constructor is package-private, so code outside this package obtains this consumer
     * through newSdkLogoutFinish.
     */
    public class SdkLogoutFinishConsumer implements Consumer<ChannelExtendProtocol> {

        SdkLogoutFinishConsumer() {
        }

        @Override
        public void accept(ChannelExtendProtocol protocol) {
            try {
                protocol.sdkLogoutFinish();
            } catch (Exception e) {
                ChannelExtendConsumer.sendErrorMessageWithNkt(e);
                ChannelExtendConsumer.toastError();
            }
        }
    }

    public class ZhifuFinishConsumer implements Consumer<ChannelExtendProtocol> {
        private PurchaseInfo info;

        public ZhifuFinishConsumer(PurchaseInfo info) {
            this.info = info;
        }

        @Override
        public void accept(ChannelExtendProtocol channelExtendProtocol) {
            try {
                channelExtendProtocol.zhifuFinish(info);
            } catch (Exception e) {
                sendErrorMessageWithNkt(e);
                toastError();
            }
        }
    }
}
