package app.resources.ids;

/**
 * String resource ids, kept under the same rules as DrawableIds. Each value must equal the
 * generated id, and callers inline it, so they need recompiling after any change. The class is
 * abstract and holds only constants.
 */
public abstract class StringIds {
    /** Store: titles of the favourite tabs (ThemeFavoriteType). */
    public static final int themeTitle = com.android.launcher3.R.string.theme_title;
    public static final int iconPackTitle = com.android.launcher3.R.string.icon_pack_title;
    public static final int wallpaperTitle = com.android.launcher3.R.string.wallpaper_title;
    public static final int themePreviewHeader = com.android.launcher3.R.string.theme_preview_header;
    /** Store: the apply dialog's item kinds (ThemeItemType). */
    public static final int themeSummary = com.android.launcher3.R.string.theme_summary;
    public static final int themeIconLabel = com.android.launcher3.R.string.theme_icon_label;
    public static final int iconTitle = com.android.launcher3.R.string.icon_title;
    public static final int iconSummary = com.android.launcher3.R.string.icon_summary;
    public static final int iconIconLabel = com.android.launcher3.R.string.icon_icon_label;
    public static final int wallpaperSummary = com.android.launcher3.R.string.wallpaper_summary;
    public static final int wallpaperIconLabel = com.android.launcher3.R.string.wallpaper_icon_label;

