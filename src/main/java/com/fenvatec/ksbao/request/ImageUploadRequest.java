/*
 * Uploads the avatar file and downloads the user's avatar. uploadHeadImage streams headImage.jpg
 * from the app's files directory as an application/octet-stream post, sized by the file's length.
 * getHeadImage builds the image URL from the session user id and hands it, with the caller's
 * BinaryCallback, to a new FileLoader.
 */
package com.fenvatec.ksbao.request;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.request.http.BinaryCallback;
import com.fenvatec.ksbao.request.http.FileLoader;
import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.ApiUrls;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.apache.http.entity.InputStreamEntity;

public class ImageUploadRequest extends BaseRequest {

    /**
     * 上传头像到服务器
     */
    public final void uploadHeadImage(ResponseCallback rcd) {
        String url = ApiUrls.getUrl(getAppContext(), R.string.post_image);
        File f = new File(AppContext.getInstance().getFilesDir()
                .getAbsolutePath()
                + "/headImage.jpg");
        InputStreamEntity content = null;
        try {
            content = new InputStreamEntity(new FileInputStream(f), f.length());
        } catch (FileNotFoundException e) {
            // Report the error and skip the post, since there is no content to send.
            rcd.onError(e, "上传失败");
            return;
        }
        this.post(url, content, "application/octet-stream", rcd);
    }

    /**
     * 获取头像
     */
    public final void getHeadImage(BinaryCallback rc) {
        // The resource prefix is followed by the user id and ".jpg", so user id 1001 gives the
        // prefix plus "1001.jpg".
        String url = getAppContext().getString(R.string.get_head)
                + getAppContext().getSession().getAccount().getUserId() + ".jpg";
        System.out.println(url);
        new FileLoader().load(url , rc);
    }

}
