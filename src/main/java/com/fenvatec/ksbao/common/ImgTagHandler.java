/*
 * Html tag handler that turns the text range of an img tag into a clickable ImageClickSpan.
 * startIndex holds the output length at the opening tag, so each closing call needs an opening
 * call before it. ImageClickSpan reads context and imageName.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;

import org.xml.sax.XMLReader;

public class ImgTagHandler implements Html.TagHandler {
    private int startIndex = 0;
    private int endIndex = 0;
    Context context;
    String imageName;

    public ImgTagHandler(Context context, String imageName) {
        this.context = context;
        this.imageName = imageName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
            XMLReader xmlReader) {
        if (tag.toLowerCase().equals("img")) {
            if (opening) {
                startIndex = output.length();
            }

            else {
                endIndex = output.length();

                output.setSpan(new ImageClickSpan(this), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
