/*
 * Each protected accessor forwards to the ToolHelper method of the same name, which asks
 * ComponentHelper for the component registered under that tool protocol. Nothing is cached here,
 * so every call repeats the lookup and sees a tool registered later.
 */
package com.dratetor.router.component;

import com.dratetor.router.helper.ToolHelper;

import sdk.proxy.protocol.AppToolProtocol;
import sdk.proxy.protocol.CheckToolProtocol;
import sdk.proxy.protocol.DiskToolProtocol;
import sdk.proxy.protocol.DownloadToolProtocol;
import sdk.proxy.protocol.FileToolProtocol;
import sdk.proxy.protocol.GameProxyToolProtocol;
import sdk.proxy.protocol.IoToolProtocol;
import sdk.proxy.protocol.MediaToolProtocol;
import sdk.proxy.protocol.ProjectToolProtocol;
import sdk.proxy.protocol.ReflectToolProtocol;
import sdk.proxy.protocol.SPToolProtocol;
import sdk.proxy.protocol.ScreenToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;
import sdk.proxy.protocol.TimeToolProtocol;

/**
 * Base of a channel component that uses the tools, with the same tool accessors as
 * ExtendServiceComponent.
 */
public class ExtendChannelComponent extends ChannelServiceComponent {

    public ExtendChannelComponent() {
    }

    /**
     * Subclasses call these instead of ToolHelper directly. The returned protocol is whatever the
     * lookup gives at that moment, with no null check in between.
     */
    protected StringToolProtocol stringTool() {
        return ToolHelper.stringTool();
    }

    protected TimeToolProtocol timeTool() {
        return ToolHelper.timeTool();
    }

    protected SPToolProtocol spTool() {
        return ToolHelper.spTool();
    }

    protected ScreenToolProtocol screenTool() {
        return ToolHelper.screenTool();
    }

    protected ReflectToolProtocol reflectTool() {
        return ToolHelper.reflectTool();
    }

    protected MediaToolProtocol mediaTool() {
        return ToolHelper.mediaTool();
    }

    protected IoToolProtocol ioTool() {
        return ToolHelper.ioTool();
    }

    protected GameProxyToolProtocol gameProxyTool() {
        return ToolHelper.gameProxyTool();
    }

    protected FileToolProtocol fileTool() {
        return ToolHelper.fileTool();
    }

    protected DiskToolProtocol diskTool() {
        return ToolHelper.diskTool();
    }

    protected AppToolProtocol appTool() {
        return ToolHelper.appTool();
    }

    /**
     * ProjectToolProtocol offers saveGameInfo and getGameInfo, as ApcgComponent's calls show.
     */
    protected ProjectToolProtocol projectTool() {
        return ToolHelper.projectTool();
    }

    protected DownloadToolProtocol downloadTool() {
        return ToolHelper.downloadTool();
    }

    /**
     * Like the others, this is a thin pass-through. Adding a tool here means adding its protocol
     * getter to ToolHelper first.
     */
    protected CheckToolProtocol checkTool() {
        return ToolHelper.checkTool();
    }
}
