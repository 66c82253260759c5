/*
 * Maps a category code, ignoring case, to one of four drawables, with category_qita as the
 * fallback for any code not listed.
 */
package com.fenvatec.ksbao.util;

import com.fenvatec.ksbao.zhichengyingyusan.R;

public final class CategoryIcons {

    /**
     * category must not be null, since equalsIgnoreCase is called on it; the empty string falls
     * into the first group, so "" returns category_yiyao, while "CaiKuai" returns
     * category_caikuai.
     */
    public static int getCategoryIcon(String category) {

        if (category.equalsIgnoreCase("zhiyeyishi") || category.equalsIgnoreCase("zhuyuanyishi")
                || category.equalsIgnoreCase("zhuzhiyishi")
                || category.equalsIgnoreCase("zhuzhizhongyi") || category.equalsIgnoreCase("zhuguanjishi")
                || category.equalsIgnoreCase("hushi") || category.equalsIgnoreCase("yixuegaojizhicheng")
                || category.equalsIgnoreCase("yixuesanji") || category.equalsIgnoreCase("yaoxue") || category.equalsIgnoreCase("zhiyeyaoshi") || category.equalsIgnoreCase("")) {
            return R.drawable.category_yiyao;
        } else if (category.equalsIgnoreCase("yierjijianzaoshi") || category.equalsIgnoreCase("zhucejianzhushi")
                || category.equalsIgnoreCase("gongcheng")) {
            return R.drawable.category_jianzhu;
        } else if (category.equalsIgnoreCase("caikuai") || category.equalsIgnoreCase("jinrong")
                || category.equalsIgnoreCase("jingjishi")) {
            return R.drawable.category_caikuai;
        } else {
            return R.drawable.category_qita;
        }
    }

}
