/*
 * Maps a skin index to colour and drawable resource ids through one table per resource.
 */
package net.dravator.temp.help;

import net.dravator.w0009.R;

/** Skin resources, indexed by UIApplication.skinIndex; the app has one skin. */
public class Utils {
    /**
     * Each table holds a single entry, so 0 is the only valid skin index; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] regTxtColor = { R.color.reg_txt_color };
    private static final int[] homeTitleTxtColor = { R.color.title_bar_color };
    private static final int[] resLeftMenu = { R.drawable.left_menu_bg };
    private static final int[] resBtnClick = { R.drawable.btn_click };
    private static final int[] resForgetPwd = { R.drawable.forget_pwd };

    public static int getRegTxtColor(int skin) {
        return regTxtColor[skin];
    }

    public static int getHomeTitleTxtColor(int skin) {
        return homeTitleTxtColor[skin];
    }

    /** An address Universal Image Loader can load. */
    public static String getResLeftMenu(int skin) {
        return "drawable://" + resLeftMenu[skin];
    }

    public static int getResBtnClick(int skin) {
        return resBtnClick[skin];
    }

    public static int getResForgetPwd(int skin) {
        return resForgetPwd[skin];
    }
}