    /**
     * Groups A to F have four members with suffixes 0, 1 and 2. Within a group the values rise
     * with the suffix.
     */
    public static final int stringA = 2131951877;
    public static final int stringA0 = 2131952308;
    public static final int stringA1 = 2131952702;
    public static final int stringA2 = 2131953013;
    public static final int stringB = 2131951928;
    public static final int stringB0 = 2131952313;
    public static final int stringB1 = 2131952703;
    public static final int stringB2 = 2131953016;
    public static final int stringC = 2131951931;
    public static final int stringC0 = 2131952314;
    public static final int stringC1 = 2131952708;
    public static final int stringC2 = 2131953018;
    public static final int stringD = 2131951932;
    public static final int stringD0 = 2131952318;
    public static final int stringD1 = 2131952709;
    public static final int stringD2 = 2131953019;
    public static final int stringE = 2131951946;
    public static final int stringE0 = 2131952327;
    public static final int stringE1 = 2131952711;
    public static final int stringE2 = 2131953020;
    public static final int stringF = 2131951952;
    public static final int stringF0 = 2131952339;
    public static final int stringF1 = 2131952712;
    public static final int stringF2 = 2131953021;
    /**
     * From stringG to stringZ, groups have three members and no 2 suffix.
     */
    public static final int stringG = 2131951979;
    public static final int stringG0 = 2131952342;
    public static final int stringG1 = 2131952715;
    public static final int stringH = 2131951983;
    public static final int stringH0 = 2131952353;
    public static final int stringH1 = 2131952718;
    public static final int stringI = 2131952000;
    public static final int stringI0 = 2131952398;
    public static final int stringI1 = 2131952731;
    public static final int stringJ = 2131952003;
    public static final int stringJ0 = 2131952411;
    public static final int stringJ1 = 2131952737;
    public static final int stringK = 2131952010;
    public static final int stringK0 = 2131952412;
    public static final int stringK1 = 2131952739;
    public static final int stringL = 2131952014;
    public static final int stringL0 = 2131952425;
    public static final int stringL1 = 2131952743;
    public static final int stringM = 2131952022;
    public static final int stringM0 = 2131952474;
    public static final int stringM1 = 2131952764;
    public static final int stringN = 2131952024;
    public static final int stringN0 = 2131952475;
    public static final int stringN1 = 2131952765;
    public static final int stringO = 2131952037;
    public static final int stringO0 = 2131952476;
    public static final int stringO1 = 2131952770;
    public static final int stringP = 2131952038;
    public static final int stringP0 = 2131952480;
    public static final int stringP1 = 2131952771;
    public static final int stringQ = 2131952045;
    public static final int stringQ0 = 2131952487;
    public static final int stringQ1 = 2131952772;
    public static final int stringR = 2131952053;
    public static final int stringR0 = 2131952488;
    public static final int stringR1 = 2131952781;
    public static final int stringS = 2131952054;
    public static final int stringS0 = 2131952489;
    public static final int stringS1 = 2131952784;
    public static final int stringT = 2131952055;
    public static final int stringT0 = 2131952491;
    public static final int stringT1 = 2131952785;
    public static final int stringU = 2131952056;
    public static final int stringU0 = 2131952503;
    public static final int stringU1 = 2131952811;
    public static final int stringV = 2131952057;
    public static final int stringV0 = 2131952504;
    public static final int stringV1 = 2131952812;
    public static final int stringW = 2131952058;
    public static final int stringW0 = 2131952514;
    public static final int stringW1 = 2131952843;
    public static final int stringX = 2131952059;
    public static final int stringX0 = 2131952516;
    public static final int stringX1 = 2131952848;
    public static final int stringY = 2131952060;
    public static final int stringY0 = 2131952532;
    public static final int stringY1 = 2131952851;
    public static final int stringZ = 2131952061;
    public static final int stringZ0 = 2131952540;
    public static final int stringZ1 = 2131952854;
    /**
     * Every lower-case group from a to z has four members.
     */
    public static final int stringLowerA = 2131951653;
    public static final int stringLowerA0 = 2131952065;
    public static final int stringLowerA1 = 2131952542;
    public static final int stringLowerA2 = 2131952855;
    public static final int stringLowerB = 2131951672;
    public static final int stringLowerB0 = 2131952136;
    public static final int stringLowerB1 = 2131952558;
    public static final int stringLowerB2 = 2131952884;
    public static final int stringLowerC = 2131951687;
    public static final int stringLowerC0 = 2131952151;
    public static final int stringLowerC1 = 2131952560;
    public static final int stringLowerC2 = 2131952886;
    public static final int stringLowerD = 2131951721;
    public static final int stringLowerD0 = 2131952156;
    public static final int stringLowerD1 = 2131952563;
    public static final int stringLowerD2 = 2131952887;
    public static final int stringLowerE = 2131951729;
    public static final int stringLowerE0 = 2131952163;
    public static final int stringLowerE1 = 2131952564;
    public static final int stringLowerE2 = 2131952888;
    public static final int stringLowerF = 2131951730;
    public static final int stringLowerF0 = 2131952166;
    public static final int stringLowerF1 = 2131952565;
    public static final int stringLowerF2 = 2131952889;
    public static final int stringLowerG = 2131951732;
    public static final int stringLowerG0 = 2131952172;
    public static final int stringLowerG1 = 2131952568;
    public static final int stringLowerG2 = 2131952923;
    public static final int stringLowerH = 2131951736;
    public static final int stringLowerH0 = 2131952183;
    public static final int stringLowerH1 = 2131952571;
    public static final int stringLowerH2 = 2131952924;
    public static final int stringLowerI = 2131951761;
    public static final int stringLowerI0 = 2131952200;
    public static final int stringLowerI1 = 2131952591;
    public static final int stringLowerI2 = 2131952925;
    public static final int stringLowerJ = 2131951762;
    public static final int stringLowerJ0 = 2131952204;
    public static final int stringLowerJ1 = 2131952599;
    public static final int stringLowerJ2 = 2131952931;
    public static final int stringLowerK = 2131951763;
    public static final int stringLowerK0 = 2131952207;
    public static final int stringLowerK1 = 2131952600;
    public static final int stringLowerK2 = 2131952937;
    public static final int stringLowerL = 2131951764;
    public static final int stringLowerL0 = 2131952221;
    public static final int stringLowerL1 = 2131952602;
    public static final int stringLowerL2 = 2131952940;
    public static final int stringLowerM = 2131951766;
    public static final int stringLowerM0 = 2131952232;
    public static final int stringLowerM1 = 2131952610;
    public static final int stringLowerM2 = 2131952947;
    public static final int stringLowerN = 2131951770;
    public static final int stringLowerN0 = 2131952234;
    public static final int stringLowerN1 = 2131952616;
    public static final int stringLowerN2 = 2131952948;
    public static final int stringLowerO = 2131951771;
    public static final int stringLowerO0 = 2131952237;
    public static final int stringLowerO1 = 2131952622;
    public static final int stringLowerO2 = 2131952952;
    public static final int stringLowerP = 2131951773;
    public static final int stringLowerP0 = 2131952264;
    public static final int stringLowerP1 = 2131952645;
    public static final int stringLowerP2 = 2131952953;
    public static final int stringLowerQ = 2131951775;
    public static final int stringLowerQ0 = 2131952265;
    public static final int stringLowerQ1 = 2131952646;
    public static final int stringLowerQ2 = 2131952957;
    public static final int stringLowerR = 2131951776;
    public static final int stringLowerR0 = 2131952277;
    public static final int stringLowerR1 = 2131952656;
    public static final int stringLowerR2 = 2131952960;
    public static final int stringLowerS = 2131951794;
    public static final int stringLowerS0 = 2131952282;
    public static final int stringLowerS1 = 2131952664;
    public static final int stringLowerS2 = 2131952963;
    public static final int stringLowerT = 2131951826;
    public static final int stringLowerT0 = 2131952285;
    public static final int stringLowerT1 = 2131952678;
    public static final int stringLowerT2 = 2131952975;
    public static final int stringLowerU = 2131951829;
    public static final int stringLowerU0 = 2131952295;
    public static final int stringLowerU1 = 2131952691;
    public static final int stringLowerU2 = 2131953000;
    public static final int stringLowerV = 2131951833;
    public static final int stringLowerV0 = 2131952299;
    public static final int stringLowerV1 = 2131952692;
    public static final int stringLowerV2 = 2131953002;
    public static final int stringLowerW = 2131951838;
    public static final int stringLowerW0 = 2131952300;
    public static final int stringLowerW1 = 2131952694;
    public static final int stringLowerW2 = 2131953007;
    public static final int stringLowerX = 2131951853;
    public static final int stringLowerX0 = 2131952303;
    public static final int stringLowerX1 = 2131952695;
    public static final int stringLowerX2 = 2131953008;
    public static final int stringLowerY = 2131951872;
    public static final int stringLowerY0 = 2131952304;
    public static final int stringLowerY1 = 2131952696;
    public static final int stringLowerY2 = 2131953011;
    public static final int stringLowerZ = 2131951876;
    public static final int stringLowerZ0 = 2131952305;
    public static final int stringLowerZ1 = 2131952697;
    public static final int stringLowerZ2 = 2131953012;

    /** Labels of the store's price filter (all / paid / free). */
    public static final int filterAll = com.android.launcher3.R.string.filter_all;
    public static final int filterPaid = com.android.launcher3.R.string.filter_paid;
    public static final int filterFree = com.android.launcher3.R.string.filter_free;
}
