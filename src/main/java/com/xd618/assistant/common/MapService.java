/*
 * Builds the parameter maps for this app's requests, with one static method per request kind. Each
 * method creates a new HashMap, copies its arguments in under fixed string keys and returns the
 * map, so calls share no state and need no particular order. Most methods drop an argument only
 * when it is null, so an empty string is still sent. The three order builders that read from a
 * request bean instead skip any value that AppUtils.isStringEmpty flags. Several methods send a
 * value under a key that differs from its parameter name.
 */
package com.xd618.assistant.common;

import com.xd618.assistant.bean.ConfirmOrderReqBean;
import com.xd618.assistant.bean.ConfirmOrderReqJZBean;
import com.xd618.assistant.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields and only static methods, so there is nothing to construct or initialise. Because
 * HashMap keeps no insertion order, the order of the put calls in each method does not fix the
 * order in which the entries are later iterated.
 */
public class MapService {

	/**
	 * 登录请求
	 * 
	 * @param ei_code
	 *            企业code
	 * @param emp_code
	 *            员工code
	 * @param emp_pwd
	 *            登录密码
	 * @return
	 */
	public static Map<String, String> loginParam(String ei_code, String emp_code, String emp_pwd) {
		// Login sends no token, unlike most builders here. A null argument leaves its key out
		// rather than mapping it to null: for example, loginParam("A", null, "p") yields a
		// two-entry map with ei_code and emp_pwd.
		Map<String, String> params = new HashMap<String, String>();
		if (ei_code != null)
			params.put("ei_code", ei_code);
		if (emp_code != null)
			params.put("emp_code", emp_code);
		if (emp_pwd != null)
			params.put("emp_pwd", emp_pwd);
		return params;
	}

	/**
	 * 传token请求
	 * 
	 * @return
	 */
	public static Map<String, String> tokenParam(String token) {
		// With a null token the result is an empty map, not null, so a caller can always add more
		// keys to it.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		return params;
	}
	
	/**
	 * 传refresh_token请求
	 */
	public static Map<String,String> refreshTokenParam(String refresh_token){
		// Takes no token at all, so the map holds at most the single refresh_token entry.
		Map<String,String> params = new HashMap<String,String>();
		if (refresh_token != null) {
			params.put("refresh_token", refresh_token);
		}
		return params;
	}


	/**
	 * 传token,页标请求
	 * 
	 * @return
	 */
	public static Map<String, String> tokenTPageParam(String token, String pageIndex) {
		// pageIndex arrives as a String, so the caller does any number formatting; nothing here
		// checks that it is numeric or positive.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (pageIndex != null)
			params.put("pageIndex", pageIndex);
		return params;
	}

	/**
	 * 获取会员回访接口
	 * 
	 * @param token
	 * @param pageIndex
	 * @param rtsDay
	 * @param vipType
	 * @return
	 */
	public static Map<String, String> consumptionVisitParam(String token, String pageIndex, String rtsDay,
			String vipType) {
		// Each of the four keys has its own null check, so any subset of the filters can be sent,
		// from none to all four.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (pageIndex != null)
			params.put("pageIndex", pageIndex);
		if (rtsDay != null)
			params.put("rtsDay", rtsDay);
		if (vipType != null)
			params.put("vipType", vipType);
		return params;
	}

	/**
	 * 无上下架的备货预约单列表
	 * 
	 * @return
	 */
	public static Map<String, String> reservationsListParam(String token, String pageIndex, String ltState) {
		// Uses the same token and pageIndex pair as the other paged lists, and passes ltState
		// through unchanged; queryGoodsParam sends ltState under the same key.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (pageIndex != null)
			params.put("pageIndex", pageIndex);
		if (ltState != null)
			params.put("ltState", ltState);
		return params;
	}

	/**
	 * 无上下架的服务预约单列表
	 * 
	 * @param token
	 * @param pageIndex
	 * @return
	 */
	public static Map<String, String> reservationsServiceListParam(String token, String pageIndex, String osiId,
			String pageSize) {
		// This is the only paged list builder that also accepts a pageSize key. It keys the
		// service by camelCase osiId.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (pageIndex != null)
			params.put("pageIndex", pageIndex);
		params.put("osiId", osiId);
		if (pageSize != null)
			params.put("pageSize", pageSize);
		return params;
	}

	/**
	 * 获取无上下架的服务预约内容
	 * 
	 * @param token
	 * @param osir_id
	 * @return
	 */
	public static Map<String, String> reservationsServiceDetailParam(String token, String osir_id) {
		// The detail key is snake_case osir_id, which matches dispTryServiceParam and differs from
		// the camelCase osiId of the list builder above.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (osir_id != null)
			params.put("osir_id", osir_id);
		return params;
	}

	/**
	 * 试用服务预约接口
	 * 
	 * @return
	 */
	public static Map<String, String> dispTryServiceParam(String token, String osir_id, String state) {
		// Pairs the same osir_id key as the detail request with a state value that is passed
		// through as given and not checked against any set of values.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (osir_id != null)
			params.put("osir_id", osir_id);
		if (state != null)
			params.put("state", state);
		return params;
	}

	/**
	 * 无上下架的预约内容接口
	 * 
	 * @param token
	 * @param lt_id
	 * @return
	 */
	public static Map<String, String> reservationsDetailParam(String token, String lt_id) {
		// Uses lt_id as its key, the same key dispTryParam sends.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (lt_id != null)
			params.put("lt_id", lt_id);
		return params;
	}

	/**
	 * 试用接口
	 * 
	 * @param token
	 * @param lt_id
	 * @return
	 */
	public static Map<String, String> dispTryParam(String token, String lt_id, String state) {
		// Mirrors dispTryServiceParam but uses lt_id instead of osir_id. The state string is not
		// validated here.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (lt_id != null)
			params.put("lt_id", lt_id);
		if (state != null)
			params.put("state", state);
		return params;
	}

	/**
	 * Builds a paged list filtered by type, using the same three keys as reservationsParam: token,
	 * pageIndex and type.
	 */
	public static Map<String, String> consumptionVisitAlreadyParam(String token, String pageIndex, String type) {
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (pageIndex != null)
			params.put("pageIndex", pageIndex);
		if (type != null)
			params.put("type", type);
		return params;
	}

