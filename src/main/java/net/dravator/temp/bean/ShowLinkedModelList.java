/*
 * A status answer whose data is a ShowLinkedModel list, null if unset.
 */
package net.dravator.temp.bean;

import java.util.ArrayList;
import java.util.List;

public class ShowLinkedModelList extends StatusModel {
    private ArrayList<ShowLinkedModel> data;

    public List<ShowLinkedModel> getData() {
        return data;
    }
}
