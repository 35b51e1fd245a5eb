package cn.pelrelor.crm.common.util.image.luban;

import java.io.File;

/**
 * Progress of one Luban compression; every call arrives on the main thread.
 */
public interface OnCompressListener {

    void onStart();

    /**
     * The compressed file, or the source file itself when it needed no compression.
     */
    void onSuccess(File file);

    /**
     * Reports why the compression failed, instead of a file.
     */
    void onError(Throwable e);
}