	/**
	 * 首页待办数量接口
	 * 
	 * @param token
	 * @param type
	 * @return
	 */
	public static Map<String, String> selectVisitCount(String token, String type) {
		// The name has no Param suffix, but the method works like the others: it sets token and
		// type, and leaves each out when null.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (type != null)
			params.put("type", type);
		return params;
	}

	/**
	 * 会员详情回访，修改个人信息接口
	 * 
	 * @param token
	 * @param name
	 * @param gender
	 * @param birthday
	 * @param mobile
	 * @param remark
	 * @param resume
	 * @return
	 */
	public static Map<String, String> updateMemberInfo(String token, String name, String gender, String birthday,
			String mobile, String remark, String resume) {
		// All seven fields are optional. A caller updating only some fields passes null for the
		// rest, and those keys are then absent. Passing an empty string instead sends the key with
		// an empty value.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (name != null)
			params.put("name", name);
		if (gender != null)
			params.put("gender", gender);
		if (birthday != null)
			params.put("birthday", birthday);
		if (mobile != null)
			params.put("mobile", mobile);
		if (remark != null)
			params.put("remark", remark);
		if (resume != null)
			params.put("resume", resume);
		return params;
	}

	/** 修改密码接口 */

	public static Map<String, String> updatePasswordParam(String token, String oldPwd, String newPwd) {
		// Both passwords are put into the map exactly as given. Nothing here hashes, trims or
		// compares them, so any such step must happen before this call.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (oldPwd != null)
			params.put("oldPwd", oldPwd);
		if (newPwd != null)
			params.put("newPwd", newPwd);
		return params;
	}

	/**
	 * 巡查接口
	 * 
	 * @param token
	 * @param isShow
	 *            是否显示在前端
	 * @param vipSyn
	 *            会员同步
	 * @return
	 */
	public static Map<String, String> updateSelectParam(String token, String isShow, String vipSyn) {
		// isShow keeps its own name as the key, but the member-sync flag does not; see below.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (isShow != null)
			params.put("isShow", isShow);
		// The key differs from the parameter name: the vipSyn argument is stored as regVipSync.
		if (vipSyn != null)
			params.put("regVipSync", vipSyn);
		return params;
	}

	/**
	 * 意见反馈接口
	 * 
	 * @return
	 */
	public static Map<String, String> feedBackParam(String token, String feedBack) {
		// The feedback text is sent whole under feedBack, with no length limit or trimming applied
		// here.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (feedBack != null)
			params.put("feedBack", feedBack);
		return params;
	}

	/**
	 * 荐客详情列表接口
	 * 
	 * @param token
	 * @param pageIndex
	 * @param status
	 * @return
	 */
	public static Map<String, String> recommendMemberListParam(String token, String pageIndex, String status) {
		// Has the same paged shape as the other list builders, with status as the filter key.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (pageIndex != null)
			params.put("pageIndex", pageIndex);
		if (status != null)
			params.put("status", status);
		return params;
	}

	/**
	 * 荐此客户详情
	 * 
	 * @param token
	 * @param miId
	 * @return
	 */
	public static Map<String, String> getMemberInfo(String token, String miId) {
		// Looks the member up by miId, the same key that saveMemberInfo and addRemark send.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (miId != null)
			params.put("miId", miId);
		return params;
	}

	/**
	 * 补充客户信息
	 */

	public static Map<String, String> saveMemberInfo(String token, String miId, String miHeight, String miBodyWeight,
			String miBloodType, String miBust, String miWaist, String miHips, String miFootType, String miSize) {
		// Measurements such as miHeight and miBodyWeight are plain strings, so the caller decides
		// units and number format. Passing null for, say, miBust and miWaist gives a map without
		// those two keys while the remaining measurements are still sent.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (miId != null)
			params.put("miId", miId);
		if (miHeight != null)
			params.put("miHeight", miHeight);
		if (miBodyWeight != null)
			params.put("miBodyWeight", miBodyWeight);
		if (miBloodType != null)
			params.put("miBloodType", miBloodType);
		if (miBust != null)
			params.put("miBust", miBust);
		if (miWaist != null)
			params.put("miWaist", miWaist);
		if (miHips != null)
			params.put("miHips", miHips);
		if (miFootType != null)
			params.put("miFootType", miFootType);
		if (miSize != null)
			params.put("miSize", miSize);
		return params;
	}

	/**
	 * 获取活动列表和详情
	 * 
	 * @param eiId
	 *            企业id
	 * @param siCode
	 *            门店code
	 * @param empId
	 *            员工id（筛选显示小店负责活动区分用）
	 * @param empCode
	 *            员工code（筛选显示门店负责活动区分用）
	 */

	public static Map<String, String> getWebViewContent(String eiId, String siCode, String empId, String empCode) {
		// Sends no token; the request is scoped by the company, store and employee identifiers
		// instead. empId and empCode are separate keys, and either can be left out by passing
		// null.
		Map<String, String> params = new HashMap<String, String>();
		if (eiId != null)
			params.put("eiId", eiId);
		if (siCode != null)
			params.put("siCode", siCode);
		if (empId != null)
			params.put("empId", empId);
		if (empCode != null)
			params.put("empCode", empCode);
		return params;
	}

	/**
	 * 排行详情
	 * 
	 * @param token
	 * @param empCode
	 * @param flag
	 * @return
	 */
	public static Map<String, String> getRankDetail(String token, String empCode, String flag) {
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		// empCode is sent as snake_case emp_code, the same key loginParam uses, not as empCode.
		if (empCode != null)
			params.put("emp_code", empCode);
		if (flag != null)
			params.put("flag", flag);
		return params;
	}

	/**
	 * 
	 * 我的会员列表
	 * 
	 * */
	public static Map<String, String> queryMyMemberListParam(String token, String searchCondition, String pageIndex,
			String orderBy, String order) {
		// orderBy and order are independent keys. Nothing here pairs them, so a caller can send
		// orderBy without order, or the reverse.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (searchCondition != null)
			params.put("searchCondition", searchCondition);
		if (pageIndex != null)
			params.put("pageIndex", pageIndex);
		if (orderBy != null)
			params.put("orderBy", orderBy);
		if (order != null)
			params.put("order", order);

		return params;
	}

