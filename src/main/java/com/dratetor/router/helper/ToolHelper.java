/*
 * Looks up each tool component by its protocol interface through ComponentHelper, with one static
 * method per tool. The lookup runs on every call, so callers get whatever component is registered
 * at that moment. ExtendChannelComponent and ScreenUtil reach the tools through these methods.
 */
package com.dratetor.router.helper;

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
 * 工具组件，从组件池中获取；未注册时返回 null
 */
public class ToolHelper {

    private ToolHelper() {
        // The class holds only static methods; the throw stops instances even through reflection.
        throw new IllegalStateException();
    }

    /**
     * The protocol interface's class is the lookup key.
     */
    public static StringToolProtocol stringTool() {
        return ComponentHelper.getComponent(StringToolProtocol.class);
    }

    public static TimeToolProtocol timeTool() {
        return ComponentHelper.getComponent(TimeToolProtocol.class);
    }

    public static SPToolProtocol spTool() {
        return ComponentHelper.getComponent(SPToolProtocol.class);
    }

    /**
     * ScreenUtil.getScreen calls getScreen on this result directly, so it relies on a screen tool
     * being present.
     */
    public static ScreenToolProtocol screenTool() {
        return ComponentHelper.getComponent(ScreenToolProtocol.class);
    }

    public static ReflectToolProtocol reflectTool() {
        return ComponentHelper.getComponent(ReflectToolProtocol.class);
    }

    public static MediaToolProtocol mediaTool() {
        return ComponentHelper.getComponent(MediaToolProtocol.class);
    }

    public static IoToolProtocol ioTool() {
        return ComponentHelper.getComponent(IoToolProtocol.class);
    }

    /**
     * Lookup for GameProxyToolProtocol; like the rest, it does no caching or null handling of its
     * own.
     */
    public static GameProxyToolProtocol gameProxyTool() {
        return ComponentHelper.getComponent(GameProxyToolProtocol.class);
    }

    public static FileToolProtocol fileTool() {
        return ComponentHelper.getComponent(FileToolProtocol.class);
    }

    public static DiskToolProtocol diskTool() {
        return ComponentHelper.getComponent(DiskToolProtocol.class);
    }

    public static AppToolProtocol appTool() {
        return ComponentHelper.getComponent(AppToolProtocol.class);
    }

    /**
     * ProjectToolProtocol carries saveGameInfo and getGameInfo.
     */
    public static ProjectToolProtocol projectTool() {
        return ComponentHelper.getComponent(ProjectToolProtocol.class);
    }

    public static DownloadToolProtocol downloadTool() {
        return ComponentHelper.getComponent(DownloadToolProtocol.class);
    }

    /**
     * Adding a tool means adding one method here and, for channel components, a matching accessor
     * in ExtendChannelComponent.
     */
    public static CheckToolProtocol checkTool() {
        return ComponentHelper.getComponent(CheckToolProtocol.class);
    }
}
