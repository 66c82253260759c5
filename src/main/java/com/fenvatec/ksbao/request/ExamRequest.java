/*
 * Builds and sends the exam, wrong-question redo, favourite, search, activation and payment
 * requests. Most methods read the current catalog entry from the session and fill a
 * string-resource URL template through ApiUrls.getUrl with its English app name and the method's
 * own arguments. Each then logs the URL and calls BaseRequest's get or post with the caller's
 * ResponseCallback. Post bodies are JSON text in UTF-8, sent with content type "text/json".
 * Favourite add and cancel take no callback: their replies go to FavourAddCallback and
 * FavourCancelCallback, which only log them.
 */
package com.fenvatec.ksbao.request;

import android.util.Log;

import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.request.http.ResponseCallback;
import com.fenvatec.ksbao.util.ApiUrls;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 考试和收藏相关
 */
public class ExamRequest extends BaseRequest {
    /**
     * Public so that the favourite callbacks in this package log under the same tag as the
     * requests they answer.
     */
    public static final String logTag = ExamRequest.class.getName();

    /**
     * 添加收藏
     */
    public final void addFavourite(int allTestID) {
        String url = ApiUrls.getUrl(getAppContext(), R.string.post_add_favour);
        Log.i(logTag, "request: " + url);

        // The body names the app by the session's catalog entry, so a catalog entry must be
        // selected before this is called.
        String AppEName = getAppContext().getSession().getCatalogEntry().getAppEName();

        StringEntity entity = null;
        try {
            JSONObject json = new JSONObject();
            json.put("AppEName", AppEName);
            // StarNum and FavTypeID are fixed strings on every add; only AllTestID comes from the
            // caller.
            json.put("StarNum", "3");
            json.put("FavTypeID", "1");
            json.put("AllTestID", allTestID);
            entity = new StringEntity(json.toString(), "UTF-8");
            Log.i(logTag, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        // The reply goes to a FavourAddCallback bound to this request, which logs the body or the
        // error and informs no caller.
        this.post(url, entity, "text/json", new FavourAddCallback(this));
    }

    /**
     * 获取章节试题
     */
    public final void getChapterTests(String mName, int chapterId,
                                ResponseCallback rcb) {
        // Here the app name comes from the caller rather than the session, and the GET reply goes
        // straight to rcb.
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_chapter_tests, mName, chapterId);
        Log.i(logTag, "request: " + url);
        get(url, rcb);
    }

    /**
     * 重新错题试题
     */
    public final void getWrongRedoChapterTests(int chapterId, String wrongRedoMode,
                                         ResponseCallback rcb) {

        CatalogEntry entry = getAppContext().getSession().getCatalogEntry();
        // The template is filled in this order: the session's English app name, the chapter id,
        // then the redo mode string.
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_wrong_redo_chapter_tests,
                entry.getAppEName(), chapterId, wrongRedoMode);
        Log.i(logTag, "request: " + url);

        get(url, rcb);
    }

    /**
     * 重新错题试题章节列表
     */
    public final void getWrongRedoChapter(ResponseCallback rcb) {
        CatalogEntry entry = getAppContext().getSession().getCatalogEntry();
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_wrong_redo_chapter,
                entry.getAppEName());
        Log.i(logTag, "request: " + url);

