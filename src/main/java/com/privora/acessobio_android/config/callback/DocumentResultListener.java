/*
 * Receives a finished document capture as its DocumentType paired with the resulting DocumentData.
 */
package com.privora.acessobio_android.config.callback;

import com.privora.acessobio_android.DocumentData;
import com.privora.acessobio_android.config.types.DocumentType;

public interface DocumentResultListener {
    void onDocumentResult(DocumentType docType, DocumentData documentData);
}
