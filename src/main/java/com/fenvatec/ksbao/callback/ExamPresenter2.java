/*
 * Acts as the presenter between exam screens and three data sources: network requests, the local
 * question database and the local answer-record store. attach must run first, because it is the
 * only place the four service fields are assigned. Each network method passes its Handler to the
 * request inside a callback object that also holds this presenter. getChapterList and
 * getExamMortgages read the same chapter JSON from the database and build a tree of QuizStats,
 * ExamRecord and Paper nodes. loadSessions turns a session response into one ExamRecord2 per
 * question, using one parser per question type.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.os.Handler;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.HtmlImageHelper;
import com.fenvatec.ksbao.model.ExamRecord;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.QuizStats;
import com.fenvatec.ksbao.request.ExamDatabase;
import com.fenvatec.ksbao.request.ExamRequest;
import com.fenvatec.ksbao.request.RankingApi;
import com.fenvatec.ksbao.request.RecordStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线考试的试题业务控制类
 *
 */
public class ExamPresenter2 extends BaseController 
{
	static final String TAG = ExamPresenter2.class.getName();
	/**
	 * 试题请求接口
	 */
	private ExamRequest examNetwork;
	/**
	 * 排行请求接口
	 */
	private RankingApi rankingApi;
	/**
	 * 试题数据接口
	 */
	private ExamDatabase questionDao;
	/**
	 * 试题记录存储接口
	 */
	private RecordStore nodeDao;
	
	// Java文档注释见父类
	@Override
	public final void attach(Context context) 
	{
		// super.attach runs before the service lookups below, which go through getAppContext().
		// Until attach has run, every service field is null, so any other method called earlier
		// throws NullPointerException.
		super.attach(context);
		// Each service is fetched once by its interface class and cast, then reused by every later
		// call. Calling attach again replaces all four references.
		examNetwork = (ExamRequest) getAppContext().getService(ExamRequest.class);
		questionDao = (ExamDatabase) getAppContext().getService(ExamDatabase.class);
		nodeDao = (RecordStore) getAppContext().getService(RecordStore.class);
		rankingApi = (RankingApi) getAppContext().getService(RankingApi.class);		
	}
	
	/**
	 * 请求周排行
	 * @param callback 调用视图
	 */
	public final void loadCollectionRanking(Handler callback)
	{
		// The current subject must be set. getProfile() is dereferenced without a check here and
		// in every method that builds a key from it.
		String userId = getAppContext().getSession().getProfile().getCode();
		// Only the current subject code is sent. The ranking result goes to the Handler through
		// ReturnOnErrorCallback, not back to this method.
		rankingApi.getRankingCollection(userId, new ReturnOnErrorCallback(this, callback));
	}
	
	/**
	 * 获取我的收藏
	 * @param callback 调用视图
	 */
	public final void loadMyCollection(Handler callback)
	{
		String userId = getAppContext().getSession().getProfile().getCode();
		examNetwork.getMyCollection(userId, new SubjectListCallback4(this, callback));
	}
	
	/**
	 * 请求错题排行
	 * @param callback 调用视图
	 */
	public final void loadWrongRanking(Handler callback)
	{
		String userId = getAppContext().getSession().getProfile().getCode();
		rankingApi.getRankingWrong(userId, new ExtractQuestionCallback(this, callback));
	}
	
	/**
	 * 获取错题重做频次列表
	 * @param callback 调用视图
	 */
	public final void loadWrongRedoFreqList(Handler callback)
	{
		// Unlike the ranking and collection requests, this request carries no subject code.
		examNetwork.getWrongRedoFreqList(new SubjectListCallback(this, callback));
	}
	
	/**
	 * Strips every "共" and "题" and parses what is left, so "共25题" becomes "25" and then 25. Any
	 * other leftover character makes Integer.parseInt throw NumberFormatException, and a null text
	 * throws NullPointerException.
	 */
	public static int parseQuestionNumber(String text) {
		return Integer.parseInt(text.replaceAll("共", "").replaceAll("题", ""));
	}
	
