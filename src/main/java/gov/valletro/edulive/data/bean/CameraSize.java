/*
 * Mutable width-and-height pair with value equality, so two instances of the same size match in
 * sets and map keys while their fields stay unchanged.
 */
package gov.valletro.edulive.data.bean;

public class CameraSize{
    public int width;
    public int height;

    public CameraSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CameraSize)) {
            return false;
        }
        CameraSize s = (CameraSize) obj;
        return this.width == s.width && this.height == s.height;
    }

    /**
     * Equal sizes give equal hashes, for example 2x3 gives 2*32713+3 = 65429.
     */
    @Override
    public int hashCode() {
        return (this.width * 32713) + this.height;
    }

    @Override
    public String toString() {
        return "CameraSize{width=" + this.width + ", height=" + this.height + '}';
    }
}
