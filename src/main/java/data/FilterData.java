package data;

import java.util.List;

import model.FilterItem;

/** The filter list as res/raw/data holds it. */
public class FilterData {

    /**
     * Gson fills this from the JSON "items" field. It stays null if that key is absent.
     */
    private List<FilterItem> items;

    public List<FilterItem> getItems() {
        return items;
    }
}