	/**
	 * 加载试题目录
	 * @return 返回试题目录对象
	 */
	public final QuizStats getChapterList()
	{
		String key = "ChapterList_" + getAppContext().getSession().getProfile().getCode();
		// The cache key includes the subject code, so each subject's tree is built once and then
		// reused until the cache entry is dropped.
		QuizStats tree = (QuizStats)getAppContext().getObject(key);
		// Only a cache miss parses the JSON. A hit returns the stored tree object itself, so
		// changes a caller makes to it are seen by later callers.
		if(tree==null){
			tree = new QuizStats();
			//加载树状目录
			String content = questionDao.getChapterContent();
			try {
				JSONObject json = new JSONObject(content);
				JSONArray array = json.getJSONArray("Body");
				for (int i=0; i<array.length(); i++) {
					QuizStats clist = new QuizStats();
					// Each JSON key is copied onto the setter written beside it, not onto a setter
					// of the same name. getExamMortgages uses the same key-to-setter pairing for
					// sections and papers, so change both together.
					clist.setAnswered(array.getJSONObject(i).getInt("TestNum"));
					clist.setCorrect(array.getJSONObject(i).getInt("Sortid"));
					clist.setStarred(array.getJSONObject(i).getBoolean("Enabled"));
					clist.setTimesPracticed(array.getJSONObject(i).getInt("Total"));
					clist.setAvgTime(array.getJSONObject(i).getInt("Done"));
					clist.setLastScore(array.getJSONObject(i).getInt("Correctrate"));
					clist.setId(array.getJSONObject(i).getInt("ID"));//试题ID
					clist.setRank(array.getJSONObject(i).getInt("ParentID"));//父节点ID
					clist.setLabel(array.getJSONObject(i).getString("NodeType"));
					clist.setName(array.getJSONObject(i).getString("Name"));//分组名称
					//排除以下分组
					if("考前押题".equals(array.getJSONObject(i).getString("Name")) ||
						"专项练习".equals(array.getJSONObject(i).getString("Name")) || 
						"考前特训营".equals(array.getJSONObject(i).getString("Name"))){
						// These three named groups are skipped after their fields are read but
						// before they are attached, so their sections and papers are never parsed.
						continue;
					}
					// The group is linked to the root and added before its sections are read.
					// After a JSON error, a half-filled group can therefore remain in the tree.
					clist.setParent(tree);
					tree.addChild(clist);
					JSONArray schapter = array.getJSONObject(i).getJSONArray("Childs");
					for (int j=0; j<schapter.length(); j++) {
						ExamRecord eRecord = new ExamRecord();
						// A section whose "Total" is 0 is left out together with all its papers.
						// The ExamRecord created just above is simply dropped.
						if(schapter.getJSONObject(j).getInt("Total")==0){
							continue;
						}
						eRecord.setDoneCount(schapter.getJSONObject(j).getInt("TestNum"));
						eRecord.setTotalCount(schapter.getJSONObject(j).getInt("Sortid"));
						eRecord.setFinished(schapter.getJSONObject(j).getBoolean("Enabled"));
						eRecord.setScore(schapter.getJSONObject(j).getInt("Total"));
						eRecord.setRank(schapter.getJSONObject(j).getInt("Done"));
						eRecord.setWrongCount(schapter.getJSONObject(j).getInt("Correctrate"));
						eRecord.setId(schapter.getJSONObject(j).getInt("ID"));//试题ID
						eRecord.setDuration(schapter.getJSONObject(j).getInt("ParentID"));//父节点ID
						eRecord.setTitle(schapter.getJSONObject(j).getString("NodeType"));
						eRecord.setName(schapter.getJSONObject(j).getString("Name"));//分组名称
						eRecord.setParent(clist);
						clist.addChild(eRecord);
						JSONArray achapter = schapter.getJSONObject(j).getJSONArray("Childs");
						for (int k=0; k<achapter.length(); k++) {
							Paper bchapter = new Paper();
							// Papers with a "Total" of 0 are skipped the same way, so an empty
							// section stays in the tree without leaves.
							if(achapter.getJSONObject(k).getInt("Total")==0){
								continue;
							}
							bchapter.setId(achapter.getJSONObject(k).getInt("ID"));
							bchapter.setSequence(achapter.getJSONObject(k).getInt("TestNum"));
							bchapter.setSubmitted(achapter.getJSONObject(k).getBoolean("Enabled"));
							bchapter.setTotalQuestions(achapter.getJSONObject(k).getInt("Total"));
							bchapter.setTitle(achapter.getJSONObject(k).getString("NodeType"));
							bchapter.setName(achapter.getJSONObject(k).getString("Name"));//分组名称
							bchapter.setParent(eRecord);
							//更新进度数据
							bchapter.setRecordJson(nodeDao.getAnswerRecord(bchapter.getPriority()));
							eRecord.addChild(bchapter);
						}
					}
				}
			} catch (JSONException e) {
				// The error is shown and parsing stops. Nodes added up to that point stay in the
				// tree, and the tree is then cached and returned like a complete one.
				AppException.ofJson(e).showError(getAppContext());
			}
			//添加到缓存
			getAppContext().putObject(key, tree,false);
		}
		// The tree is never null: a failed parse still yields at least the empty root.
		return tree;
	}
	
