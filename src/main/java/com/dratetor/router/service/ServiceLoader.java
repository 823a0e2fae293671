/*
 * Brings up the router's components in one synchronized, one-shot call. A first pass calls the
 * static init() of the generated mediators in alphabetical order, and a second pass then calls
 * their initAutowired(), so fields are filled only after registration is complete. The loaded flag
 * makes repeated calls return at once. Because the method is static and synchronized, a concurrent
 * caller waits on the class lock until the first call finishes, instead of observing a partly
 * registered set.
 */
package com.dratetor.router.service;

import com.dratetor.router.extra.gen.component.ApcgComponentMediator;
import com.dratetor.router.extra.gen.component.AppToolComponentMediator;
import com.dratetor.router.extra.gen.component.AppsFlyerComponentMediator;
import com.dratetor.router.extra.gen.component.ChannelToolComponentMediator;
import com.dratetor.router.extra.gen.component.CheckToolComponentMediator;
import com.dratetor.router.extra.gen.component.Cocos2dComponentMediator;
import com.dratetor.router.extra.gen.component.DiskToolComponentMediator;
import com.dratetor.router.extra.gen.component.DownloadToolComponentMediator;
import com.dratetor.router.extra.gen.component.EventManageComponentMediator;
import com.dratetor.router.extra.gen.component.FbComponentMediator;
import com.dratetor.router.extra.gen.component.FcmComponentMediator;
import com.dratetor.router.extra.gen.component.FileToolComponentMediator;
import com.dratetor.router.extra.gen.component.FirebaseNewComponentMediator;
import com.dratetor.router.extra.gen.component.ForceUpdateComponentMediator;
import com.dratetor.router.extra.gen.component.GameProxyToolComponentMediator;
import com.dratetor.router.extra.gen.component.GeneralComponentMediator;
import com.dratetor.router.extra.gen.component.GetInformationComponentMediator;
import com.dratetor.router.extra.gen.component.HWYAdJustComponentMediator;
import com.dratetor.router.extra.gen.component.HWYCollectComponentMediator;
import com.dratetor.router.extra.gen.component.HWYFirebaseCoreComponentMediator;
import com.dratetor.router.extra.gen.component.HWYGooglePayComponentMediator;
import com.dratetor.router.extra.gen.component.HWYTWComponentMediator;
import com.dratetor.router.extra.gen.component.IoToolComponentMediator;
import com.dratetor.router.extra.gen.component.MediaToolComponentMediator;
import com.dratetor.router.extra.gen.component.PermissionComponentNewMediator;
import com.dratetor.router.extra.gen.component.ProjectToolComponentMediator;
import com.dratetor.router.extra.gen.component.ReflectToolComponentMediator;
import com.dratetor.router.extra.gen.component.ScreenToolComponentMediator;
import com.dratetor.router.extra.gen.component.SetInformationComponentMediator;
import com.dratetor.router.extra.gen.component.SpToolComponentMediator;
import com.dratetor.router.extra.gen.component.SplashComponentMediator;
import com.dratetor.router.extra.gen.component.StringToolComponentMediator;
import com.dratetor.router.extra.gen.component.TimeToolComponentMediator;
import com.dratetor.router.extra.gen.component.UniversalComponentMediator;
import com.dratetor.router.extra.gen.component.XmlToJsonComponentMediator;
import com.dratetor.router.extra.gen.component.YcComponentMediator;

/**
 * Registers every generated component mediator: first each mediator's init() (component, titles
 * and events), then each initAutowired() (fields filled from the registered components).
 */
public class ServiceLoader {

    /**
     * Throwing here stops even a reflective instantiation from producing an object; all use goes
     * through the static init().
     */
    private ServiceLoader() {
        throw new IllegalStateException();
    }

    /**
     * A process-wide flag that is read and written only inside the synchronized init(), so the
     * class lock alone guards it.
     */
    private static boolean loaded;

