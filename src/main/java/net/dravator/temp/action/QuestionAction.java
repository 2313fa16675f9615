/*
 * Posts paged question-list requests and parses the answer as QuestionModelList. Before execute,
 * callers set the parameter map and call getQuestionList, which only picks the endpoint. Each run
 * writes the current pageIndex into the caller's own map but adds no pageSize.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;

import net.dravator.temp.bean.QuestionModelList;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpRequestHelper;

public class QuestionAction extends BaseAction {
    private HashMap<String, Object> requestParams;
    private String action;

    public QuestionAction(Context context) {
        super(context);
    }

    public void setRequestParams(HashMap<String, Object> requestParams) {
        this.requestParams = requestParams;
    }

    public void getQuestionList() {
        action = "NetWork/GetQuestionList";
    }

    @Override
    protected void doInbackground() {
        requestParams.put("pageIndex", pageIndex);
        update(GsonTools.getObject(HttpRequestHelper.post(action, requestParams), QuestionModelList.class));
    }
}
