/*
 * Supplies drawables for the img tags built by HtmlImageHelper.setHtmlText. A drawable is looked
 * up by image name in the AppContext object cache, then decoded from the local image directory and
 * cached. If neither gives one, a remote download starts and a failed-load placeholder is returned
 * until the callback redraws the text. Loaded images are sized against the screen and the view's
 * line height.
 */
package com.fenvatec.ksbao.common;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class TextImageGetter implements Html.ImageGetter {
    private final TextView textView;
    private final String source;
    private final boolean clickable;

    TextImageGetter(TextView textView, String source, boolean clickable) {
        this.textView = textView;
        this.source = source;
        this.clickable = clickable;
    }

    @Override
    public final Drawable getDrawable(String imageName) {
        String imagePath = AppContext.getInstance().getImageDir() + imageName;
        Drawable drawable = (Drawable) AppContext.getInstance().getObject(
                imageName);
        Log.i("Load Image", "getDrawable: " + imagePath);
        if (drawable == null) {
            drawable = Drawable.createFromPath(imagePath);
            AppContext.getInstance().putObject(imageName, drawable, false);
            Log.i("Load Image", "放入缓存 Drawable: " + imagePath);
        }
        if (drawable == null) {
            // The view, source text and clickable flag are passed on so the download callback can
            // redraw this same text.
            HtmlImageHelper.loadRemoteImage(imageName, textView, source,
                    clickable);
            drawable = ActivityStack.getInstance().getTopActivity()
                    .getResources().getDrawable(R.drawable.failed2load);
        } else {
            int orgWidth = drawable.getIntrinsicWidth();
            int orgHeight = drawable.getIntrinsicHeight();
            DisplayMetrics metrics = new DisplayMetrics();
            ActivityStack.getInstance().getBottomActivity()
                    .getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int maxWidth = metrics.widthPixels;
            int maxHeight = metrics.heightPixels;
            int width = orgWidth;
            int height = orgHeight;
            // If either dimension exceeds the screen, the image is scaled to at most 90% of the
            // screen width and at most the screen height, keeping the aspect ratio:
            // 2000x1000 on a 1080-pixel screen becomes 972x486.
            if ((orgWidth > maxWidth) || (orgHeight > maxHeight)) {
                // Larger than the screen: scale to fit 90% of the screen width and the screen height
                int scaledWidth = (int) Math.min(maxWidth * 0.9D,
                        (double) orgWidth * maxHeight / orgHeight);
                // The height limit can also cap the width: 500x3000 on a 1080x1920 screen gives
                // min(972, 320) = 320 wide and 3000*320/500 = 1920 high, with integer division
                // truncating.
                height = orgHeight * scaledWidth / orgWidth;
                width = scaledWidth;
                if (clickable)
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (orgHeight < textView.getLineHeight()) {
                // Smaller than a text line: scale up to the line height
                int lineHeight = textView.getLineHeight();
                // Example: a 20x10 image with a 30-pixel line height becomes 60x30, keeping the
                // aspect ratio.
                width = lineHeight * orgWidth / orgHeight;
                height = lineHeight;
                if (clickable)
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (clickable) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // These bounds set the size at which the image is drawn inside the text.
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }
}