	public final void loadQuestionPage(int id, String method, Handler callback)
	{
		// The chapter id and method string are passed through unchanged. The questions arrive
		// through QuestionListCallback.
		examNetwork.getWrongRedoChapterTests(id, method, new QuestionListCallback(this, callback));
	}
	
	/**
	 * 加载指定名称分组下的试题目录
	 * @param cName 分组名称
	 * @return 返回试题目录对象
	 */
	public final QuizStats getExamMortgages(String cName)
	{
		// The cache key is built the same way as in getChapterList but with its own prefix, so the
		// two trees do not overwrite each other.
		String key = "ExamMortgages_" + getAppContext().getSession().getProfile().getCode();
		// This method never looks in the cache first. Every call reads and parses the chapter JSON
		// again.
		QuizStats tree = new QuizStats();
		//加载树状目录
		String content = questionDao.getChapterContent();
		try {
			JSONObject json = new JSONObject(content);
			JSONArray array = json.getJSONArray("Body");
			for (int i=0; i<array.length(); i++) {
				QuizStats clist = new QuizStats();
				clist.setAnswered(array.getJSONObject(i).getInt("TestNum"));
				clist.setCorrect(array.getJSONObject(i).getInt("Sortid"));
				clist.setStarred(array.getJSONObject(i).getBoolean("Enabled"));
				clist.setTimesPracticed(array.getJSONObject(i).getInt("Total"));
				clist.setAvgTime(array.getJSONObject(i).getInt("Done"));
				clist.setLastScore(array.getJSONObject(i).getInt("Correctrate"));
				clist.setId(array.getJSONObject(i).getInt("ID"));//试题ID
				clist.setRank(array.getJSONObject(i).getInt("ParentID"));//父节点ID
				clist.setLabel(array.getJSONObject(i).getString("NodeType"));
				clist.setName(array.getJSONObject(i).getString("Name"));//分组名称
				//只加载指定名称的分组
				if(array.getJSONObject(i).getString("Name").equals(cName)){
					JSONArray schapter = array.getJSONObject(i).getJSONArray("Childs");
					for (int j=0; j<schapter.length(); j++) {
						ExamRecord eRecord = new ExamRecord();
						eRecord.setDoneCount(schapter.getJSONObject(j).getInt("TestNum"));
						eRecord.setTotalCount(schapter.getJSONObject(j).getInt("Sortid"));
						eRecord.setFinished(schapter.getJSONObject(j).getBoolean("Enabled"));
						eRecord.setScore(schapter.getJSONObject(j).getInt("Total"));
						eRecord.setRank(schapter.getJSONObject(j).getInt("Done"));
						eRecord.setWrongCount(schapter.getJSONObject(j).getInt("Correctrate"));
						eRecord.setId(schapter.getJSONObject(j).getInt("ID"));//试题ID
						eRecord.setDuration(schapter.getJSONObject(j).getInt("ParentID"));//父节点ID
						eRecord.setTitle(schapter.getJSONObject(j).getString("NodeType"));
						eRecord.setName(schapter.getJSONObject(j).getString("Name"));//分组名称
						// Sections are attached straight to the root, with no group level in
						// between. So here the root's children are ExamRecord nodes, while in
						// getChapterList they are QuizStats groups.
						eRecord.setParent(tree);
						tree.addChild(eRecord);
						JSONArray achapter = schapter.getJSONObject(j).getJSONArray("Childs");
						// Unlike getChapterList, this loop keeps sections and papers whose "Total"
						// is 0 and does not attach saved answer records.
						for (int k=0; k<achapter.length(); k++) {
							Paper bchapter = new Paper();
							bchapter.setId(achapter.getJSONObject(k).getInt("ID"));
							bchapter.setSequence(achapter.getJSONObject(k).getInt("TestNum"));
							bchapter.setSubmitted(achapter.getJSONObject(k).getBoolean("Enabled"));
							bchapter.setTotalQuestions(achapter.getJSONObject(k).getInt("Total"));
							bchapter.setTitle(achapter.getJSONObject(k).getString("NodeType"));
							bchapter.setName(achapter.getJSONObject(k).getString("Name"));//分组名称
							bchapter.setParent(eRecord);
							
							//添加子节点
							eRecord.addChild(bchapter);
						}
					}
				}
			}
		} catch (JSONException e) {
			AppException.ofJson(e).showError(getAppContext());
		}
		//添加到缓存
		getAppContext().putObject(key, tree,false);
		// The tree is written to the cache under key just before this return, but this method
		// never reads that entry back.
		return tree;
	}
	

