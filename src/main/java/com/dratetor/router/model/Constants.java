/*
 * Groups fixed String and int values in nested static final classes (Area, Language, Common,
 * ThreadMode, Game) so callers refer to them by name; there is no state and no behavior beyond the
 * constants themselves.
 */
package com.dratetor.router.model;

@SuppressWarnings("All")
public class Constants {

    /**
     * Some values overlap with Language: KR, TW and CN here equal Language.KR, TW and CN, so a
     * bare string cannot tell which group it came from, while JA here is "ja" but Language.JP is
     * "jp", so the two groups are not interchangeable.
     */
    public static final class Area{
        public static final String KR = "kr";
        public static final String JA = "ja";
        public static final String TW = "tw";
        public static final String CN = "cn";
        public static final String MYS = "mys";
    }

    public static final class Language{
        public static final String EN = "en";
        public static final String RU = "ru";
        public static final String JP = "jp";
        public static final String KR = "kr";
        public static final String TH = "th";
        public static final String TW = "tw";
        public static final String VN = "vn";
        public static final String CN = "cn";
        public static final String FR = "fr";
        public static final String DE = "de";
    }


    public static final class Common{
        public static final String COMPONENT_PARAMS = "component.params";
    }

    /**
     * The three modes are distinct ints 1, 2 and 3, so a switch over them can tell each apart; 0
     * or any other int matches none of them.
     */
    public static final class ThreadMode {
        /** 在UI线程中运行 */
        public static final int UI = 1;
        /** 后台运行 */
        public static final int BACKGROUND = 2;
        /** 默认运行方式 */
        public static final int DEFAULT = 3;
    }

    public static final class Game{
        public static final String XFZ = "PalaceM2";
        public static final String JMFY = "PalaceM3";
        public static final String GTJ = "PalaceM4";
        public static final String DWXX = "unity3dm";
        public static final String ZSHX = "mr";
        public static final String XFQZ = "APCG";
        public static final String FSWQG = "p5";
        public static final String XTJH = "dg";
        public static final String HXWY = "xm";
        //魔纷魔
        public static final String MFM = "mfm";

        public static final String ZZFS = "gom";
        public static final String YGCT = "md";
        public static final String HCDL = "PetM";
    }
}
