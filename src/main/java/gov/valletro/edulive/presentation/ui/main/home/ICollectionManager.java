/*
 * Declares view callbacks that each take an item id string, plus one that receives saved data, on
 * top of BaseUIInterface.
 */
package gov.valletro.edulive.presentation.ui.main.home;

import gov.valletro.edulive.data.BaseUIInterface;

public interface ICollectionManager extends BaseUIInterface {

    void onCollection(String item_id);

    void onRemoveCollection(String item_id);

    void onSaveSuccess(String data);

    void onNews(String item_id);

}
