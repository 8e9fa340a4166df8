/*
 * Turns the host's choice of document into a session call that opens the document camera.
 */
package com.privora.acessobio_android;

import com.privora.acessobio_android.config.callback.DocumentResultListener;
import com.privora.acessobio_android.config.types.DocumentType;

/**
 * Forwards a document result to the session, opening the document camera with the type's code,
 * null and the data.
 */
public final class DocumentResultAdapter implements DocumentResultListener {
    public final AcessoBioSession presenter;

    public DocumentResultAdapter(AcessoBioSession acessobioSession) {
        this.presenter = acessobioSession;
    }

    @Override
    public final void onDocumentResult(DocumentType type, DocumentData data) {
        // The type's code goes in place of the enum, with null in the middle argument; data later
        // receives the capture's success or error.
        this.presenter.openDocumentCamera(type.getCode(), null, data);
    }
}
