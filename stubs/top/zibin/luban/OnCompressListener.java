// Stand-in for the Luban library's OnCompressListener (not served): hears the start and the outcome of a compression.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