	public final void loadWrongRedoFreqTests(int id, String method, Handler callback)
	{
		// Same pattern as loadQuestionPage, but the results go through ExamQuestionSimpleCallback.
		examNetwork.getWrongRedoFreqTests(id, method, new ExamQuestionSimpleCallback(this, callback));
	}
	
	/**
	 * 收藏试题
	 * @param mark true 收藏,否则删除
	 * @param chapterId 试题编号
	 */
	public final void setBookmarked(boolean mark, int chapterId)
	{
		if(mark){
			// Neither branch takes a callback, so the caller gets no success or failure for the
			// bookmark change.
			examNetwork.addFavourite(chapterId);
		}else{
			examNetwork.cancelFavourite(chapterId);
		}
	}
	
	/**
	 * 获取章节试题
	 * @param chapter 章节
	 */
	public final void loadChapterTests(Paper chapter, Handler callback)
	{
		String userId = getAppContext().getSession().getProfile().getCode();
		// The request key is the current subject code followed by a fixed suffix. The chapter is
		// identified by the paper's priority.
		examNetwork.getChapterTests(userId+"_QHTGTKB", chapter.getPriority(), new BankQuestionAltCallback(this, chapter, callback));
	}
	
	public final void loadWrongRedoCurveTests(int id, String method, Handler callback)
	{
		examNetwork.getWrongRedoCurveTests(id, method, new ExamQuestionCallback(this, callback));
	}
	
	/**
	 * 按编号获取试题
	 * @param chapter 章节
	 * @param ids 试题编号
	 */
	public final void loadTestsByIds(Paper chapter, String ids, Handler callback)
	{
		// The chapter goes into the callback together with the Handler, so the loaded questions
		// can be matched to it. The ids string is sent as given.
		examNetwork.getTopicsByIds(ids, new BankQuestionThrowableCallback(this, chapter, callback));
	}
	
	/**
	 * 按章节编号分页加载试题
	 * @param chapterId 章节编号
	 * @param duanId 模考试题段号
	 */
	public final void loadExamPage(String chapterId, int duanId, Handler callback)
	{
		String userId = getAppContext().getSession().getProfile().getCode();
		// The path joins the segments with "/", for example subject "101", chapterId "55" and
		// duanId 2 give "101/55/20/2/0". The 20 and the trailing 0 are fixed.
		String param = userId+"/"+chapterId+"/20/"+duanId+"/0";
		examNetwork.getMyCollectionContent(param, new ExamQuestionAltCallback(this, callback));
	}
	
	/**
	 * 移除错题重做试题
	 * @param testIds 试题编号
	 */
	public final void removeWrongRedoTest(String testIds, Handler callback)
	{
		examNetwork.removeWrongRedoTest(testIds, new BodyObjectCallback(this, callback));
	}
	
	/**
	 * 提交试题
	 * @param topicCounts 各题型的题数
	 * @param type 类型
	 */
	public final void submitAnswers(List topicCounts, String type, Handler callback)
	{
		// topicCounts is a raw List passed straight to the request. Its element type is not
		// checked here.
		examNetwork.postVirtualExam(topicCounts, type, new PracticeQuestionCallback(this, callback));
	}
	
	
	/**
	 * 搜索试题
	 * @param subjectIds 科目编号
	 * @param keyword 关键字
	 * @param pageIndex 页码
	 */
	public final void searchQuestions(String subjectIds, String keyword, int pageIndex, Handler callback)
	{
		String userId = getAppContext().getSession().getProfile().getCode();
		// The current subject code is sent along with the caller's subject ids, keyword and page
		// index.
		examNetwork.searchQuestions(userId, subjectIds, keyword, pageIndex, new ExamMessageCallback(this, callback));
	}
	
