package com.privora.acessobio_android.config.callback.document;

import com.privora.acessobio_android.config.callback.DocumentResultListener;

public interface DocumentCallback {

    /**
     * Receives the prepare error's message; captured documents reach the DocumentData handed to
     * the listener that setResultListener gets.
     */
    void onDocumentImage(String docImage);

    void setResultListener(DocumentResultListener docResultListener);

}
