// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), which no registry here serves.
package cn.finalteam.galleryfinal.model;

/** One picked photo. */
public class PhotoInfo {
    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