	/**
	 * 按试题唯一编号删除收藏
	 * @param questionId 试题唯一编号
	 */
	public final void deleteMyCollection(String questionId, Handler callback)
	{
		examNetwork.deleteMyCollection(questionId, new BodyObjectExceptionCallback(this, callback));
	}
	
	public final List getQuestionsByIds(String ids)
	{
		// This is a synchronous read from the local question database, unlike the callback-based
		// network methods.
		return questionDao.getChapters(ids);
	}
	
	/**
	 * 解析考试记录中的试题并设置到试卷
	 */
	public final Paper loadSessions(String response, Paper paper) throws JSONException
	{
		JSONObject json;
		// Unlike getChapterList, a JSONException here is thrown to the caller and is not shown.
		json = new JSONObject(response);
		List<ExamRecord2> result = new ArrayList<ExamRecord2>();
		JSONObject body = json.getJSONObject("Body");	
		//获得当前任务所包含的考试记录
		JSONArray sessions = body.getJSONArray("Sessions");
		// Sessions are handled in array order, and each parser appends to the same list. The final
		// question order therefore follows the session order.
		for (int i=0; i<sessions.length(); i++) {
			JSONObject session = sessions.getJSONObject(i);
			// Types are compared ignoring case. A session whose Type matches none of these
			// branches adds no questions.
			if(session.getString("Type").equalsIgnoreCase("ATEST")){
				parseATests(session, result);
			}else if(session.getString("Type").equalsIgnoreCase("BTEST")){
				parseBTests(session, result);
			}else if(session.getString("Type").equalsIgnoreCase("A3TEST")){
				parseA3Tests(session, result);
			}else if(session.getString("Type").equalsIgnoreCase("JDTest")){
				parseJdTests(session, result);
			}else if(session.getString("Type").equalsIgnoreCase("XTest")){
				parseXTests(session, result);
			}else if(session.getString("Type").equalsIgnoreCase("TKTest")){
				parseTkTests(session, result);
			}else if(session.getString("Type").equalsIgnoreCase("PDTest")){
				parsePdTests(session, result);
			}
		}
		//设置试题
		paper.setQuestions(result);
		// The parsed list replaces the paper's questions, and the same paper object is returned.
		return paper;
	}
	
	public final long deleteRecord(long nodeId)
	{
		// The count returned by the record store is passed through unchanged.
		return nodeDao.deleteRecord(nodeId);
	}
	
	/**
	 * 获取所有存档节点
	 * @return
	 */
	public final List getAllNodes() {
		return nodeDao.listRecords();
	}
	
	/**
	 * 保存类型节点
	 * @param node
	 * @return
	 */
	public final long saveNodeOfType(Paper node) {
		// Only type 1 is saved, as an answer record. Any other type returns -1 without writing
		// anything.
		long row = -1;
		int type = node.getType();
		switch (type) {
			case 1:
				row = nodeDao.saveAnswerRecord(node);
				break;
		}
		return row;
	}	
	
	/**
	 * 获取所有试题段信息
	 * @return
	 */
	public final List getAllQuestions() {
		return questionDao.getAllChapters();
	}
	
	/**
	 * 保存试卷记录，以下类型不保存
	 */
	public final long saveNode(Paper node) throws IOException
	{
		long row = -1;
		int type = node.getType();
		
		// Types 4, 7, 10, 11 and 12 return -1 without touching the store. Every other type is
		// saved as an exam record.
		switch (type) {
			case 4:
			case 7:
			case 10:
			case 11:
			case 12:
				return row;
		}
		return nodeDao.saveExamRecord(node); 
	}

	public final Paper getNode(long nodeId)
	{
		// The paper is loaded by its store id. This is the read counterpart of saveNode.
		return nodeDao.getExamRecord(nodeId);
	}
	
	/**
	 * 获取错题重做章节
	 * @param callback 调用界面
	 */
	public final void loadWrongRedoChapters(Handler callback)
	{
		examNetwork.getWrongRedoChapter(new SubjectCallback(this, callback));
	}
	
	/**
	 * 发送试卷请求
	 * @param paper 试卷
	 * @param callback 调用界面
	 */
	public final void sendPaper(Paper paper, Handler callback) throws java.io.UnsupportedEncodingException, org.json.JSONException
	{
		// The encoding and JSON exceptions are declared, not handled, so the caller must deal with
		// them.
		examNetwork.submitTest(paper, new SubmitAnswerCallback(this, callback));
	}
	