    /**
     * The mediators hold one component each for the process, so they are registered once.
     */
    public static synchronized void init() {
        // Repeat calls stop here. A caller that was blocked on the class lock during the first
        // call also returns here, after every registration in the first call has run.
        if (loaded) {
            return;
        }
        // Set before any mediator runs. If one of the calls below throws, the exception leaves
        // init with loaded already true, and a later call returns at once instead of repeating
        // registration.
        loaded = true;
        // First pass, alphabetical by mediator name. Every init() here completes before the first
        // initAutowired() below, so a field whose component is registered by a mediator later in
        // this list is still found.
        ApcgComponentMediator.init();
        AppToolComponentMediator.init();
        AppsFlyerComponentMediator.init();
        ChannelToolComponentMediator.init();
        CheckToolComponentMediator.init();
        Cocos2dComponentMediator.init();
        DiskToolComponentMediator.init();
        DownloadToolComponentMediator.init();
        EventManageComponentMediator.init();
        FbComponentMediator.init();
        FcmComponentMediator.init();
        FileToolComponentMediator.init();
        FirebaseNewComponentMediator.init();
        ForceUpdateComponentMediator.init();
        GameProxyToolComponentMediator.init();
        GeneralComponentMediator.init();
        GetInformationComponentMediator.init();
        HWYAdJustComponentMediator.init();
        HWYCollectComponentMediator.init();
        HWYFirebaseCoreComponentMediator.init();
        HWYGooglePayComponentMediator.init();
        HWYTWComponentMediator.init();
        IoToolComponentMediator.init();
        MediaToolComponentMediator.init();
        PermissionComponentNewMediator.init();
        ProjectToolComponentMediator.init();
        ReflectToolComponentMediator.init();
        ScreenToolComponentMediator.init();
        SetInformationComponentMediator.init();
        SpToolComponentMediator.init();
        SplashComponentMediator.init();
        StringToolComponentMediator.init();
        TimeToolComponentMediator.init();
        UniversalComponentMediator.init();
        XmlToJsonComponentMediator.init();
        // This method registers only the mediators it names. A new mediator needs its init() call
        // in this block and, if it has fields to fill, its initAutowired() call in the block
        // below.
        YcComponentMediator.init();

        // Second pass, in the same order. It depends on the first pass having finished, so moving
        // any of these calls above the init() block could fill a field before its component is
        // registered.
        ApcgComponentMediator.initAutowired();
        AppToolComponentMediator.initAutowired();
        AppsFlyerComponentMediator.initAutowired();
        CheckToolComponentMediator.initAutowired();
        Cocos2dComponentMediator.initAutowired();
        DiskToolComponentMediator.initAutowired();
        DownloadToolComponentMediator.initAutowired();
        EventManageComponentMediator.initAutowired();
        FbComponentMediator.initAutowired();
        FcmComponentMediator.initAutowired();
        FileToolComponentMediator.initAutowired();
        FirebaseNewComponentMediator.initAutowired();
        ForceUpdateComponentMediator.initAutowired();
        GameProxyToolComponentMediator.initAutowired();
        GeneralComponentMediator.initAutowired();
        GetInformationComponentMediator.initAutowired();
        HWYAdJustComponentMediator.initAutowired();
        HWYCollectComponentMediator.initAutowired();
        HWYFirebaseCoreComponentMediator.initAutowired();
        HWYGooglePayComponentMediator.initAutowired();
        HWYTWComponentMediator.initAutowired();
        IoToolComponentMediator.initAutowired();
        MediaToolComponentMediator.initAutowired();
        PermissionComponentNewMediator.initAutowired();
        ProjectToolComponentMediator.initAutowired();
        ReflectToolComponentMediator.initAutowired();
        ScreenToolComponentMediator.initAutowired();
        SetInformationComponentMediator.initAutowired();
        SpToolComponentMediator.initAutowired();
        SplashComponentMediator.initAutowired();
        StringToolComponentMediator.initAutowired();
        TimeToolComponentMediator.initAutowired();
        UniversalComponentMediator.initAutowired();
        // Returns only after both passes, so code that runs after init() can query the registered
        // components.
        YcComponentMediator.initAutowired();
    }
}
