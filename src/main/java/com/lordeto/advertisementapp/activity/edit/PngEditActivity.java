package com.lordeto.advertisementapp.activity.edit;

import com.lordeto.advertisementapp.pogo.PngStatusPogo;

/**
 * Edits the PNG status passed as the "selectedPng" extra: the chosen photo is laid into its PNG.
 */
public class PngEditActivity extends StatusEditActivity {

    @Override
    protected String getStatusPictureUrl() {
        return ((PngStatusPogo) getIntent().getSerializableExtra("selectedPng")).getDownloadPngUrl();
    }
}
