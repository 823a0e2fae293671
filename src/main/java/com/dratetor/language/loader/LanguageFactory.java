/*
 * Maps each supported language code to a factory that builds its BaseLoader subclass, so a code
 * string picked with valueOf yields a fresh loader for that language pack.
 */
package com.dratetor.language.loader;

import com.dratetor.language.loader.base.BaseLoader;
import com.dratetor.language.loader.installs.CnLoader;
import com.dratetor.language.loader.installs.DeLoader;
import com.dratetor.language.loader.installs.FrLoader;
import com.dratetor.language.loader.installs.JpLoader;
import com.dratetor.language.loader.installs.KrLoader;
import com.dratetor.language.loader.installs.TwLoader;
import com.dratetor.language.loader.installs.UsLoader;

/**
 * Constant names are the lowercase codes callers pass in; valueOf is case-sensitive and throws
 * IllegalArgumentException for any other code, such as "en", which LanguageLoader rewrites to "us"
 * first.
 */
public enum LanguageFactory {
    cn {
        @Override
        public BaseLoader createLoader() {
            return new CnLoader();
        }
    }, us {
        @Override
        public BaseLoader createLoader() {
            return new UsLoader();

        }
    }, tw {
        @Override
        public BaseLoader createLoader() {
            return new TwLoader();

        }
    }, kr {
        @Override
        public BaseLoader createLoader() {
            return new KrLoader();

        }
    }, jp {
        @Override
        public BaseLoader createLoader() {
            return new JpLoader();

        }
    }, de {
        @Override
        public BaseLoader createLoader() {
            return new DeLoader();

        }
    }, fr {
        @Override
        public BaseLoader createLoader() {
            return new FrLoader();

        }
    };

    /**
     * Returns a new, not yet installed loader on every call.
     */
    public abstract BaseLoader createLoader();

}
