package com.example.administrator.jiaoyibao.basic.net.okhttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of OkhttpUtil. The answer is read on OkHttp's thread by onParseResponse, then
 * onResponse or onFailure run on the main thread.
 */
public abstract class CallBackUtil<T> {

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    /**
     * Reads a successful answer into the type onResponse takes. Runs off the main thread.
     */
    abstract T onParseResponse(Response response) throws IOException;

    /**
     * Hands on the body as text.
     */
    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        String onParseResponse(Response response) throws IOException {
            return response.body().string();
        }
    }

    /**
     * Saves the body as destDir/destName (destDir with or without a trailing "/", made if
     * missing) and hands on that file.
     */
    public abstract static class CallBackFile extends CallBackUtil<File> {
        private final String destDir;
        private final String destName;

        public CallBackFile(String destDir, String destName) {
            this.destDir = destDir;
            this.destName = destName;
        }

        @Override
        File onParseResponse(Response response) throws IOException {
            File dir = new File(destDir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("无法创建目录 " + dir);
            }
            File file = new File(dir, destName);
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return file;
        }
    }
}
