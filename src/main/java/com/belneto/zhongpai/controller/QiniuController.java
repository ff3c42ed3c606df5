/*
 * Uploads the file at the given path with one blocking OkGo POST and returns the raw response
 * body, or null when the request throws IOException.
 */
package com.belneto.zhongpai.controller;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

public class QiniuController {

    //上传图片
    public static String uploadingPic(String path) {
        String s = null;
        try {
            // A File param makes OkGo send multipart form data, and new File(path) does not check
            // that the path exists.
            Response response = OkGo.<String>post("https://app.auction.example/svc/pubapi/qiniuUploading/uploadingPic")
                    .params("file",new File(path))
                    .execute();
            s = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }
}