        get(url, rcb);
    }

    /**
     * 提交试卷
     */
    public final void submitTest(Paper paper, ResponseCallback rcb) {
        try {
            // Unlike the other builders in this class, a JSON or charset error here is not only
            // printed, because the catch blocks pass it on through rethrow.
            CatalogEntry entry = getAppContext().getSession().getCatalogEntry();
            // 拼接url
            String url = ApiUrls.getUrl(getAppContext(), R.string.post_submit_test, entry.getAppEName());
            Log.i(logTag, "request url:" + url);

            JSONStringer jsonStr = new JSONStringer();

            jsonStr.object();
            // The user id comes from the session account, so an account must be logged in as well
            // as a catalog entry being selected.
            jsonStr.key("UsersID").value(
                    getAppContext().getSession().getAccount().getUserId());
            jsonStr.key("Caption").value(paper.getDisplayName());
            // TestNum counts answered questions and RightTestNum counts correct ones, so a paper
            // with 10 answered and 7 correct sends 10 and 7.
            jsonStr.key("TestNum").value(
                    paper.getAnsweredQuestions().size());
            jsonStr.key("RightTestNum").value(
                    paper.getCorrectQuestions().size());
            // CptID, UserScore and Score are sent as strings, made by appending "" to the paper's
            // values.
            jsonStr.key("CptID").value(paper.getPriority() + "");
            jsonStr.key("UserScore").value(
                    paper.getCorrectScore() + "");
            jsonStr.key("Score").value(paper.getTotalScore() + "");
            // All three times are cut to minute precision by CommonUtils.formatDateMinute, and
            // ReplyDate takes the paper's update time.
            jsonStr.key("ReplyStartTime").value(
                    CommonUtils.formatDateMinute(paper.getStartTime()));
            jsonStr.key("ReplyEndTime").value(
                    CommonUtils.formatDateMinute(paper.getEndTime()));
            jsonStr.key("ReplyDate").value(
                    CommonUtils.formatDateMinute(paper.getUpdateTime()));
            jsonStr.key("TestKind").value(paper.getType());
            jsonStr.key("TestType").value(paper.getLevel());

            JSONArray array = new JSONArray();

            // Builds one ReplyLogArr entry per answered question, in list order.
            List<ExamRecord2> reply = paper.getAnsweredQuestions();
            for (int i = 0; i < reply.size(); i++) {
                ExamRecord2 record = reply.get(i);
                JSONObject jsons = new JSONObject();
                // Record fields are mapped to server keys exactly as written: total to AllTestID,
                // title to ChildTableName, score to ChildTableID, remark to Answer and ratio to
                // Score.
                jsons.put("AllTestID", record.getTotal());
                jsons.put("ChildTableName", record.getTitle());
                jsons.put("ChildTableID", record.getScore());
                jsons.put("Answer", record.getRemark());
                jsons.put("Score", record.getRatio());
                // An answer counts as right when the record's author equals its remark ignoring
                // case, for example "B" and "b". It then earns the full ratio as UserScore;
                // otherwise UserScore is "0" and IsRight is "False".
                if (record.getAuthor().equalsIgnoreCase(record.getRemark())) {
                    jsons.put("UserScore", record.getRatio());
                    jsons.put("IsRight", "True");
                } else {
                    jsons.put("UserScore", "0");
                    jsons.put("IsRight", "False");
                }
                array.put(jsons);
            }
            // The finished JSONArray is added as one value, and the JSONStringer writes it into
            // the text through the array's own serialization.
            jsonStr.key("ReplyLogArr").value(array);
            jsonStr.endObject();
            // JSONStringer writes booleans as lowercase true. Every unquoted true literal in the
            // serialized text is replaced with "True" before logging and before posting.
            Log.i(logTag, CommonUtils.capitalizeTrueLiterals(jsonStr.toString()));
            this.post(url, new StringEntity(CommonUtils.capitalizeTrueLiterals(jsonStr.toString()),
                    "UTF-8"), "text/json", rcb);
        } catch (UnsupportedCharsetException e) {
            // rethrow passes the exception to the caller unchanged even though the method declares
            // no checked exception.
            throw rethrow(e);
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    /**
     * 搜索试题
     */
    public final void searchQuestions(String appEName, String sbjId, String content,
                                int pageIndex, ResponseCallback rcb) {

        String url = ApiUrls.getUrl(getAppContext(), R.string.get_look_for_question);

        JSONObject json = null;
        StringEntity entity = null;
        try {
            json = new JSONObject();
            json.put("AppEName", appEName);
            // sbjId is sent as given, as the single text value of SbjIDs.
            json.put("SbjIDs", sbjId);
            json.put("Word", content);
            json.put("PageIndex", pageIndex);
            // Page size is fixed at 20, and pageIndex chooses which page of matches comes back.
            json.put("PageSize", 20);
            System.out.println(json.toString());
            entity = new StringEntity(json.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        Log.i(logTag, "request: " + url);
        // The search URL has no placeholders; everything the server needs travels in the JSON
        // body.
        post(url, entity, "text/json", rcb);
    }

    /**
     * 获取随机试题
     */
    public final void getRandomTest(ResponseCallback rcb) {
        // Asks for 20 questions: the count is passed as the URL argument after the app name.
        CatalogEntry entry = getAppContext().getSession().getCatalogEntry();

        // 拼接url
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_random_test, entry.getAppEName(), 20);

        Log.i(logTag, "request: " + url);
        get(url, rcb);
    }

    /**
     * 移除一道重新错题试题
     */
    public final void removeWrongRedoTest(String testId, ResponseCallback rcb) {
        CatalogEntry entry = getAppContext().getSession().getCatalogEntry();
        // The question id is passed as text after the session's app name.
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_remove_wrong_redo_test,
                entry.getAppEName(), testId);
        Log.i(logTag, "request: " + url);

        get(url, rcb);
    }

    /**
     * 重新错题高频列表
     */
    public final void getWrongRedoFreqList(ResponseCallback rcb) {
        CatalogEntry entry = getAppContext().getSession().getCatalogEntry();
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_wrong_redo_freq_list,
                entry.getAppEName());
        Log.i(logTag, "request: " + url);

        get(url, rcb);
    }

    /**
     * 重新错题高频
     */
    public final void getWrongRedoFreqTests(int chapterId, String wrongRedoMode,
                                      ResponseCallback rcb) {

        CatalogEntry entry = getAppContext().getSession().getCatalogEntry();
        // Same argument order as getWrongRedoChapterTests (app name, chapter id, mode), on the
        // high-frequency template.
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_wrong_redo_freq_tests,
                entry.getAppEName(), chapterId, wrongRedoMode);
        Log.i(logTag, "request: " + url);

        get(url, rcb);
    }

    /**
     * 遗忘曲线重新错题列表
     */
    public final void getWrongRedoCurveList(ResponseCallback rcb) {
        CatalogEntry entry = getAppContext().getSession().getCatalogEntry();
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_wrong_redo_curve_list,
                entry.getAppEName());
        Log.i(logTag, "request: " + url);

        get(url, rcb);
    }

    /**
     * 遗忘曲线重新错题试题
     */
    public final void getWrongRedoCurveTests(int chapterId, String wrongRedoMode,
                                       ResponseCallback rcb) {

        CatalogEntry entry = getAppContext().getSession().getCatalogEntry();
        // Same argument order again (app name, chapter id, mode), on the forgetting-curve
        // template.
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_wrong_redo_curve_tests,
                entry.getAppEName(), chapterId, wrongRedoMode);
        Log.i(logTag, "request: " + url);

        get(url, rcb);
    }

    /**
     * 获取我的收藏列表
     */
    public final void getMyCollection(String userID, ResponseCallback rcb) {

        // Keyed only by the caller's user id; the session app name is not used.
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_my_collection, userID);
        Log.i(logTag, "request: " + url);

        get(url, rcb);
    }

    /**
     * 获取我的收藏的内容
     */
    public final void getMyCollectionContent(String favtypeID, ResponseCallback rcb) {

        // favtypeID alone fills the template; no session data is read.
        String url = ApiUrls
                .getUrl(getAppContext(), R.string.get_my_collection_content, favtypeID);
        Log.i(logTag, "request: " + url);

        get(url, rcb);
    }

    /**
     * 删除一项收藏
     */
    public final void deleteMyCollection(String favourID, ResponseCallback rcb) {
        CatalogEntry entry = getAppContext().getSession().getCatalogEntry();
        // The template takes the session's app name first, then the favourite id.
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_my_collection_detele,
                entry.getAppEName(), favourID);
        Log.i(logTag, "request: " + url);

        get(url, rcb);
    }

    /**
     * 获取激活内容
     */
    public final void activate(String account, ResponseCallback rcd) {
        CatalogEntry entry = getAppContext().getSession().getCatalogEntry();
        // A fixed suffix is appended to the session's app name before it fills the first
        // placeholder; the account fills the second.
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_activation, entry.getAppEName()
                + "_QHTGTKB", account);
        Log.i(logTag, "request: " + url);

        get(url, rcd);
    }

    /**
     * 提交支付信息
     */
    public final void pay(String userSystemInfoJson, ResponseCallback rcb) {
        StringEntity entity = null;
        try {
            // The caller's JSON text is posted unchanged in UTF-8, and nothing from the session is
            // added.
            entity = new StringEntity(userSystemInfoJson, "UTF-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        // The pay URL is read straight from resources, with no ApiUrls formatting and no
        // arguments.
        String url = getAppContext().getResources().getString(R.string.get_pay_num);
        Log.i(logTag, "request: " + url);
        post(url, entity, "text/json", rcb);
    }

    /**
     * 判断是否激活成功
     */
    public final void judgeActivation(String ip, ResponseCallback rcb) {
        // Formatted by Resources.getString with ip as the only format argument, without going
        // through ApiUrls.
        String url = getAppContext().getResources().getString(
                R.string.get_judge_activation_success, ip);
        Log.i(logTag, "request: " + url);
        get(url, rcb);
    }

    /*
     * 获取激活码
     */
    public final void getActivationCode(String ip, ResponseCallback rcb) {
        String url = getAppContext().getResources().getString(R.string.get_activation_code,
                ip);
        Log.i(logTag, "request: " + url);
        get(url, rcb);
    }

    /**
     * 取消收藏
     */
    public final void cancelFavourite(int favourID) {
        String apEName = getAppContext().getSession().getCatalogEntry().getAppEName();
        // favourID is passed with a leading slash, so 42 fills the second placeholder as "/42".
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_cancel_favour, apEName,
                "/" + favourID);
        Log.i(logTag, "request: " + url);

        // The GET reply only reaches FavourCancelCallback, which logs it.
        this.get(url, new FavourCancelCallback(this));

    }

    /**
     * 获取题型
     */
    public final void getTopicTypes(String appEName, ResponseCallback rcb) {
        // Two app names fill the template: the session's first, then the caller's appEName.
        CatalogEntry entry = getAppContext().getSession().getCatalogEntry();

        // 拼接url
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_topic_types, entry.getAppEName(),
                appEName);

        Log.i(logTag, "request: " + url);
        get(url, rcb);
    }

    /**
     * 按各题型的题数提交模拟考试请求
     */
    public final void postVirtualExam(List<Map<String, String>> topicNumMap,
                                String otherApEnames, ResponseCallback rcb) {
        CatalogEntry entry = getAppContext().getSession().getCatalogEntry();

        String url = ApiUrls.getUrl(getAppContext(), R.string.post_virtual_exam);
        JSONObject json = null;
        StringEntity entity = null;
        try {
            json = new JSONObject();
            // 添加属性
            json.put("AppEName", entry.getAppEName());
            // otherApEnames is sent as one Sbjs string, not split into a list.
            json.put("Sbjs", otherApEnames);

            JSONArray array = new JSONArray();
            // Each map becomes an object of the form {"Key": id, "Value": count}. The Object cast
            // makes + "" use string conversion, so an absent entry is sent as the text "null": a
            // map holding only id=3 gives Key "3" and Value "null".
            for (Map<String, String> map : topicNumMap) {
                JSONObject item = new JSONObject();
                item.put("Key", ((Object) map.get("id")) + "");
                item.put("Value", ((Object) map.get("count")) + "");
                array.put(item);
            }
            json.put("KeyWord", array);
            entity = new StringEntity(json.toString(), "UTF-8");
            Log.i(logTag, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        this.post(url, entity, "text/json", rcb);
    }

    /**
     * 获取TopicsByids*
     */
    public final void getTopicsByIds(String topicIds, ResponseCallback rcb) {
        // topicIds is passed as one string after the session's app name.
        CatalogEntry entry = getAppContext().getSession().getCatalogEntry();
        // 拼接url
        String url = ApiUrls.getUrl(getAppContext(), R.string.get_topics_by_ids, entry.getAppEName(),
                topicIds);

        Log.i(logTag, "request: " + url);
        get(url, rcb);
    }

    /**
     * 不声明受检异常，原样抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure leaves the cast to T unchecked at run time, so the original throwable is thrown
        // as is. Callers infer T as RuntimeException, and the return type lets them write throw
        // rethrow(e) so the compiler treats the branch as ending.
        throw (T) thrown;
    }

}
