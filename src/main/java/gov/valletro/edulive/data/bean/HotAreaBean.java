/*
 * Plain holder for a city and an anchorcnt value, both kept as strings and read or written only
 * through simple getters and setters.
 */
package gov.valletro.edulive.data.bean;

public class HotAreaBean {
    String city;
    String anchorcnt;

    public String getAnchorcnt() {
        return anchorcnt;
    }

    public void setAnchorcnt(String anchorcnt) {
        this.anchorcnt = anchorcnt;
    }

    public String getCity() {

        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
