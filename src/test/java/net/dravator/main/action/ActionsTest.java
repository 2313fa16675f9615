/*
 * Runs the app's BaseAction subclasses against the ServerTestCase server and checks the data each
 * one leaves behind. Every test goes through run(), which installs a TaskListener, starts the
 * action through the given Runnable, polls until onPostExecute fires and then returns getData().
 * Some actions need a setter or a request-selecting call before execute. Later steps in a test
 * rely on earlier ones, such as a submitted question heading the list or a cached response
 * outliving server.stop().
 */
package net.dravator.main.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dravator.des.DESUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.FtpAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.action.QuestionAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.AskPeopleTreeList;
import net.dravator.temp.bean.FtpUploadInfo;
import net.dravator.temp.bean.InitEntity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.QuestionModelList;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.w0009.ServerTestCase;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ActionsTest extends ServerTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The one-element array is a mutable flag that the listener sets and the waiting lambda reads.
     * The Runnable lets login tests start through login() instead of execute.
     */
    private static Object run(BaseAction action, Runnable start) {
        final boolean[] done = { false };
        action.setTaskListener(new BaseAction.TaskListener() {
            public void onPreExecute() {
            }

            public void onPostExecute() {
                done[0] = true;
            }
        });
        start.run();
        // Returns only after onPostExecute, so getData holds this run's result and not an earlier
        // one.
        waitFor(() -> done[0]);
        return action.getData();
    }

    /**
     * Arguments alternate key and value, so params("a", "1", "b", "2") gives {a=1, b=2}. An odd
     * count throws ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
     */
    private static HashMap<String, Object> params(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void initDataActionGivesTheServersInitInfo() {
        InitDataAction action = new InitDataAction(app);
        // execute(true) is the same call the paging test uses for a first page; false asks for the
        // next one.
        InitEntity init = (InitEntity) run(action, () -> action.execute(true));
        // The server hands out endpoint URLs that point back at itself.
        assertTrue(init.getUrlWeather().startsWith(server.baseUrl()));
        assertTrue(init.getUrlWeiXin().startsWith(server.baseUrl()));
    }

    @Test
    public void askToWhoActionGivesTheDepartmentTree() {
        AskToWhoAction action = new AskToWhoAction(app);
        AskPeopleTreeList tree = (AskPeopleTreeList) run(action, () -> action.execute(true));
        assertEquals("市政府办公室", tree.getData().get(0).getName());
        assertEquals("市信访局", tree.getData().get(0).getChildren().get(1).getName());
    }

    @Test
    public void anAskedQuestionShowsFirstInTheQuestionList() {
        AskSubmitAction ask = new AskSubmitAction(app);
        ask.setParamAndType("{\"title\":\"井盖丢失\",\"content\":\"人民路口的井盖不见了\",\"userId\":1}", "21");
        // 2002 is the same status the successful login returns below.
        assertEquals(2002, ((StatusModel) run(ask, () -> ask.execute(true))).getStatus());

        QuestionAction list = new QuestionAction(app);
        list.setRequestParams(params("pageSize", "15", "code", "0"));
        // This call selects the question-list request and must come before execute.
        list.getQuestionList();
        QuestionModelList questions = (QuestionModelList) run(list, () -> list.execute(true));
        assertEquals("井盖丢失", questions.getData().get(0).getTitle());
        // The question just submitted comes back first, with stateValue 0.
        assertEquals(0, questions.getData().get(0).getStateValue());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void lifeActionsGiveAShowsChildrenAndAModulesTopNews() {
        LifeAction life = new LifeAction(app);
        life.setRequestParams(params("action", "General/GetShowById", "id", "20"));
        List<ShowLinkedModel> shows = (List<ShowLinkedModel>) run(life, () -> life.execute(true));
        assertEquals(3, shows.size());
        assertEquals("体育", shows.get(2).getTitle());

        LifeTopAction top = new LifeTopAction(app);
        top.setRequestParams(params("action", "News/getTopNewslist", "pageSize", "5", "mid", "102"));
        List<NewsModel> news = (List<NewsModel>) run(top, () -> top.execute(true));
        assertEquals(2, news.size());
        assertTrue(news.get(0).getTitle().contains("专题"));
    }

    @Test
    public void requestActionGivesTheTargetClassTheRefusalTextOrTheCache() {
        RequestAction action = new RequestAction(app);
        RequestpPara shows = new RequestpPara();
        shows.getPara().put("action", "General/GetShowById");
        shows.getPara().put("id", "20");
        shows.setTargetClass(ShowLinkedModelList.class);
        // Caching under this key is what lets the same request be answered after the server stops.
        shows.isCache = true;
        shows.setCacheKey("General/GetShowById20");
        action.setRequestpPara(shows);
        assertEquals(3, ((ShowLinkedModelList) run(action, () -> action.execute(true))).getData().size());

        RequestpPara login = new RequestpPara();
        login.getPara().put("action", "User/Login");
        login.getPara().put("account", "13800138000");
        login.getPara().put("pwd", "wrong1");
        login.setTargetClass(UserModelList.class);
        action.setRequestpPara(login);
        // A refused login is not parsed into the target class; the data is the raw response text.
        assertTrue(((String) run(action, () -> action.execute(true))).contains("\"status\""));

        server.stop();
        // With the server down, the uncached login request gives null, while the cached shows
        // request still yields its 3 entries.
        assertNull(run(action, () -> action.execute(true)));
        action.setRequestpPara(shows);
        assertEquals(3, ((ShowLinkedModelList) run(action, () -> action.execute(true))).getData().size());
    }

    @Test
    public void loginKeepsAndAnnouncesTheUserOnlyWithTheRightPassword() {
        UserAction action = new UserAction(app);
        // A wrong password stores no user and sends no broadcast.
        run(action, () -> action.login("13800138000", "654321"));
        assertNull(UIApplication.application.getUserModel());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        assertEquals(2002, ((UserModelList) run(action, () -> action.login("13800138000", "123456"))).getStatus());
        assertEquals("张三", UIApplication.application.getUserModel().getUserName());
        // The right password also saves the user id to shared preferences and broadcasts
        // userChangew0009.
        assertEquals(1, SharedPreferencesDao.getUserId(app));
        assertEquals("userChangew0009", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void ftpSettingsDecryptToALoginTheFtpServerAccepts() throws Exception {
        FtpAction action = new FtpAction(app);
        // This call selects the FTP-settings request before execute.
        action.getPODCAST_FTP("general/GetPicServer");
        FtpUploadInfo info = (FtpUploadInfo) run(action, () -> action.execute(true));
        FTPClient ftp = new FTPClient();
        // Every field arrives DES-encrypted under one key. The decrypted host, port, user and
        // password must log in, and the decrypted path must be an existing directory.
        ftp.connect(DESUtils.decryptDES(info.getIp(), "CHANGEME"), Integer.parseInt(DESUtils.decryptDES(info.getPort(), "CHANGEME")));
        assertTrue(ftp.login(DESUtils.decryptDES(info.getUserName(), "CHANGEME"), DESUtils.decryptDES(info.getUserPwd(), "CHANGEME")));
        assertTrue(ftp.changeWorkingDirectory(DESUtils.decryptDES(info.getPath(), "CHANGEME")));
        ftp.disconnect();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newsModelActionPagesUntilAShortPage() {
        NewsModelAction action = new NewsModelAction(app);
        action.setRequestParams(params("action", "News/getNewslist", "pageSize", "15", "mid", "101", "moduleType", "13001"));
        ArrayList<NewsModel> first = (ArrayList<NewsModel>) run(action, () -> action.execute(true));
        // A full page of 15 means more may follow.
        assertTrue(action.hasNextPage(first.size()));
        ArrayList<NewsModel> second = (ArrayList<NewsModel>) run(action, () -> action.execute(false));
        // The server holds 21 items for this module, so the second page gets 6. That is below
        // pageSize, so hasNextPage turns false.
        assertEquals(21 - 15, second.size());
        assertFalse(action.hasNextPage(second.size()));
        // Different first titles show that execute(false) advanced a page instead of fetching page
        // one again.
        assertFalse(first.get(0).getTitle().equals(second.get(0).getTitle()));
    }
}
