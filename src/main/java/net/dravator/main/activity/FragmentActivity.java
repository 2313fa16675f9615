/*
 * Hosts one fragment chosen from the ShowLinkedModel passed under the "data" extra, built by
 * TemplateLogic with the value 2, and falls back to an empty Fragment when none is given. A
 * WapFragment gets a different back drawable and dark title text on a white bar. Resume and pause
 * are passed on to list fragments alongside the analytics calls. Activity results are routed to a
 * SayingFragment's media picker.
 */
package net.dravator.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.dravator.main.common.TemplateLogic;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.fragment.ListWithAdvFragment;
import net.dravator.temp.fragment.SayingFragment;
import net.dravator.temp.media.MediaEntity;
import net.dravator.w0009.R;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class FragmentActivity extends BaseActivity {
    // 填充的fragment
    private Fragment fragment;
    // 传入的参数
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.theme_shoot_detail_layout);
        super.onCreate(savedInstanceState);
        super.initView();
        bundle = getIntent().getExtras();
        ShowLinkedModel info = null;
        if (bundle != null) {
            info = (ShowLinkedModel) bundle.getSerializable("data");
        }
        // Without info, the plain Fragment never matches the WapFragment check below, so info is
        // non-null whenever that block runs.
        if (info != null) {
            showLeftButton(info.getTitle(), R.xml.white_back_click);
            fragment = createFragment(info);
            
        } else {
            fragment = new Fragment();
        }
        if (fragment instanceof WapFragment) {
            showLeftButton(info.getTitle(), R.xml.detail_back_click);
            setTitleTextColor(Color.parseColor("#121212"));
            setTitleBackgroundColor(getResources().getColor(R.color.white));
        }

        // The chosen fragment, or the empty one, replaces whatever left_menu_frame holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, fragment).commit();
    }

    /**
     * Public and non-final, so a subclass can choose its fragment another way; here it is called
     * only from onCreate.
     */
    public Fragment createFragment(ShowLinkedModel info) {
        return TemplateLogic.skipToTemplate(this, info, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
        if (fragment != null && fragment instanceof ListWithAdvFragment) {
            fragment.onResume();
        }
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null && fragment instanceof SayingFragment) {
            SayingFragment say = (SayingFragment)fragment;
            // When getSysMedia is null the result is ignored; otherwise the returned media goes to
            // the fragment and its choice view is hidden.
            if(say.getSysMedia != null){
                MediaEntity media = say.getSysMedia.onActivityResult(requestCode,resultCode,data);
                say.pickUpMedia(media);
                say.getMediaChoiceView().hiden();
            }
               
        }
    }
    

    @Override
    protected void onPause() {
        super.onPause();
        if (fragment != null && fragment instanceof ListWithAdvFragment) {
            fragment.onPause();
        }
        AnalyticsAgent.onPause(this);
    }

}
