/*
 * A SAX handler that builds the city list in document order. Each city start tag opens a new
 * CityModel. Each district tag after it adds a DistrictModel to that city. Read getDataList after
 * parsing ends.
 */
package gov.valletro.edulive.util;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

import gov.valletro.edulive.data.bean.model.CityModel;
import gov.valletro.edulive.data.bean.model.DistrictModel;

/**
 * 解析地区表 (SAX): &lt;city name&gt; 下的 &lt;district name zipcode&gt;
 */
public class XmlParserHandler2 extends DefaultHandler {
    private final List<CityModel> dataList = new ArrayList<>();
    /**
     * The most recently opened city. End tags are not handled, so districts attach here until the
     * next city tag.
     */
    private CityModel city;

    public List<CityModel> getDataList() {
        return dataList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("city".equals(qName)) {
            city = new CityModel(attributes.getValue("name"));
            dataList.add(city);
        } else if ("district".equals(qName) && city != null) {
            city.getDistrictList().add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
        }
    }
}