	/**
	 * 随机抽取试题
	 * @param callback 调用界面
	 */
	public final void loadRandomTest(Paper paper, Handler callback)
	{
		// The target paper travels inside BankQuestionCallback with the Handler. No id or subject
		// is sent.
		examNetwork.getRandomTest(new BankQuestionCallback(this, paper, callback));
	}
	
	/**
	 * 获取错题重做曲线列表
	 * @param callback 调用界面
	 */
	public final void loadWrongRedoCurveList(Handler callback)
	{
		examNetwork.getWrongRedoCurveList(new SubjectSendCallback(this, callback));
	}

	/**
	 * 获取题型
	 * @param callback 调用界面
	 */
	public final void loadTopicTypes(String appEName, Handler callback)
	{
		examNetwork.getTopicTypes(appEName, new StyleListCallback(this, callback));
	}

	/**
	 * Builds one question node for each id in "ATestid". Its options come from the content's
	 * "Items", keyed by Name.
	 */
	private void parseATests(JSONObject json, List result) throws JSONException {
		String atest = json.getString("ATestid");
		// Both strings are split on commas. The first gives the ids to load, the second the ids to
		// compare against when setting the level.
		String [] atests = atest.split(",");
		String dtest = json.getString("ATest");
		String [] dtests = dtest.split(",");
		
		boolean first = true;
		for (int i=0; i<atests.length; i++) {
			// An id that is not a plain integer makes parseInt throw NumberFormatException, which
			// ends the whole loadSessions call.
			int atId = Integer.parseInt(atests[i]);
			JSONObject atestContent = questionDao.getTestContent(atId);
			// An id with no stored content adds no node and does not clear first. The next id that
			// is found still counts as the first of this session.
			if(atestContent == null)continue;
			
			ExamRecord2 node = new ExamRecord2();
			// The count is the node's index across all sessions. For example, if three nodes were
			// added before, this node gets 3.
			node.setCount(result.size());
			// Only the first node added from this session is marked as finished.
			node.setFinished(first);
			node.setTitle(json.getString("Type"));
			node.setDescription(json.getString("Style"));
			node.setSubject(json.getString("Description"));
			// The total holds the id taken from the list, while the score holds the "ID" read from
			// the loaded content.
			node.setTotal(atId);
			node.setRatio(json.getDouble("Score"));
			node.setScore(atestContent.getInt("ID"));
			node.setTime(atestContent.getString("Title"));
			node.setAuthor(atestContent.getString("Answer"));
			node.setRemark(atestContent.getString("Explain"));
			
			JSONArray items = atestContent.getJSONArray("Items");
			for (int j=0; j<items.length(); j++) {
				JSONObject item = items.getJSONObject(j);
				// A later item with the same Name overwrites the earlier option in extras.
				node.getExtras().put(item.getString("Name"), item.getString("Text"));
			}
			
			// Level 3 is set when HtmlImageHelper.containsInt finds the id among the second list's
			// entries. Otherwise the level is left unchanged.
			if(HtmlImageHelper.containsInt(dtests, atId)){
				node.setLevel(3);
			}
			result.add(node);
			first = false;
		}
	}
	
	/**
	 * Each id loads one shared stem, and each entry in its "Items" becomes its own node. All of
	 * those nodes carry the same id in total and the same FrontTitle in name.
	 */
	private void parseBTests(JSONObject json, List result) throws JSONException {
		String btest = json.getString("BTestid");
		String [] btests = btest.split(",");
		String dtest = json.getString("BTest");
		String [] dtests = dtest.split(",");
		
		boolean first = true;
		for (int i=0; i<btests.length; i++) {
			int btId = Integer.parseInt(btests[i]);
			
			JSONObject btestContent = questionDao.getTestContent(btId);
			if(btestContent == null)continue;
			JSONArray items = btestContent.getJSONArray("Items");
			for (int j=0; j<items.length(); j++) {
				ExamRecord2 node = new ExamRecord2();
				node.setCount(result.size());
				node.setTotal(btId);
				node.setFinished(first);
				node.setTitle(json.getString("Type"));
				node.setDescription(json.getString("Style"));
				node.setRatio(json.getDouble("Score"));
				node.setSubject(json.getString("Description"));
				// first is cleared before the node is finished, so even within one stem only the
				// first item is marked.
				first = false;
				
				JSONObject item = items.getJSONObject(j);
				node.setScore(item.getInt("ID"));//第j题的id
				node.setTime(item.getString("Title"));//第j题的题目
				node.setAuthor(item.getString("Answer"));//第j题的答案
				node.setName(btestContent.getString("FrontTitle"));
				node.setRemark(item.getString("Explain"));//第j题的解释
				
				//获取选项
				JSONArray aitems = btestContent.getJSONArray("ChoiseItems");
				for (int k=0; k<aitems.length(); k++) {
					JSONObject aitem = aitems.getJSONObject(k);
					node.getExtras().put(aitem.getString("Name"), aitem.getString("Text"));
				}
				//在出错列表中的试题做标记
				if(HtmlImageHelper.containsInt(dtests, btId)){
					node.setLevel(3);
				}
				result.add(node);
			}
		}
	}
	
