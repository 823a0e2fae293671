/*
 * Creates consumers for the general component lifecycle (init, SDK login finish, enter game, level
 * change, create role). When a ServiceComponent accepts one, it gets a numeric current event and
 * then the matching lifecycle call. Every accept sets the event before that call. The role, level
 * and enter-game consumers substitute an empty Params for a null one. Any exception is reported
 * through Util and followed by a toast rather than thrown.
 */
package com.dratetor.router.consumer;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.model.ChannelInfo;
import sdk.protocol.model.Params;

import java.util.Map;

/**
 * 组件生命周期 consumer
 *
 */
public class ComponentLifecycleConsumer {
    public Init newInit(Map<String, Object> mapParams) {
        return new Init(mapParams);
    }

    public SdkLoginFinish newSdkLoginFinish(ChannelInfo info) {
        return new SdkLoginFinish(info);
    }

    public EnterGame newEnterGame(Params params) {
        return new EnterGame(params);
    }

    public LevelChange newLevelChange(Params params) {
        return new LevelChange(params);
    }

    public CreateRole newCreateRole(Params params) {
        return new CreateRole(params);
    }

    public class CreateRole implements Consumer<ServiceComponent> {

        private Params params;

        public CreateRole(Params params){
            this.params = params;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(207);
                // A null Params becomes a fresh empty one, so createRole never receives null from
                // here.
                component.createRole(params == null ? new Params() : params);
            }catch (Exception e){
                Util.sendErrorMessageWithNkt(e);
                Util.toastError();
            }
        }
    }

    public class LevelChange implements Consumer<ServiceComponent> {

        private Params params;

        public LevelChange(Params params){
            this.params = params;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(206);
                component.levelChange(params == null ? new Params() : params);
            }catch (Exception e){
                Util.sendErrorMessageWithNkt(e);
                Util.toastError();
            }
        }
    }

    public class EnterGame implements Consumer<ServiceComponent> {

        private Params params;

        public EnterGame(Params params){
            this.params = params;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(205);
                // Uses the same null substitution as createRole; the event code is already set
                // when enterGame runs.
                component.enterGame(params == null ? new Params() : params);
            }catch (Exception e){
                Util.sendErrorMessageWithNkt(e);
                Util.toastError();
            }
        }
    }

    public class SdkLoginFinish implements Consumer<ServiceComponent> {

        private ChannelInfo info;

        public SdkLoginFinish(ChannelInfo info){
            this.info = info;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(201);
                // Unlike the three consumers above, this one passes a null ChannelInfo through
                // unchanged.
                component.sdkLoginFinish(info);
            }catch (Exception e){
                Util.sendErrorMessageWithNkt(e);
                Util.toastError();
            }
        }
    }

    public class Init implements Consumer<ServiceComponent> {

        private Map<String, Object> mapParams;

        public Init(Map<String, Object> mapParams) {
            this.mapParams = mapParams;
        }

        @Override
        public void accept(ServiceComponent iComponent) {
            try {
                ((Params) iComponent.getParams("component.params")).setParams(mapParams);
                iComponent.setCurrentEvent(200);
                // Reads the same key again, so init receives the Params object that was just
                // filled.
                iComponent.init((Params) iComponent.getParams("component.params"));
                // Channel service components are not marked initialized here. Only other service
                // components get setInit(true), and only after init returns without throwing.
                if (!(iComponent instanceof ChannelServiceComponent))
                    iComponent.setInit(true);
            } catch (Exception e) {
                Util.sendErrorMessageWithNkt(e);
                Util.toastError();
            }

        }
    }

}
