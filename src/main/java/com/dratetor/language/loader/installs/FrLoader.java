package com.dratetor.language.loader.installs;

import com.jalvivel.foundation.bean.AppInfoData;
import com.dratetor.language.loader.base.BaseLoader;

public class FrLoader extends BaseLoader {
    @Override
    protected String fileName() {
        // For example, version 1.2 gives "fr_1.2.lang" under assets "dratetor_proxy_lang/".
        return "fr_" + AppInfoData.getVersion() + (".lang");
    }
}