	/**
	 * Like parseBTests, each id gives one node per item. Here, though, each item's options come
	 * from that item's own "Items" array.
	 */
	private void parseA3Tests(JSONObject json, List result) throws JSONException {
		String a3test = json.getString("A3Testid");
		String [] a3tests = a3test.split(",");
		String dtest = json.getString("A3Test");
		String [] dtests = dtest.split(",");
		
		boolean first = true;
		for (int i=0; i<a3tests.length; i++) {
			int a3tId = Integer.parseInt(a3tests[i]);
			
			JSONObject a3testContent = questionDao.getTestContent(a3tId);
			if(a3testContent == null)continue;
			JSONArray items = a3testContent.getJSONArray("Items");
			for (int j=0; j<items.length(); j++) {
				JSONObject item = items.getJSONObject(j);
				ExamRecord2 node = new ExamRecord2();
				node.setCount(result.size());
				node.setTotal(a3tId);
				node.setFinished(first);
				node.setTitle(json.getString("Type"));
				node.setDescription(json.getString("Style"));
				node.setSubject(json.getString("Description"));
				node.setRatio(json.getDouble("Score"));
				node.setName(a3testContent.getString("FrontTitle"));
				node.setScore(item.getInt("ID"));//第j题的id
				node.setTime(item.getString("Title"));//第j题的题目
				node.setAuthor(item.getString("Answer"));//第j题的答案
				node.setRemark(item.getString("Explain"));//第j题的解释
				first = false;
				if(HtmlImageHelper.containsInt(dtests, a3tId)){
					node.setLevel(3);
				}
				//获取选项
				JSONArray aitems = item.getJSONArray("Items");
				for (int k=0; k<aitems.length(); k++) {
					JSONObject aitem = aitems.getJSONObject(k);
					node.getExtras().put(aitem.getString("Name"), aitem.getString("Text"));
				}
				
				result.add(node);
			}
		}
	}
	
	/**
	 * Questions of this type get no option extras, and each id gives exactly one node.
	 */
	private void parseJdTests(JSONObject json, List result) throws JSONException {
		String jdtest = json.getString("JDTestid");
		String [] jdtests = jdtest.split(",");
		String dtest = json.getString("JDTest");
		String [] dtests = dtest.split(",");
		
		boolean first = true;
		for (int i=0; i<jdtests.length; i++) {
			int jdtId = Integer.parseInt(jdtests[i]);
			JSONObject jdtestContent = questionDao.getTestContent(jdtId);
			if(jdtestContent == null)continue;
			ExamRecord2 node = new ExamRecord2();
			node.setCount(result.size());
			node.setTotal(jdtId);
			node.setFinished(first);
			node.setRatio(json.getDouble("Score"));
			node.setTitle(json.getString("Type"));
			node.setDescription(json.getString("Style"));
			node.setSubject(json.getString("Description"));
			node.setTime(jdtestContent.getString("Title"));//试题的题目
			node.setScore(jdtestContent.getInt("ID"));//试题的id
			node.setAuthor(jdtestContent.getString("Answer"));//试题的答案
			node.setRemark(jdtestContent.getString("Explain"));//试题的解释
			
			if(HtmlImageHelper.containsInt(dtests, jdtId))
				node.setLevel(3);
			
			result.add(node);
			first = false;
		}
	}
	
