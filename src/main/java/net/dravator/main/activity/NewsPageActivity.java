/*
 * Shows a column group in its own screen, and is what TemplateLogic opens in mode 1 for a show of
 * type 16001. It takes the group from the "data" extra, titles the screen with it, and requests
 * the group's children. Each child becomes a tab whose page comes from NewsPageFragment.pages. The
 * spinner is shown for the whole time the request runs.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dravator.main.fragment.NewsPageFragment;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.w0009.R;

/**
 * A column group opened on its own (extra "data" = the group's show): its children as tabs, each
 * child's page below.
 */
public class NewsPageActivity extends BasePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The "data" extra must be present, since its title is read at once.
        ShowLinkedModel group = (ShowLinkedModel) getIntent().getSerializableExtra("data");
        showLeftButton(group.getTitle(), R.xml.white_back_click);
        final ShowLinkedModelAction action = new ShowLinkedModelAction(this);
        action.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
                proloading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                proloading.setVisibility(View.GONE);
                // The list is copied as Objects for addData; a missing answer passes null both as
                // pages and as tabs.
                ArrayList<Object> tabs = action.getData() == null ? null
                        : new ArrayList<Object>((List<?>) action.getData());
                addData(NewsPageFragment.pages(NewsPageActivity.this, tabs), tabs);
            }
        });
        // The numeric id becomes a string, for example 16 becomes "16".
        action.setRequestParams(NewsPageFragment.children(group.getId() + ""));
        action.execute(true);
    }
}