	/**
	 * 添加会员信息接口
	 * 
	 * @param token
	 * @param cardCode
	 * @param name
	 * @param gender
	 * @param mobile
	 * @param mtCode
	 * @param birthday
	 * @param sourceTel
	 * @param remark
	 * @param cardId
	 * @return
	 */
	public static Map<String, String> AddMemberInfoParam(String token, String cardCode, String name, String gender,
			String mobile, String mtCode, String birthday, String sourceTel, String remark, String cardId) {
		// Each of the ten optional values is copied under its own parameter name. cardCode and
		// cardId are separate keys, so swapping the two arguments would send each value under the
		// wrong key without any error.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (cardCode != null)
			params.put("cardCode", cardCode);
		if (name != null)
			params.put("name", name);
		if (gender != null)
			params.put("gender", gender);
		if (mobile != null)
			params.put("mobile", mobile);
		if (mtCode != null)
			params.put("mtCode", mtCode);
		if (birthday != null)
			params.put("birthday", birthday);
		if (sourceTel != null)
			params.put("sourceTel", sourceTel);
		if (remark != null)
			params.put("remark", remark);
		if (cardId != null)
			params.put("cardId", cardId);
		return params;
	}

	/**
	 * 修改会员信息接口
	 * 
	 * @param token
	 * @param miId
	 * @param mobile
	 * @param mtCode
	 * @param name
	 * @param gender
	 * @param birthday
	 * @param remark
	 * @return
	 */
	public static Map<String, String> updateMemberInfoParam(String token, String miId, String mobile, String mtCode,
			String name, String gender, String birthday, String remark) {
		// Identifies the member by miId and otherwise sends the same name, gender, mobile, mtCode,
		// birthday and remark keys as AddMemberInfoParam. The puts follow a different order from
		// the parameters, which has no effect on a HashMap.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (miId != null)
			params.put("miId", miId);
		if (name != null)
			params.put("name", name);
		if (gender != null)
			params.put("gender", gender);
		if (mobile != null)
			params.put("mobile", mobile);
		if (mtCode != null)
			params.put("mtCode", mtCode);
		if (birthday != null)
			params.put("birthday", birthday);
		if (remark != null)
			params.put("remark", remark);
		return params;
	}

	/**
	 * 重点客户提醒
	 * 
	 * @param token
	 * @param saleType
	 *            排行依据（10 消费金额，30 消费次数，50 客单价，100 连带率）
	 * @return
	 */
	public static Map<String, String> getKeyMemberParam(String token, String saleType) {
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		// saleType is stored under the key num. For example, getKeyMemberParam(t, "30") yields a
		// map of token=t and num=30, with no saleType key.
		if (saleType != null)
			params.put("num", saleType);
		return params;

	}

	public static Map<String, String> getMemberFeatureParam(String token, String tags) {
		// tags is sent as one string; nothing here splits or joins values, so a caller with
		// several tags must join them first.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (tags != null)
			params.put("tags", tags);
		return params;
	}

	/**
	 * 会员类型列表
	 * 
	 * @param token
	 * @param pageIndex
	 * @param tags
	 * @return
	 */
	public static Map<String, String> getMemberTagsListParam(String token, String pageIndex, String tags) {
		// Paged like the other lists and filtered by the same tags key that getMemberFeatureParam
		// uses.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (pageIndex != null)
			params.put("pageIndex", pageIndex);
		if (tags != null)
			params.put("tags", tags);
		return params;
	}

	// 组列表
	public static Map<String, String> getMemberGroupListParam(String token, String pageIndex, String mgId) {
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (pageIndex != null)
			params.put("pageIndex", pageIndex);
		// mgId is sent as snake_case mg_id, unlike addMemberToGroupParam, which keeps the
		// camelCase mgId key.
		if (mgId != null)
			params.put("mg_id", mgId);
		return params;
	}

	// 添加分组
	public static Map<String, String> addMemberGroupParam(String token, String name) {
		// Sends only token and name; no group id key is included.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (name != null)
			params.put("name", name);
		return params;
	}

	public static Map<String, String> operationGroup(String token, String mgId, String mgName) {
		// Both group keys are snake_case, mg_id and mg_name, and either one is dropped when its
		// argument is null.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (mgId != null)
			params.put("mg_id", mgId);
		if (mgName != null)
			params.put("mg_name", mgName);
		return params;
	}

	// 移入移除分组

	public static Map<String, String> delGroupMemberParam(String token, String cardCode, String mgID) {
		// The key is mg_id; the capitalised mgID is only the parameter name. The member is
		// identified by cardCode.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (cardCode != null)
			params.put("cardCode", cardCode);
		if (mgID != null)
			params.put("mg_id", mgID);
		return params;
	}

	/**
	 * 删除备注接口
	 * 
	 * @param token
	 * @param vmrId
	 * @return
	 */
	public static Map<String, String> deleteRemark(String token, String vmrId) {
		// Deletes by vmrId alone; no member id is sent with it.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (vmrId != null)
			params.put("vmrId", vmrId);
		return params;
	}

	/**
	 * 增加备注信息
	 * 
	 * @param token
	 * @param miId
	 * @param vipRemark
	 * @param remindDate
	 * @return
	 */
	public static Map<String, String> addRemark(String token, String miId, String vipRemark, String remindDate) {
		// remindDate is passed through as text, so the caller sets its date format; nothing here
		// parses or checks it.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (miId != null)
			params.put("miId", miId);
		if (vipRemark != null)
			params.put("vipRemark", vipRemark);
		if (remindDate != null)
			params.put("remindDate", remindDate);
		return params;
	}

	/**
	 * 添加标签
	 * 
	 * @param token
	 * @param cardCode
	 * @param tagName
	 * @return
	 */
	public static Map<String, String> addTag(String token, String cardCode, String tagName) {
		// Tags are attached by cardCode and tagName, but delTagParam removes them by vmt_id, so
		// deleting a tag needs its id rather than its name.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (cardCode != null)
			params.put("cardCode", cardCode);
		if (tagName != null)
			params.put("tagName", tagName);
		return params;
	}

