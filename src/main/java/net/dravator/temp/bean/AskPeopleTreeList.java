/*
 * A status answer whose data is a list of tree roots.
 */
package net.dravator.temp.bean;

import java.util.List;

public class AskPeopleTreeList extends StatusModel {
    private List<AskPeopleTree> data;

    public List<AskPeopleTree> getData() {
        return data;
    }
}
