package com.obbedex.ft_sdk_tw.ui.dialog;

import android.content.Context;

import com.jalvivel.foundation.ui.page.BasePage;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.view.init.impl.ProtocolPage;

/**
 * Shows a terms page: a web URL, or the name of an html file in assets.
 */
public class ProtocolDialog extends BJMGFDialog {

    private String service = "";

    public ProtocolDialog(Context context) {
        // Type 0 matches no page in the base switch; createFirstPage is overridden. Unlike the
        // base dialog, this one can be cancelled.
        super(context, null, 0);
        setCancelable(true);
    }

    /**
     * Call before show(): the page is built in onCreate with the value held then.
     */
    public void setService(String service) {
        this.service = service;
    }

    @Override
    protected BasePage createFirstPage() {
        return new ProtocolPage(context, manager, this, service);
    }
}