	/**
	 * One node per id, with options from the content's "Items", built the same way as in
	 * parseATests.
	 */
	private void parsePdTests(JSONObject json, List result) throws JSONException {
		String pdtest = json.getString("PDTestid");
		String [] pdtests = pdtest.split(",");
		String dtest = json.getString("PDTest");
		String [] dtests = dtest.split(",");
		
		boolean first = true;
		for (int i=0; i<pdtests.length; i++) {
			int pdId = Integer.parseInt(pdtests[i]);
			JSONObject pdtestContent = questionDao.getTestContent(pdId);
			if(pdtestContent == null)continue;
			ExamRecord2 node = new ExamRecord2();
			node.setCount(result.size());
			node.setFinished(first);
			node.setRatio(json.getDouble("Score"));
			node.setTitle(json.getString("Type"));
			node.setDescription(json.getString("Style"));
			node.setSubject(json.getString("Description"));
			node.setTotal(pdId);
			node.setScore(pdtestContent.getInt("ID"));//试题的id
			node.setTime(pdtestContent.getString("Title"));//试题的题目
			node.setAuthor(pdtestContent.getString("Answer"));//试题的答案
			node.setRemark(pdtestContent.getString("Explain"));//试题的解释
			
			JSONArray items = pdtestContent.getJSONArray("Items");
			for (int j=0; j<items.length(); j++) {
				JSONObject item = items.getJSONObject(j);
				node.getExtras().put(item.getString("Name"), item.getString("Text"));
			}

			if(HtmlImageHelper.containsInt(dtests, pdId))
				node.setLevel(3);
			
			result.add(node);
			
			first = false;
		}
	}
	
	private void parseXTests(JSONObject json, List result) throws JSONException {
		System.out.println(json);
		String xtest = json.getString("XTestid");
		String [] xtests = xtest.split(",");
		String dtest = json.getString("XTest");
		String [] dtests = dtest.split(",");
		
		boolean first = true;
		for (int i=0; i<xtests.length; i++) {
			int xId = Integer.parseInt(xtests[i]);
			JSONObject xtestContent = questionDao.getTestContent(xId);
			if(xtestContent == null)continue;
			System.out.println("testJson:"+xtestContent);
			ExamRecord2 node = new ExamRecord2();
			node.setCount(result.size());
			node.setTotal(xId);
			node.setFinished(first);
			node.setRatio(json.getDouble("Score"));
			node.setTitle(json.getString("Type"));
			node.setDescription(json.getString("Style"));
			node.setSubject(json.getString("Description"));
			node.setTime(xtestContent.getString("Title"));//试题的题目
			node.setScore(xtestContent.getInt("ID"));//试题的id
			node.setAuthor(xtestContent.getString("Answer"));//试题的答案
			node.setRemark(xtestContent.getString("Explain"));//试题的解释
			
			//在出错列表中的试题做标记
			if(HtmlImageHelper.containsInt(dtests, xId)){
				node.setLevel(3);
			}
			
			// The options are filled after the level is set. The two steps do not depend on each
			// other.
			JSONArray items = xtestContent.getJSONArray("Items");
			for (int j=0; j<items.length(); j++) {
				JSONObject item = items.getJSONObject(j);
				node.getExtras().put(item.getString("Name"), item.getString("Text"));
			}
			
			result.add(node);
			
			first = false;
		}
	}

	/**
	 * Like parseJdTests, one node per id and no option extras.
	 */
	private void parseTkTests(JSONObject json, List result) throws JSONException {
		String tktest = json.getString("TKTestid");
		String [] tktests = tktest.split(",");
		String dtest = json.getString("TKTest");
		String [] dtests = dtest.split(",");
		
		boolean first = true;
		for (int i=0; i<tktests.length; i++) {
			int tkId = Integer.parseInt(tktests[i]);
			
			JSONObject tktestContent = questionDao.getTestContent(tkId);
			if(tktestContent == null)continue;
			ExamRecord2 node = new ExamRecord2();
			node.setCount(result.size());
			node.setTotal(tkId);
			node.setFinished(first);
			node.setRatio(json.getDouble("Score"));
			node.setTitle(json.getString("Type"));
			node.setDescription(json.getString("Style"));
			node.setSubject(json.getString("Description"));
			node.setTime(tktestContent.getString("Title"));//试题的题目
			node.setScore(tktestContent.getInt("ID"));//试题的id
			node.setAuthor(tktestContent.getString("Answer"));//试题的答案
			node.setRemark(tktestContent.getString("Explain"));//试题的解释
					
			//在出错列表中的试题做标记
			if(HtmlImageHelper.containsInt(dtests, tkId)){
				node.setLevel(3);
			}
			result.add(node);
			
			first = false;
		}
	}
}
