package com.privora.acessobio_android.config.callback.document;

import com.privora.acessobio_android.config.callback.DocumentResultListener;

public interface DocumentCallback {

    /**
     * Receives the captured document image as a string.
     */
    void onDocumentImage(String docImage);

    void setResultListener(DocumentResultListener docResultListener);

}
