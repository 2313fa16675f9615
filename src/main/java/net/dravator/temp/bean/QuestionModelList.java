package net.dravator.temp.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A status answer whose data is a QuestionModel list, null if unset.
 */
public class QuestionModelList extends StatusModel {
    private ArrayList<QuestionModel> data;

    public List<QuestionModel> getData() {
        return data;
    }
}
