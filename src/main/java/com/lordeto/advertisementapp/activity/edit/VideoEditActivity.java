package com.lordeto.advertisementapp.activity.edit;

import com.lordeto.advertisementapp.pogo.VideoStatusPogo;

/**
 * Edits the video status passed as the "selectedVideo" extra: the chosen photo is laid into the
 * video's PNG frame.
 */
public class VideoEditActivity extends StatusEditActivity {

    @Override
    protected String getStatusPictureUrl() {
        return ((VideoStatusPogo) getIntent().getSerializableExtra("selectedVideo")).getDownloadPngVideoUrlHigh();
    }
}
