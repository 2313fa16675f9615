/*
 * A tree node: an integer id, a name and a list of child nodes of the same type, which starts out
 * empty.
 */
package net.dravator.temp.bean;

import java.util.ArrayList;
import java.util.List;

public class AskPeopleTree {
    private int id;
    private String name;
    private List<AskPeopleTree> children = new ArrayList<AskPeopleTree>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AskPeopleTree> getChildren() {
        return children;
    }
}
