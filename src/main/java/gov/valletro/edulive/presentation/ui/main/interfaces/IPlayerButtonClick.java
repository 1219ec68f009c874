/*
 * Callback for a player button press, passing the video's TextureView and its VideoBean.
 */
package gov.valletro.edulive.presentation.ui.main.interfaces;

import android.view.TextureView;

import gov.valletro.edulive.data.bean.model.VideoBean;

public interface IPlayerButtonClick {
    void onButtonClicked(TextureView textureView, VideoBean videoBean);
}