	/**
	 * 删除标签接口
	 * 
	 * @param token
	 * @param vmt_id
	 * @return
	 */
	public static Map<String, String> delTagParam(String token, String vmt_id) {
		// vmt_id is the only identifying key; no cardCode is sent.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (vmt_id != null)
			params.put("vmt_id", vmt_id);
		return params;
	}

	/**
	 * 查询标签接口
	 * 
	 * @param token
	 * @param cardCode
	 * @return
	 */
	public static Map<String, String> queryTagParam(String token, String cardCode) {
		// Reads the tags for a cardCode, the same key addTag writes with.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (cardCode != null)
			params.put("cardCode", cardCode);
		return params;
	}

	// 多选客户添加入组
	public static Map<String, String> addMemberToGroupParam(String token, String mgId, String cardCodes, String count) {

		// cardCodes and count are independent strings, and nothing here checks that count matches
		// the number of codes. The group key here is camelCase mgId, not mg_id.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (mgId != null)
			params.put("mgId", mgId);
		if (cardCodes != null)
			params.put("cardCodes", cardCodes);
		if (count != null)
			params.put("count", count);
		return params;

	}

	// 单选客户添加入组
	public static Map<String, String> addMemberToGroupSingleParam(String token, String mgIds, String cardCode) {

		// Sends one cardCode together with an mgIds key, which takes the place of the single mgId
		// used by the multi-select builder.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (mgIds != null)
			params.put("mgIds", mgIds);
		if (cardCode != null)
			params.put("cardCode", cardCode);
		return params;

	}

	// 智能圈人添加进组接口
	public static Map<String, String> addMemberToGroupSmartParam(String token, String name, String order,
			String remark, String where, String memberTypeCode, String buyCountMin, String buyCountMax, String buyMoneyMin,
			String buyMoneyMax, String tags, String buyDays, String buyDaysNo) {
		// All thirteen criteria are optional and stored under their own parameter names. Min and
		// max pairs such as buyCountMin and buyCountMax are not compared, so a min above its max
		// is sent as is.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (name != null)
			params.put("name", name);
		if (order != null)
			params.put("order", order);
		if (remark != null)
			params.put("remark", remark);
		if (where != null)
			params.put("where", where);
		if (memberTypeCode != null)
			params.put("memberTypeCode", memberTypeCode);
		if (buyCountMin != null)
			params.put("buyCountMin", buyCountMin);
		if (buyCountMax != null)
			params.put("buyCountMax", buyCountMax);
		if (buyMoneyMin != null)
			params.put("buyMoneyMin", buyMoneyMin);
		if (buyMoneyMax != null)
			params.put("buyMoneyMax", buyMoneyMax);
		if (tags != null)
			params.put("tags", tags);
		if (buyDays != null)
			params.put("buyDays", buyDays);
		if (buyDaysNo != null)
			params.put("buyDaysNo", buyDaysNo);
		return params;
	}

	// 查询会员购买的快照（小票）
	public static Map<String, String> queryMemberShopSnapParam(String token, String miId, String cardCode) {
		// Sends both miId and cardCode when they are given; either identifier can be null and is
		// then left out.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (miId != null)
			params.put("miId", miId);
		if (cardCode != null)
			params.put("cardCode", cardCode);
		return params;
	}

	// 查询购买的记录
	public static Map<String, String> queryMemberBuyList(String token, String cardCode, String pageIndex) {
		// Paged by pageIndex and keyed by cardCode only; miId is not part of this request.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (cardCode != null)
			params.put("cardCode", cardCode);
		if (pageIndex != null)
			params.put("pageIndex", pageIndex);
		return params;
	}

	/**
	 * 推送微信消息接口
	 * 
	 * @param token
	 * @param wxDesc
	 * @param usIds
	 * @param vistType
	 * @return
	 */
	public static Map<String, String> sendWeChatParam(String token, String wxDesc, String usIds, String vistType) {
		// Recipients go under usIds here, while sendSmsParam and sendVoucherParam use vipIds. All
		// three use the same vistType key spelling.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (wxDesc != null)
			params.put("wxDesc", wxDesc);
		if (usIds != null)
			params.put("usIds", usIds);
		if (vistType != null)
			params.put("vistType", vistType);
		return params;
	}

	/**
	 * 推送短信接口
	 * 
	 * @param token
	 * @param smsDesc
	 * @param vipIds
	 * @param vistType
	 * @param signName
	 * @return
	 */
	public static Map<String, String> sendSmsParam(String token, String smsDesc, String vipIds, String vistType,
			String signName) {
		// signName is the only key this builder adds beyond the shared set of token, recipients
		// and vistType, and it is left out when null.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null)
			params.put("token", token);
		if (smsDesc != null)
			params.put("smsDesc", smsDesc);
		if (vipIds != null)
			params.put("vipIds", vipIds);
		if (vistType != null)
			params.put("vistType", vistType);
		if (signName != null)
			params.put("signName", signName);
		return params;
	}

