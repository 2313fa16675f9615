package net.dravator.main.action;

import android.content.Context;

import java.util.HashMap;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.common.DecodeUitl;
import net.dravator.temp.data.HttpRequestHelper;

public class AskSubmitAction extends BaseAction{
    private HashMap<String,Object> requestParams = new HashMap<String, Object>();
    private String param;
    private String typeId;
    public AskSubmitAction(Context context) {
        super(context);
    }
    
    public void setRequestParams(HashMap<String,Object> requestParams) {
        this.requestParams = requestParams;
    }

    public void setParamAndType(String param, String typeId) {
        this.param = param;
        this.typeId = typeId;
    }
    
    @Override
    protected void doInbackground() {
        // The question text is encoded before sending; typeId goes out unchanged.
        // These puts overwrite any "param" or "typeId" keys already present in a map passed to
        // setRequestParams.
        requestParams.put("param", DecodeUitl.encode(param));
        requestParams.put("typeId", typeId);
        StatusModel statusModel = HttpRequestHelper.subimitsPolitics(requestParams);
        update(statusModel);
    }
}
