/*
 * Click target for an inline image: a tap opens the image browser activity on the owning
 * ImgTagHandler's image, located in the app's image directory.
 */
package com.fenvatec.ksbao.common;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.ui.UIImageBrowse;

final class ImageClickSpan extends ClickableSpan implements
        View.OnClickListener {
    final ImgTagHandler owner;

    ImageClickSpan(ImgTagHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String imagePath = AppContext.getInstance().getImageDir()
                + this.owner.imageName;

        // The owner's context is replaced with the current top activity before the browser starts,
        // and the shared handler keeps that new context.
        this.owner.context = ActivityStack.getInstance().getTopActivity();
        Intent intent = new Intent(this.owner.context, UIImageBrowse.class);
        intent.putExtra("target", "testPager");
        intent.putExtra("imageName", imagePath);
        this.owner.context.startActivity(intent);
        Log.i(ImgTagHandler.class.getName(), "Load Image onClick...."
                + imagePath);
    }
}
