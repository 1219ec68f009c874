/*
 * Package-private view callbacks that list ImageItem photos and report one selected photo.
 */
package gov.valletro.edulive.presentation.ui.photoselect;

import gov.valletro.edulive.data.BaseUIInterface;

import java.util.List;

interface IPhotoSelect extends BaseUIInterface {
    void showPhotos(List<ImageItem> photos);
    void onSelected(ImageItem photo);
}
