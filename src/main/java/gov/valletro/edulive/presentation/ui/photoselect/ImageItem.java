package gov.valletro.edulive.presentation.ui.photoselect;

/**
 * 相册里的一张照片 (IPhotoSelect 只用到这个类型)
 */
public class ImageItem {
}
