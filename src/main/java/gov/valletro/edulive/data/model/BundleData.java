/*
 * Serializable wrapper that holds a list of DefaultData items, so the whole list can travel as one
 * object.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;
import java.util.List;

public class BundleData implements Serializable {
    private List<DefaultData> bundleData;

    public List<DefaultData> getBundleData() {
        return bundleData;
    }

    public void setBundleData(List<DefaultData> bundleData) {
        this.bundleData = bundleData;
    }
}