	/**
	 * 发送优惠券和端智券
	 * 
	 * @param token
	 * @param ocId
	 * @param vipIds
	 * @param vistType
	 * @return
	 */
	public static Map<String, String> sendVoucherParam(String token, String ocId, String vipIds, String vistType) {
		// ocId selects the voucher to send, and recipients use the vipIds key as in sendSmsParam.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (ocId != null) {
			params.put("ocId", ocId);
		}
		if (vipIds != null) {
			params.put("vipIds", vipIds);
		}
		if (vistType != null) {
			params.put("vistType", vistType);
		}
		return params;
	}

	/**
	 * 获取海报模板
	 * 
	 * @param token
	 * @param pageIndex
	 * @param searchinfo
	 * @return
	 */
	public static Map<String, String> queryHDZTParam(String token, String pageIndex, String searchinfo) {
		// searchinfo is sent verbatim, so an empty string still adds the key; passing null leaves
		// it out instead.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (pageIndex != null) {
			params.put("pageIndex", pageIndex);
		}
		if (searchinfo != null) {
			params.put("searchinfo", searchinfo);
		}
		return params;
	}

	/**
	 * 查询活动主体
	 * 
	 * @param token
	 * @param shareid
	 * @return
	 */
	public static Map<String, String> queryHDZTDetailParam(String token, String shareid) {
		// Looks up a detail by shareid. queryDPFAParam also writes a shareid key, filled from its
		// cpIds argument.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (shareid != null) {
			params.put("shareid", shareid);
		}
		return params;
	}

	/**
	 * 获取商家发型的推荐搭配方案如商品搭配/模特照/模板和二维码等
	 * 
	 * @param token
	 * @param vipIds
	 * @param cpIds
	 * @param vistType
	 * @return
	 */
	public static Map<String, String> queryDPFAParam(String token, String vipIds, String cpIds, String vistType) {
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (vipIds != null) {
			params.put("vipIds", vipIds);
		}
		if (cpIds != null) {
			// cpIds is stored under the key shareid, not cpIds.
			params.put("shareid", cpIds);
		}
		if (vistType != null) {
			params.put("vistType", vistType);
		}
		return params;
	}

	/**
	 * 获取商品列表
	 * 
	 * @param token
	 * @param ltState
	 * @param searchinfo
	 * @param pageIndex
	 * @return
	 */
	public static Map<String, String> queryGoodsParam(String token, String ltState, String searchinfo,
			String pageIndex) {
		// Combines the ltState filter, free-text searchinfo and a page index; each one is dropped
		// separately when null.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (ltState != null) {
			params.put("ltState", ltState);
		}
		if (searchinfo != null) {
			params.put("searchinfo", searchinfo);
		}
		if (pageIndex != null) {
			params.put("pageIndex", pageIndex);
		}
		return params;
	}

	/**
	 * 推送商品
	 * 
	 * @param token
	 * @param vipIds
	 * @param ptUuids
	 * @param vistType
	 * @return
	 */
	public static Map<String, String> SendGoodsParam(String token, String vipIds, String ptUuids, String vistType) {
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (vipIds != null) {
			params.put("vipIds", vipIds);
		}
		if (ptUuids != null) {
			// ptUuids is sent as ptId, so the key is singular even though the argument name is
			// plural.
			params.put("ptId", ptUuids);
		}
		if (vistType != null) {
			params.put("vistType", vistType);
		}
		return params;
	}

	/**
	 * 上下架预约单列表接口
	 * 
	 * @param token
	 * @param pageIndex
	 * @param type
	 * @return
	 */
	public static Map<String, String> reservationsParam(String token, String pageIndex, String type) {
		// Uses the same token, pageIndex and type keys as consumptionVisitAlreadyParam, so the two
		// maps differ only in their values.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (pageIndex != null) {
			params.put("pageIndex", pageIndex);
		}
		if (type != null) {
			params.put("type", type);
		}
		return params;
	}

	/**
	 * 查询某个会员的回访记录
	 * 
	 * @param token
	 * @param pageIndex
	 * @param cardCode
	 * @return
	 */
	public static Map<String, String> vipVisitRecordListParam(String token, String pageIndex, String cardCode) {
		// Lists one member's records by cardCode, page by page. With a null cardCode the map holds
		// only token and pageIndex.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (pageIndex != null) {
			params.put("pageIndex", pageIndex);
		}
		if (cardCode != null) {
			params.put("cardCode", cardCode);
		}
		return params;
	}

	/**
	 * 我的业绩详情
	 * 
	 * @param token
	 * @param yearmonth
	 * @param wa_id
	 * @return
	 */
	public static Map<String, String> getMyEarningDetailParam(String token, String yearmonth, String wa_id) {
		// yearmonth is sent as one string in whatever form the caller builds; wa_id keeps its
		// snake_case name.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (yearmonth != null) {
			params.put("yearmonth", yearmonth);
		}
		if (wa_id != null) {
			params.put("wa_id", wa_id);
		}
		return params;
	}

	/** 服务接待--扫描手机号或者会员卡 */
	public static Map<String, String> startReceptionParam(String token, String mobileOrCode, String YyType, String yyId) {
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (mobileOrCode != null) {
			params.put("mobileOrCode", mobileOrCode);
		}
		// The capitalised parameter YyType is stored under lower-case yyType. Keys match case
		// exactly, so this casing is the one that is sent.
		if (YyType != null) {
			params.put("yyType", YyType);
		}
		if (yyId != null) {
			params.put("yyId", yyId);
		}
		return params;
	}

	/** 根据手机号和会员卡选择会员 */
	public static Map<String, String> updateReceptionParam(String token, String mobileOrCode, String cardId) {
		// Shares the mobileOrCode key with startReceptionParam and adds cardId.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (mobileOrCode != null) {
			params.put("mobileOrCode", mobileOrCode);
		}
		if (cardId != null) {
			params.put("cardId", cardId);
		}
		return params;
	}

	/** 服务预约接待完成 */
	public static Map<String, String> finishReceptionParam(String token, String cardId) {
		// Sends only token and cardId. cardId is the same key that the cart, order and
		// pending-order builders below use.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (cardId != null) {
			params.put("cardId", cardId);
		}
		return params;
	}

	/** 服务预约选择商品下单 */
	public static Map<String, String> placeAnOrderReceptionParam(String token, String cardId, String scIds) {
		// scIds is sent as one string under a camelCase key, while the single-item cart builders
		// use sc_id.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (cardId != null) {
			params.put("cardId", cardId);
		}
		if (scIds != null) {
			params.put("scIds", scIds);
		}
		return params;
	}

	/** 删除购物车商品 */
	public static Map<String, String> deleteReceptionShopParam(String token, String scId) {
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (scId != null) {
			// scId is stored as sc_id. This builder sends no cardId, unlike the discount and
			// quantity builders that follow.
			params.put("sc_id", scId);
		}
		return params;
	}

	/** 扣减购物车商品 */
	public static Map<String, String> discountReceptionShopParam(String token, String cardId, String scId,String discount,String  discountType ) {
		// Combines cardId and sc_id with a discount value and its type; all four are optional
		// here.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (cardId != null) {
			params.put("cardId", cardId);
		}
		if (scId != null) {
			params.put("sc_id", scId);
		}
		if (discount != null) {
			// The discount argument is sent under the key count, not discount.
			params.put("count", discount);
		}
		if (discountType != null) {
			// The key is Type with a capital T. Since keys match
			// case exactly, a lowercase type would be a different key.
			params.put("Type", discountType);
		}

		return params;
	}

	/** 修改购物车商品数量 */
	public static Map<String, String> updateReceptionShopParam(String token, String cardId, String scId, String amount) {
		// amount carries the quantity as text. Nothing here checks that it is positive, so zero or
		// a negative string is sent unchanged.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (cardId != null) {
			params.put("cardId", cardId);
		}
		if (scId != null) {
			params.put("sc_id", scId);
		}
		if (amount != null) {
			params.put("amount", amount);
		}
		return params;
	}

	/** 试穿 */
	public static Map<String, String> tryDressParam(String token, String piNo, String crCode, String szCode, String bsCode, String cardId, String drfId) {
		// The product and variant codes become snake_case keys pi_no, cr_code, sz_code and
		// bs_code, and drfId becomes drf_id, while cardId stays camelCase.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (piNo != null) {
			params.put("pi_no", piNo);
		}
		if (crCode != null) {
			params.put("cr_code", crCode);
		}
		if (szCode != null) {
			params.put("sz_code", szCode);
		}
		if (bsCode != null) {
			params.put("bs_code", bsCode);
		}
		if (cardId != null) {
			params.put("cardId", cardId);
		}
		if (drfId != null) {
			params.put("drf_id", drfId);
		}
		return params;
	}
	
	/** 添加到购物车 */
	public static Map<String, String> addCartParam(String token, String piNo, String crCode, String szCode, String bsCode, String cardId, String amount) {
		// Uses the same snake_case product keys as tryDressParam, with amount in place of drf_id.
		// The two maps therefore match key for key except for that last field.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (piNo != null) {
			params.put("pi_no", piNo);
		}
		if (crCode != null) {
			params.put("cr_code", crCode);
		}
		if (szCode != null) {
			params.put("sz_code", szCode);
		}
		if (bsCode != null) {
			params.put("bs_code", bsCode);
		}
		if (cardId != null) {
			params.put("cardId", cardId);
		}
		if (amount != null) {
			params.put("amount", amount);
		}
		return params;
	}
	
	/** 获取试用优惠券 */
	public static Map<String, String> canUseYHQParam(String token, String yhqIds) {
		// The ids arrive as a single yhqIds string, so any list joining must happen before this
		// call.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (yhqIds != null) {
			params.put("yhqIds", yhqIds);
		}
		return params;
	}
	/** 获取试用端智券 */
	public static Map<String, String> canUseDZQParam(String token, String dzqIds) {
		// Same shape as canUseYHQParam, using the dzqIds key.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (dzqIds != null) {
			params.put("dzqIds", dzqIds);
		}
		return params;
	}
	
	/** 获取试用礼品卡 */
	public static Map<String, String> canUseCardParam(String token, String mobile) {
		// Looks cards up by mobile rather than by a card id.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (mobile != null) {
			params.put("mobile", mobile);
		}
		return params;
	}
	
	/** 检测卡密码是否正确 */
	public static Map<String, String> checkCardPassword(String token, String cd_id, String password) {
		// The password goes into the map as plain text, exactly as given; no hashing or masking
		// happens here.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (cd_id != null) {
			params.put("cd_id", cd_id);
		}
		if (password != null) {
			params.put("password", password);
		}
		return params;
	}
	/** 检测微信或现金券验证码是否正确 */
	public static Map<String, String> checkCodeParam(String token, String mobile, String chCode) {
		// Pairs mobile with chCode, and both are sent as given.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (mobile != null) {
			params.put("mobile", mobile);
		}
		if (chCode != null) {
			params.put("chCode", chCode);
		}
		return params;
	}
	
	/** 根据输入，设置商品实际售卖价格 */
	public static Map<String, String> updateCartPriceParam(String token, String cardId, String rlMoney) {
		// rlMoney is the same key that submitOrderParam and the confirm-order builders send, so
		// the price set here and the checkout amount share one name.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (cardId != null) {
			params.put("cardId", cardId);
		}
		if (rlMoney != null) {
			params.put("rlMoney", rlMoney);
		}
		return params;
	}
	

	/**
	 * 确认下单接口
	 * 
	 * @param token
	 * @param payType
	 * @param cardId
	 * @param dzqMoney
	 * @param yhqMoney
	 * @param hbMoney
	 * @param czkMoney
	 * @return
	 */
	public static Map<String, String> submitOrderParam(String token, String payType, String cardId, String dzqMoney,
			String yhqMoney, String hbMoney, String czkMoney, String accountMoney, String jfMoney, String sckMoney,
			String mlMoney, String rlMoney) {
		// All twelve values are optional and keyed by their parameter names. Nothing here adds up
		// the money values or checks them against a total; a null amount simply leaves its key
		// out.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (payType != null) {
			params.put("payType", payType);
		}
		if (cardId != null) {
			params.put("cardId", cardId);
		}
		if (dzqMoney != null) {
			params.put("dzqMoney", dzqMoney);
		}
		if (yhqMoney != null) {
			params.put("yhqMoney", yhqMoney);
		}
		if (hbMoney != null) {
			params.put("hbMoney", hbMoney);
		}
		if (czkMoney != null) {
			params.put("czkMoney", czkMoney);
		}
		if (accountMoney != null) {
			params.put("accountMoney", accountMoney);
		}
		if (jfMoney != null) {
			params.put("jfMoney", jfMoney);
		}
		if (sckMoney != null) {
			params.put("sckMoney", sckMoney);
		}
		if (mlMoney != null) {
			params.put("mlMoney", mlMoney);
		}
		if (rlMoney != null) {
			params.put("rlMoney", rlMoney);
		}
		return params;
	}

	/**
	 * 确认下单参数
	 * @return
	 */
	public static Map<String, String> confirmOrder(ConfirmOrderReqBean confirmOrderReqBean) {
		// Reads from a request bean instead of separate arguments, so a null bean throws
		// NullPointerException at the first getter. Each field is skipped whenever
		// AppUtils.isStringEmpty returns true for it, whereas the argument builders skip only
		// null.
		Map<String, String> params = new HashMap<String, String>();
		if (!AppUtils.isStringEmpty(confirmOrderReqBean.getToken())) {
			params.put("token", confirmOrderReqBean.getToken());
		}
	    if (!AppUtils.isStringEmpty(confirmOrderReqBean.getCardId())){
			params.put("cardId", confirmOrderReqBean.getCardId());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqBean.getRcId())) {
			params.put("rcId", confirmOrderReqBean.getRcId());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqBean.getVdrId())) {
			params.put("vdrId", confirmOrderReqBean.getVdrId());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqBean.getJfAmount())) {
			params.put("jfAmount", confirmOrderReqBean.getJfAmount());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqBean.getRetailCardIds())) {
			params.put("retailCardIds", confirmOrderReqBean.getRetailCardIds());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqBean.getCardVals())) {
			params.put("cardVals", confirmOrderReqBean.getCardVals());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqBean.getHbIds())) {
			params.put("hbIds", confirmOrderReqBean.getHbIds());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqBean.getAccountMoney())) {
			params.put("accountMoney", confirmOrderReqBean.getAccountMoney());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqBean.getMlMoney())) {
			params.put("mlMoney", confirmOrderReqBean.getMlMoney());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqBean.getSckMoney())) {
			params.put("sckMoney", confirmOrderReqBean.getSckMoney());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqBean.getRlMoney())) {
			params.put("rlMoney", confirmOrderReqBean.getRlMoney());
		}
		// payType and payMoney are sent under their own names here, whereas confirmOrderYh renames
		// them to pType and noPayMoney.
		if (!AppUtils.isStringEmpty(confirmOrderReqBean.getPayType())) {
			params.put("payType", confirmOrderReqBean.getPayType());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqBean.getPayMoney())) {
			params.put("payMoney", confirmOrderReqBean.getPayMoney());
		}
		// isApp is sent only by this builder; confirmOrderJZ and confirmOrderYh never put it.
		if (!AppUtils.isStringEmpty(confirmOrderReqBean.getIsApp())) {
			params.put("isApp", confirmOrderReqBean.getIsApp());
		}
		return params;
	}

	/**
	 * JZ确认下单参数
	 * @return
	 */
	public static Map<String, String> confirmOrderJZ(ConfirmOrderReqJZBean confirmOrderReqJZBean) {


		// Applies the same isStringEmpty guard and the same first eight keys as confirmOrder, from
		// token through hbIds. It then adds the dzqMoney, yhqMoney, hbMoney, czkMoney and jfMoney
		// amounts, and never sends payType, payMoney or isApp.
		Map<String, String> params = new HashMap<String, String>();
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getToken())) {
			params.put("token", confirmOrderReqJZBean.getToken());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getCardId())){
			params.put("cardId", confirmOrderReqJZBean.getCardId());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getRcId())) {
			params.put("rcId", confirmOrderReqJZBean.getRcId());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getVdrId())) {
			params.put("vdrId", confirmOrderReqJZBean.getVdrId());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getJfAmount())) {
			params.put("jfAmount", confirmOrderReqJZBean.getJfAmount());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getRetailCardIds())) {
			params.put("retailCardIds", confirmOrderReqJZBean.getRetailCardIds());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getCardVals())) {
			params.put("cardVals", confirmOrderReqJZBean.getCardVals());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getHbIds())) {
			params.put("hbIds", confirmOrderReqJZBean.getHbIds());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getDzqMoney())) {
			params.put("dzqMoney", confirmOrderReqJZBean.getDzqMoney());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getYhqMoney())) {
			params.put("yhqMoney", confirmOrderReqJZBean.getYhqMoney());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getHbMoney())) {
			params.put("hbMoney", confirmOrderReqJZBean.getHbMoney());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getCzkMoney())) {
			params.put("czkMoney", confirmOrderReqJZBean.getCzkMoney());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getAccountMoney())) {
			params.put("accountMoney", confirmOrderReqJZBean.getAccountMoney());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getJfMoney())) {
			params.put("jfMoney", confirmOrderReqJZBean.getJfMoney());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getSckMoney())) {
			params.put("sckMoney", confirmOrderReqJZBean.getSckMoney());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getMlMoney())) {
			params.put("mlMoney", confirmOrderReqJZBean.getMlMoney());
		}
		if (!AppUtils.isStringEmpty(confirmOrderReqJZBean.getRlMoney())) {
			params.put("rlMoney", confirmOrderReqJZBean.getRlMoney());
		}

		return params;
	}


	/**
	 * 分享微悦详情接口
	 * 
	 * @param token
	 * @param piNos
	 * @param ocIds
	 * @param content
	 * @return
	 */
	public static Map<String, String> getShareUrlParam(String token, String piNos, String ocIds, String content) {
		// piNos and ocIds are each passed as one string, and content is free text; all three are
		// optional.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (piNos != null) {
			params.put("piNos", piNos);
		}
		if (ocIds != null) {
			params.put("ocIds", ocIds);
		}
		if (content != null) {
			params.put("content", content);
		}
		return params;
	}

	/**
	 * 查询是否开通云缴费
	 * 
	 * @param token
	 * @param ei_id
	 * @param si_code
	 * @return
	 */
	public static Map<String, String> isYHPayParam(String token, String ei_id, String si_code) {
		// Scopes the request by snake_case ei_id and si_code alongside the token.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (ei_id != null) {
			params.put("ei_id", ei_id);
		}
		if (si_code != null) {
			params.put("si_code", si_code);
		}
		return params;
	}

	/**
	 * 将结果写入到自己的服务器
	 * 
	 * @param token
	 * @param orderNo
	 * @param ei_id
	 * @param emp_code
	 * @return
	 */
	public static Map<String, String> isYHPayFinishParam(String token, String orderNo, String ei_id, String emp_code) {
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (orderNo != null) {
			params.put("orderNo", orderNo);
		}
		if (ei_id != null) {
			params.put("ei_id", ei_id);
		}
		if (emp_code != null) {
			// emp_code is stored under camelCase empCode, the reverse of getRankDetail, which
			// sends its empCode argument as emp_code.
			params.put("empCode", emp_code);
		}
		return params;
	}

	/**
	 * 钱包支付下单接口
	 * 
	 * @param mBaseBean
	 * @return
	 */
	public static Map<String, String> confirmOrderYh(ConfirmOrderReqBean mBaseBean) {
		// Takes a ConfirmOrderReqBean like confirmOrder and applies the same isStringEmpty guard,
		// but adds ei_id and empCode and leaves out isApp.
		Map<String, String> params = new HashMap<String, String>();
		if (!AppUtils.isStringEmpty(mBaseBean.getToken())) {
			params.put("token", mBaseBean.getToken());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getEi_id())) {
			params.put("ei_id", mBaseBean.getEi_id());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getEmpCode())) {
			params.put("empCode", mBaseBean.getEmpCode());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getCardId())) {
			params.put("cardId", mBaseBean.getCardId());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getRcId())) {
			params.put("rcId", mBaseBean.getRcId());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getVdrId())) {
			params.put("vdrId", mBaseBean.getVdrId());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getJfAmount())) {
			params.put("jfAmount", mBaseBean.getJfAmount());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getRetailCardIds())) {
			// retailCardIds is renamed to cardIds here, while confirmOrder keeps the key
			// retailCardIds.
			params.put("cardIds", mBaseBean.getRetailCardIds());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getCardVals())) {
			params.put("cardVals", mBaseBean.getCardVals());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getHbIds())) {
			params.put("hbIds", mBaseBean.getHbIds());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getAccountMoney())) {
			params.put("accountMoney", mBaseBean.getAccountMoney());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getMlMoney())) {
			params.put("mlMoney", mBaseBean.getMlMoney());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getSckMoney())) {
			params.put("sckMoney", mBaseBean.getSckMoney());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getRlMoney())) {
			params.put("rlMoney", mBaseBean.getRlMoney());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getPayType())) {
			// payType becomes pType here, and below payMoney becomes noPayMoney. For example, a
			// bean with payType 2 and payMoney 10 yields pType=2 and noPayMoney=10, with no
			// payType or payMoney keys.
			params.put("pType", mBaseBean.getPayType());
		}
		if (!AppUtils.isStringEmpty(mBaseBean.getPayMoney())) {
			params.put("noPayMoney", mBaseBean.getPayMoney());
		}
		return params;
	}

	/**
	 * 根据条码查询商品信息接口
	 * 
	 * @param token
	 * @param barCode
	 * @param cardId
	 * @return
	 */
	public static Map<String, String> queryCodeParam(String token, String barCode, String cardId) {
		// barCode is sent as given, together with the optional cardId that the cart builders also
		// use.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (barCode != null) {
			params.put("barCode", barCode);
		}
		if (cardId != null) {
			params.put("cardId", cardId);
		}
		return params;
	}

	/**
	 * 获取订单下商品接口
	 * 
	 * @param token
	 * @param number
	 * @return
	 */
	public static Map<String, String> queryShopListByNumberParam(String token, String number) {
		// Keyed by number, the same key that queryShopListParam, dealSalesReturnParam and
		// printInfoParam send.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (number != null) {
			params.put("number", number);
		}
		return params;
	}

	/**
	 * 退货接口
	 * 
	 * @param token
	 * @param number
	 * @param piCodes
	 * @param amounts
	 * @param returnMoney
	 * @param dzqmoney
	 * @param yhqmoney
	 * @param jfmoney
	 * @param mlmoney
	 * @param remark
	 * @return
	 */
	public static Map<String, String> dealSalesReturnParam(String token, String number, String piCodes, String amounts,
			String returnMoney, String dzqmoney, String yhqmoney, String jfmoney, String mlmoney, String remark,
			String reason) {
		// piCodes and amounts are two separate strings, and nothing here checks that they hold the
		// same number of entries. The money keys here are lower-case, such as dzqmoney, unlike the
		// camelCase dzqMoney of the order builders.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (number != null) {
			params.put("number", number);
		}
		if (piCodes != null) {
			params.put("piCodes", piCodes);
		}
		if (amounts != null) {
			params.put("amounts", amounts);
		}
		if (returnMoney != null) {
			params.put("returnMoney", returnMoney);
		}
		if (dzqmoney != null) {
			params.put("dzqmoney", dzqmoney);
		}
		if (yhqmoney != null) {
			params.put("yhqmoney", yhqmoney);
		}
		if (jfmoney != null) {
			params.put("jfmoney", jfmoney);
		}
		if (mlmoney != null) {
			params.put("mlmoney", mlmoney);
		}
		if (remark != null) {
			params.put("remark", remark);
		}
		if (reason != null) {
			params.put("reason", reason);
		}
		return params;
	}

	/**
	 * 获取订单列表
	 * 
	 * @param token
	 * @param number
	 * @param sellDate
	 * @param pageIndex
	 * @return
	 */
	public static Map<String, String> queryShopListParam(String token, String number, String sellDate,
			String pageIndex) {

		// Filters orders by number and sellDate, both optional, plus a page index.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (number != null) {
			params.put("number", number);
		}
		if (sellDate != null) {
			params.put("sellDate", sellDate);
		}
		if (pageIndex != null) {
			params.put("pageIndex", pageIndex);
		}
		return params;
	}

	/**
	 * 获取微悦待付款列表
	 * 
	 * @param token
	 * @param cardId
	 * @param sellDate
	 * @param pageIndex
	 * @return
	 */
	public static Map<String, String> queryUnpaidListParam(String token, String cardId, String sellDate,
			String pageIndex) {

		// Same shape as queryShopListParam, but filtered by cardId instead of number.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (cardId != null) {
			params.put("cardId", cardId);
		}
		if (sellDate != null) {
			params.put("sellDate", sellDate);
		}
		if (pageIndex != null) {
			params.put("pageIndex", pageIndex);
		}
		return params;
	}

	/**
	 * 删除待付款订单接口
	 * 
	 * @param token
	 * @param cardId
	 * @return
	 */
	public static Map<String, String> delDzfOrderParam(String token, String cardId) {
		// Identifies the pending order by cardId alone, the same key queryUnpaidListParam filters
		// by.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (cardId != null) {
			params.put("cardId", cardId);
		}
		return params;
	}

	/**
	 * 打印小票参数
	 * @param token
	 * @param ei_id
     * @param number
     * @return
     */
	public static Map<String, String> printInfoParam(String token, String ei_id, String number) {
		// Needs ei_id and number besides the token; as elsewhere, a null for either one leaves
		// that key out.
		Map<String, String> params = new HashMap<String, String>();
		if (token != null) {
			params.put("token", token);
		}
		if (ei_id != null) {
			params.put("ei_id", ei_id);
		}
		if (number != null) {
			params.put("number", number);
		}
		return params;
	}

}
