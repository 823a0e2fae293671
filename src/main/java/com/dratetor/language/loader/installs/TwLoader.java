package com.dratetor.language.loader.installs;

import com.jalvivel.foundation.bean.AppInfoData;
import com.dratetor.language.loader.base.BaseLoader;

public class TwLoader extends BaseLoader {
    @Override
    protected String fileName() {
        // For example, version 1.2 gives "tw_1.2.lang" under assets "dratetor_proxy_lang/".
        return "tw_" + AppInfoData.getVersion() + (".lang");
    }
}
