/*
 * Converts JSON response text into Gson-mapped beans and lists, and pulls single top-level members
 * out as strings. Every typed parser follows one pattern: it starts with a fresh fallback value,
 * runs Gson over the whole text using a TypeToken for the target type, prints and swallows any
 * exception, and replaces a null result with a new empty instance, so it never returns null. The
 * four string extractors use org.json instead and return "" when the key is missing or the text
 * cannot be parsed. When the extracted member is an object or array, the string they return is
 * JSON text that the typed parsers accept. No state is kept between calls.
 */
package com.xd618.assistant.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.DressFeedBackBean;
import com.xd618.assistant.bean.MemberBuyBean;
import com.xd618.assistant.bean.MemberDPFABean;
import com.xd618.assistant.bean.MemberDPFADetailBean;
import com.xd618.assistant.bean.MemberGoodsBean;
import com.xd618.assistant.bean.MemberGoodsTypeBean;
import com.xd618.assistant.bean.MemberGroupBean;
import com.xd618.assistant.bean.MemberHDZTBean;
import com.xd618.assistant.bean.MemberHDZTDetailBean;
import com.xd618.assistant.bean.MemberInfoBean;
import com.xd618.assistant.bean.MemberInfoDetailBean;
import com.xd618.assistant.bean.MemberInfoTagsTotalBean;
import com.xd618.assistant.bean.MemberPortraitBean;
import com.xd618.assistant.bean.MemberSmsBean;
import com.xd618.assistant.bean.MemberTagsBean;
import com.xd618.assistant.bean.MemberVoucherBean;
import com.xd618.assistant.bean.MemberVoucherTotalBean;
import com.xd618.assistant.bean.MessageNumberBean;
import com.xd618.assistant.bean.MineMessageBean;
import com.xd618.assistant.bean.MyCardBean;
import com.xd618.assistant.bean.MyEarningsBean;
import com.xd618.assistant.bean.MyEarningsDetailBean;
import com.xd618.assistant.bean.MyRedPacketBean;
import com.xd618.assistant.bean.MyReservationsBean;
import com.xd618.assistant.bean.OrderInfoBean;
import com.xd618.assistant.bean.OrderInfoDetailBean;
import com.xd618.assistant.bean.RankDetailBean;
import com.xd618.assistant.bean.RankDetailJsonBean;
import com.xd618.assistant.bean.RankListBean;
import com.xd618.assistant.bean.ReceptionBean;
import com.xd618.assistant.bean.ReceptionShopBean;
import com.xd618.assistant.bean.ReceptionShopCartBean;
import com.xd618.assistant.bean.ReceptionShopOrderBean;
import com.xd618.assistant.bean.RecommendMemberBean;
import com.xd618.assistant.bean.RecommendMemberNumberBean;
import com.xd618.assistant.bean.RemarkBean;
import com.xd618.assistant.bean.ReservationsBean;
import com.xd618.assistant.bean.ReservationsDetailBean;
import com.xd618.assistant.bean.ReservationsServiceBean;
import com.xd618.assistant.bean.ReservationsServiceDetailBean;
import com.xd618.assistant.bean.ReturnOfGoodsBean;
import com.xd618.assistant.bean.ReturnOfGoodsTotalBean;
import com.xd618.assistant.bean.SearchCommonBean.FeatureDataBean;
import com.xd618.assistant.bean.SessionBean;
import com.xd618.assistant.bean.StoreNewsListBean;
import com.xd618.assistant.bean.SubmitOrderBean;
import com.xd618.assistant.bean.ToDoNumberBean;
import com.xd618.assistant.bean.VipDimensionalBean;
import com.xd618.assistant.bean.VisitDataBean;
import com.xd618.assistant.bean.VisitRecordBean;
import com.xd618.assistant.bean.VisitTypeBean;
import com.xd618.assistant.bean.YsToAPPBean;
import com.xd618.assistant.bean.commonbean.HomeInfoAllBean;
import com.xd618.assistant.bean.commonbean.ReservationsDataCommonBean;
import com.xd618.assistant.bean.commonbean.ReservationsServiceDataCommonBean;
import com.xd618.assistant.bean.commonbean.ReservationsTypeCommonBean;
import com.xd618.assistant.bean.commonbean.VisitDataCommonBean;
import com.xd618.assistant.bean.commonbean.VisitRecordCommonBean;
import com.xd618.assistant.bean.commonbean.VisitTypeCommonBean;
import com.xd618.assistant.bean.searchbean.QRBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so calls share nothing. Each Gson-based method builds its
 * own Gson instance per call instead of reusing one.
 */
public class JsonUtils {

    /**
     * Maps the whole text onto a CommonBean. The caller always gets an instance back: a parse
     * error leaves the pre-built default in place, and an empty or literal null document is
     * replaced at the return.
     */
    public static CommonBean commonParse(Context context, String json) {
        // Assigned before the try so that if fromJson throws, this default is what the method
        // returns rather than null.
        CommonBean commonBean = new CommonBean();
        try {
            // The anonymous TypeToken subclass captures the full target type at runtime. For a
            // plain class it is the same as passing CommonBean.class, but the same pattern is what
            // keeps element types in the List parsers below.
            Type type = new TypeToken<CommonBean>() {
            }.getType();
            // A null json makes toString throw NullPointerException inside the try, and the catch
            // handles it like malformed input. Example: "[1,2]" cannot map to an object, so Gson
            // throws and the default CommonBean is kept.
            commonBean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            // The error is only printed. The caller cannot tell from the return value whether the
            // bean came from the data or from the fallback.
            e.printStackTrace();
        }
        // Gson returns null instead of throwing for an empty string, whitespace only, or the JSON
        // literal null. This check covers those cases.
        if (commonBean == null) {
            return new CommonBean();
        }
        return commonBean;
    }

    /**
     * Reads the top-level "data" member with org.json and returns its text form. Objects and
     * arrays come back as compact JSON, so {"data":{"a":1}} gives {"a":1}. A string value comes
     * back without its quotes, so {"data":"ok"} gives ok.
     */
    public static String commonData(Context context, String json) {
        Object data = null;
        try {
            // Only JSONException is caught, so any other runtime exception raised here reaches the
            // caller. Text that is valid JSON but not an object, such as "[]", throws
            // JSONException and ends in "".
            JSONObject jsonObject = new JSONObject(json);
            // The has check sends a missing key straight to the empty-string result instead of
            // letting get throw and print a stack trace.
            if (jsonObject.has("data")) {
                data = jsonObject.get("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A key that is present with JSON null does not take this branch. get returns
        // JSONObject.NULL, whose text is "null", so {"data":null} yields the string null, not "".
        if (data == null) {
            return "";
        }
        return data.toString();
    }

    /**
     * Same extraction as commonData, but for the top-level "list" member. Example:
     * {"list":[{"id":1}],"data":{}} yields [{"id":1}], which is in the form the List parsers
     * expect.
     */
    public static String commonList(Context context, String json) {
        Object list = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("list")) {
                list = jsonObject.get("list");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty string here covers both unparseable text and an object with no "list" key.
        if (list == null) {
            return "";
        }
        return list.toString();
    }

    /**
     * Returns the "number" member as text. A numeric value is printed from the Java number
     * org.json parsed, so {"number":3} gives 3, while {"number":2.50} is held as a Double and
     * gives 2.5, not the original digits.
     */
    public static String commonNumber(Context context, String json) {
        Object number = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("number")) {
                number = jsonObject.get("number");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (number == null) {
            return "";
        }
        return number.toString();
    }

    /**
     * Returns the top-level "mi_id" member as text, so {"mi_id":1024} gives 1024. Only the top
     * level is checked, so {"data":{"mi_id":1}} gives "".
     */
    public static String miIdData(Context context, String json) {
        Object mi_id = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("mi_id")) {
                mi_id = jsonObject.get("mi_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mi_id == null) {
            return "";
        }
        return mi_id.toString();
    }

    /**
     * Parses a SessionBean using the same fallback pattern as commonParse. JSON keys with no
     * matching bean field are ignored by Gson, and bean fields with no matching key are left unset
     * by Gson.
     */
    public static SessionBean getSession(Context context, String json) {
        SessionBean sessionBean = new SessionBean();
        try {
            Type type = new TypeToken<SessionBean>() {
            }.getType();
            sessionBean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sessionBean == null) {
            return new SessionBean();
        }
        return sessionBean;
    }

    public static List<ToDoNumberBean> getToDoNumberList(Context context, String json) {
        List<ToDoNumberBean> toDoNumberBeanList = new ArrayList<ToDoNumberBean>();
        try {
            Type type = new TypeToken<List<ToDoNumberBean>>() {
            }.getType();
            toDoNumberBeanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty or null-literal input makes Gson return null, so a new empty list is returned and
        // callers can iterate without a null check. Input "[]" gives an empty list directly from
        // Gson.
        if (toDoNumberBeanList == null) {
            return new ArrayList<ToDoNumberBean>();
        }
        return toDoNumberBeanList;
    }

    /**
     * Expects one JSON object for HomeInfoAllBean. A type mismatch in any nested field throws and
     * discards the whole result, not just that field, so the caller gets the untouched default
     * bean.
     */
    public static HomeInfoAllBean getHomeInfo(Context context, String json) {
        HomeInfoAllBean homeInfoAllBean = new HomeInfoAllBean();
        try {
            Type type = new TypeToken<HomeInfoAllBean>() {
            }.getType();
            homeInfoAllBean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (homeInfoAllBean == null) {
            return new HomeInfoAllBean();
        }
        return homeInfoAllBean;
    }

    /**
     * Array parser for MessageNumberBean. An array holding null entries, such as [null,{}], gives
     * a two-element list whose first element is null, so callers iterating it must allow for that.
     */
    public static List<MessageNumberBean> getMessageNumberList(Context context, String json) {
        List<MessageNumberBean> messageNumberBeanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<MessageNumberBean>>() {
            }.getType();
            messageNumberBeanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (messageNumberBeanList == null) {
            return new ArrayList<>();
        }
        return messageNumberBeanList;
    }

    /**
     * Array parser for StoreNewsListBean. Gson accepts quoted numbers for numeric fields, so "5"
     * and 5 both fill an int field. A non-numeric string such as "abc" for such a field throws,
     * and the whole list is lost.
     */
    public static List<StoreNewsListBean> getMessageList(Context context, String json) {
        List<StoreNewsListBean> storeNewsListBeanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<StoreNewsListBean>>() {
            }.getType();
            storeNewsListBeanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (storeNewsListBeanList == null) {
            return new ArrayList<>();
        }
        return storeNewsListBeanList;
    }

    /**
     * Maps a single MemberInfoBean. Gson reads a String leniently, so small syntax slips such as
     * unquoted names are accepted rather than sending the call to the fallback.
     */
    public static MemberInfoBean getMemberInfo(Context context, String json) {
        MemberInfoBean memberInfoBean = new MemberInfoBean();
        try {
            Type type = new TypeToken<MemberInfoBean>() {
            }.getType();
            memberInfoBean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberInfoBean == null) {
            return new MemberInfoBean();
        }
        return memberInfoBean;
    }

    /**
     * Reads VisitRecordCommonBean from a single JSON object. getVisitRecordList reads
     * VisitRecordBean from an array instead, so each method must get text of the matching shape or
     * it returns its fallback.
     */
    public static VisitRecordCommonBean getVisitRecordCommon(Context context, String json) {
        VisitRecordCommonBean visitRecordCommonBean = new VisitRecordCommonBean();
        try {
            Type type = new TypeToken<VisitRecordCommonBean>() {
            }.getType();
            visitRecordCommonBean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (visitRecordCommonBean == null) {
            return new VisitRecordCommonBean();
        }
        return visitRecordCommonBean;
    }

    /**
     * Array parser for VisitRecordBean. A JSON object here makes Gson throw and gives an empty
     * list, which callers cannot tell apart from a response with no records.
     */
    public static List<VisitRecordBean> getVisitRecordList(Context context, String json) {
        List<VisitRecordBean> visitRecordBeanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<VisitRecordBean>>() {
            }.getType();
            visitRecordBeanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (visitRecordBeanList == null) {
            return new ArrayList<>();
        }
        return visitRecordBeanList;
    }

    /**
     * Object parser for VisitTypeCommonBean. Gson requires the whole string to be one document, so
     * trailing content such as "{} {}" is rejected and the default bean is returned.
     */
    public static VisitTypeCommonBean getVisitTypeCommon(Context context, String json) {
        VisitTypeCommonBean bean = new VisitTypeCommonBean();
        try {
            Type type = new TypeToken<VisitTypeCommonBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new VisitTypeCommonBean();
        }
        return bean;
    }

    /**
     * Object parser for ReservationsTypeCommonBean. The fresh Gson has no custom adapters or
     * naming policy, so JSON names must match the bean's field names or their serialized-name
     * annotations to be filled.
     */
    public static ReservationsTypeCommonBean getReservationsTypeCommon(Context context, String json) {
        ReservationsTypeCommonBean bean = new ReservationsTypeCommonBean();
        try {
            Type type = new TypeToken<ReservationsTypeCommonBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new ReservationsTypeCommonBean();
        }
        return bean;
    }

    /**
     * Object parser for VisitDataCommonBean. Input that is only whitespace counts as an empty
     * document, so Gson returns null and the replacement bean is returned.
     */
    public static VisitDataCommonBean getVisitDataCommon(Context context, String json) {
        VisitDataCommonBean dataBean = new VisitDataCommonBean();
        try {
            Type type = new TypeToken<VisitDataCommonBean>() {
            }.getType();
            dataBean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataBean == null) {
            return new VisitDataCommonBean();
        }
        return dataBean;
    }

    /**
     * Array parser for VisitDataBean. Both "[]" and "" end in an empty list: the first from Gson
     * and the second from the null check below.
     */
    public static List<VisitDataBean> getVisitDataList(Context context, String json) {
        List<VisitDataBean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<VisitDataBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Array parser for VisitTypeBean. Gson builds an ArrayList for a List target, so callers can
     * add or remove entries in the result without copying it.
     */
    public static List<VisitTypeBean> getVisitTypeList(Context context, String json) {
        List<VisitTypeBean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<VisitTypeBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Reads ReservationsDataCommonBean from a single object. getReservationsDataList reads
     * ReservationsBean from an array, so the two need differently shaped input.
     */
    public static ReservationsDataCommonBean getReservationsDataCommon(Context context, String json) {
        ReservationsDataCommonBean bean = new ReservationsDataCommonBean();
        try {
            Type type = new TypeToken<ReservationsDataCommonBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new ReservationsDataCommonBean();
        }
        return bean;
    }

    /**
     * Example: "[{},{}]" gives two ReservationsBean elements. Each has only the values its fields
     * get without Gson, because an empty object sets no fields.
     */
    public static List<ReservationsBean> getReservationsDataList(Context context, String json) {
        List<ReservationsBean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<ReservationsBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Object parser for ReservationsServiceDataCommonBean. A JSON array given here is a type
     * mismatch, so the caller gets the fresh default bean.
     */
    public static ReservationsServiceDataCommonBean getReservationsServiceDataCommon(Context context, String json) {
        ReservationsServiceDataCommonBean bean = new ReservationsServiceDataCommonBean();
        try {
            Type type = new TypeToken<ReservationsServiceDataCommonBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new ReservationsServiceDataCommonBean();
        }
        return bean;
    }

    /**
     * Array parser for ReservationsServiceBean. The TypeToken's element type is the only thing
     * telling Gson how to build each entry, so changing it changes what the list holds.
     */
    public static List<ReservationsServiceBean> getReservationsServiceDataList(Context context, String json) {
        List<ReservationsServiceBean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<ReservationsServiceBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Single ReservationsServiceDetailBean. Calling toString on the String changes nothing; its
     * only effect is that a null argument fails inside the try and yields the default bean.
     */
    public static ReservationsServiceDetailBean getReservationsServiceDetail(Context context, String json) {
        ReservationsServiceDetailBean bean = new ReservationsServiceDetailBean();
        try {
            Type type = new TypeToken<ReservationsServiceDetailBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new ReservationsServiceDetailBean();
        }
        return bean;
    }

    /**
     * Single ReservationsDetailBean. On any Gson error or empty input the returned bean is a
     * default, which callers can tell from real data only by its field contents.
     */
    public static ReservationsDetailBean getReservationsDetail(Context context, String json) {
        ReservationsDetailBean bean = new ReservationsDetailBean();
        try {
            Type type = new TypeToken<ReservationsDetailBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new ReservationsDetailBean();
        }
        return bean;
    }

    /**
     * Object parser for RecommendMemberNumberBean. A fractional value such as 2.5 sent for an int
     * field makes Gson throw, and the default bean is returned.
     */
    public static RecommendMemberNumberBean getRecommendMemberNumber(Context context, String json) {
        RecommendMemberNumberBean bean = new RecommendMemberNumberBean();
        try {
            Type type = new TypeToken<RecommendMemberNumberBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new RecommendMemberNumberBean();
        }
        return bean;
    }

    /**
     * Array parser for RecommendMemberBean, with the same empty-list fallback for bad, empty or
     * object-shaped input.
     */
    public static List<RecommendMemberBean> getRecommendMemberList(Context context, String json) {
        List<RecommendMemberBean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<RecommendMemberBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Object parser for VipDimensionalBean. Extra keys in the JSON are skipped, so the server can
     * add members without breaking this method.
     */
    public static VipDimensionalBean getVipDimensionalBean(Context context, String json) {
        VipDimensionalBean bean = new VipDimensionalBean();
        try {
            Type type = new TypeToken<VipDimensionalBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new VipDimensionalBean();
        }
        return bean;
    }

    /**
     * Reads RankListBean from a single object. Any nested lists inside it are built by Gson from
     * the bean's declared field types.
     */
    public static RankListBean getRankList(Context context, String json) {
        RankListBean bean = new RankListBean();
        try {
            Type type = new TypeToken<RankListBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new RankListBean();
        }
        return bean;
    }

    /**
     * Array parser for RankDetailBean. Its element type differs from the RankDetailJsonBean read
     * by getRankDetail, so an array element does not have to match that object's shape.
     */
    public static List<RankDetailBean> getRankDetailList(Context context, String json) {
        List<RankDetailBean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<RankDetailBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Object parser for RankDetailJsonBean. Passing it an array, such as the input meant for
     * getRankDetailList, gives the default bean.
     */
    public static RankDetailJsonBean getRankDetail(Context context, String json) {
        RankDetailJsonBean bean = new RankDetailJsonBean();
        try {
            Type type = new TypeToken<RankDetailJsonBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new RankDetailJsonBean();
        }
        return bean;
    }

    /**
     * Array parser for MemberTagsBean. Input "null" gives an empty list through the null check,
     * just as "" does.
     */
    public static List<MemberTagsBean> getMemberTagList(Context context, String json) {
        List<MemberTagsBean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<MemberTagsBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Object parser for MemberInfoTagsTotalBean, which returns the default bean when nested tag
     * data has the wrong shape.
     */
    public static MemberInfoTagsTotalBean getMemberInfoTags(Context context, String json) {
        MemberInfoTagsTotalBean bean = new MemberInfoTagsTotalBean();
        try {
            Type type = new TypeToken<MemberInfoTagsTotalBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new MemberInfoTagsTotalBean();
        }
        return bean;
    }

    /**
     * FeatureDataBean is created here with new and no outer instance, so it is a static nested
     * type of SearchCommonBean. Gson builds it directly from the object text.
     */
    public static FeatureDataBean getFeatureData(Context context, String json) {
        FeatureDataBean bean = new FeatureDataBean();
        try {
            Type type = new TypeToken<FeatureDataBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new FeatureDataBean();
        }
        return bean;
    }

    /**
     * Array parser for MemberGroupBean. Element order in the list follows the order of the JSON
     * array.
     */
    public static List<MemberGroupBean> getMemberGroupList(Context context, String json) {
        List<MemberGroupBean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<MemberGroupBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Array parser for RemarkBean. A single object instead of an array is not wrapped into a
     * one-element list; it throws and gives an empty list.
     */
    public static List<RemarkBean> getRemarkList(Context context, String json) {
        List<RemarkBean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<RemarkBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Object parser for MemberInfoDetailBean. A nested object where the bean declares a string,
     * for example, throws and discards the whole bean.
     */
    public static MemberInfoDetailBean getMemberInfoDetail(Context context, String json) {
        MemberInfoDetailBean bean = new MemberInfoDetailBean();
        try {
            Type type = new TypeToken<MemberInfoDetailBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new MemberInfoDetailBean();
        }
        return bean;
    }

    /**
     * Array parser for MemberBuyBean. An empty array and a failed parse both come back as an empty
     * list.
     */
    public static List<MemberBuyBean> getMemberBuyList(Context context, String json) {
        List<MemberBuyBean> buyBeanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<MemberBuyBean>>() {
            }.getType();
            buyBeanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (buyBeanList == null) {
            return new ArrayList<>();
        }
        return buyBeanList;
    }

    /**
     * Object parser for MemberPortraitBean, using the fallback bean for empty text, the null
     * literal, or mismatched types.
     */
    public static MemberPortraitBean getMemberPortrait(Context context, String json) {
        MemberPortraitBean bean = new MemberPortraitBean();
        try {
            Type type = new TypeToken<MemberPortraitBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new MemberPortraitBean();
        }
        return bean;
    }

    /**
     * Object parser for MemberVoucherTotalBean. getMemberVoucherList reads the MemberVoucherBean
     * entries as a top-level array instead.
     */
    public static MemberVoucherTotalBean getMemberVoucherTotal(Context context, String json) {
        MemberVoucherTotalBean bean = new MemberVoucherTotalBean();
        try {
            Type type = new TypeToken<MemberVoucherTotalBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new MemberVoucherTotalBean();
        }
        return bean;
    }

    /**
     * Array parser for MemberVoucherBean. If given an object text, it gets none of the object's
     * inner entries; it returns an empty list.
     */
    public static List<MemberVoucherBean> getMemberVoucherList(Context context, String json) {
        List<MemberVoucherBean> voucherBeanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<MemberVoucherBean>>() {
            }.getType();
            voucherBeanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (voucherBeanList == null) {
            return new ArrayList<>();
        }
        return voucherBeanList;
    }

    /**
     * Array parser for MyCardBean. Boolean fields accept only JSON true and false; other values
     * throw, and the list is lost.
     */
    public static List<MyCardBean> getMyCardList(Context context, String json) {
        List<MyCardBean> myCardBeanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<MyCardBean>>() {
            }.getType();
            myCardBeanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myCardBeanList == null) {
            return new ArrayList<>();
        }
        return myCardBeanList;
    }

    /**
     * Array parser for MyRedPacketBean, returning a mutable ArrayList from Gson or a new empty one
     * on failure.
     */
    public static List<MyRedPacketBean> getMyRedPacketList(Context context, String json) {
        List<MyRedPacketBean> myRedPacketBeanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<MyRedPacketBean>>() {
            }.getType();
            myRedPacketBeanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myRedPacketBeanList == null) {
            return new ArrayList<>();
        }
        return myRedPacketBeanList;
    }

    /**
     * Object parser for MemberSmsBean. It reads text only and sends nothing.
     */
    public static MemberSmsBean getMemberSms(Context context, String json) {
        MemberSmsBean bean = new MemberSmsBean();
        try {
            Type type = new TypeToken<MemberSmsBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new MemberSmsBean();
        }
        return bean;
    }

    /**
     * Array parser for MemberHDZTBean. Its detail counterpart, getMemberHDZTDetail, reads a single
     * object of a different type.
     */
    public static List<MemberHDZTBean> getMemberHDZTList(Context context, String json) {
        List<MemberHDZTBean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<MemberHDZTBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Object parser for MemberHDZTDetailBean, returning the default bean if the text is an array.
     */
    public static MemberHDZTDetailBean getMemberHDZTDetail(Context context, String json) {
        MemberHDZTDetailBean bean = new MemberHDZTDetailBean();
        try {
            Type type = new TypeToken<MemberHDZTDetailBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new MemberHDZTDetailBean();
        }
        return bean;
    }

    /**
     * Array parser for MemberDPFABean. Null entries in the JSON array stay as null elements.
     */
    public static List<MemberDPFABean> getMemberDPFAList(Context context, String json) {
        List<MemberDPFABean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<MemberDPFABean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Object parser for MemberDPFADetailBean, using the same default-then-null-check fallback.
     */
    public static MemberDPFADetailBean getMemberDPFADetail(Context context, String json) {
        MemberDPFADetailBean bean = new MemberDPFADetailBean();
        try {
            Type type = new TypeToken<MemberDPFADetailBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new MemberDPFADetailBean();
        }
        return bean;
    }

    /**
     * Array parser for MemberGoodsTypeBean. A type mismatch in any one element drops every
     * element, not just that one.
     */
    public static List<MemberGoodsTypeBean> getMemberGoodsTypeList(Context context, String json) {
        List<MemberGoodsTypeBean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<MemberGoodsTypeBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Array parser for MemberGoodsBean, returning an empty list on any Gson exception.
     */
    public static List<MemberGoodsBean> getMemberGoodsList(Context context, String json) {
        List<MemberGoodsBean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<MemberGoodsBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Array parser for QRBean from the searchbean package. The raw ArrayList starting value only
     * matters if Gson throws, and then it is returned as an empty list.
     */
    public static List<QRBean> getQRBShop(Context context, String json) {
        List<QRBean> shopList = new ArrayList();
        try {
            Type type = new TypeToken<List<QRBean>>() {
            }.getType();
            shopList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (shopList == null) {
            return new ArrayList<>();
        }
        return shopList;
    }

    /**
     * Array parser for MyReservationsBean. An empty array, empty text and a parse error all look
     * alike to the caller.
     */
    public static List<MyReservationsBean> getMyReservationsList(Context context, String json) {
        List<MyReservationsBean> myReservationsBeanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<MyReservationsBean>>() {
            }.getType();
            myReservationsBeanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myReservationsBeanList == null) {
            return new ArrayList<>();
        }
        return myReservationsBeanList;
    }

    /**
     * Object parser for MyEarningsBean. A quoted amount such as "12.5" fills a numeric field the
     * same way as 12.5.
     */
    public static MyEarningsBean getMyEarnings(Context context, String json) {
        MyEarningsBean bean = new MyEarningsBean();
        try {
            Type type = new TypeToken<MyEarningsBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new MyEarningsBean();
        }
        return bean;
    }

    /**
     * Array parser for MyEarningsDetailBean, despite the singular method name; it expects a JSON
     * array.
     */
    public static List<MyEarningsDetailBean> getMyEarningDetail(Context context, String json) {
        List<MyEarningsDetailBean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<MyEarningsDetailBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Expects a single JSON object. Failure gives a new ReceptionBean.
     */
    public static ReceptionBean getReceptionHome(Context context, String json) {
        // The default is created before parsing, so a thrown exception returns it. The later null
        // check handles the separate case of empty or null-literal text.
        ReceptionBean bean = new ReceptionBean();
        try {
            Type type = new TypeToken<ReceptionBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new ReceptionBean();
        }
        return bean;
    }

    /**
     * Reads a single ReceptionShopBean object. getReceptionList reads the same type as array
     * elements, so one element of that array is text this method also accepts.
     */
    public static ReceptionShopBean getReceptionshop(Context context, String json) {
        ReceptionShopBean bean = new ReceptionShopBean();
        try {
            Type type = new TypeToken<ReceptionShopBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new ReceptionShopBean();
        }
        return bean;
    }

    /**
     * Array parser for ReceptionShopBean. Passing it the single-object text meant for
     * getReceptionshop gives an empty list.
     */
    public static List<ReceptionShopBean> getReceptionList(Context context, String json) {
        List<ReceptionShopBean> shopList = new ArrayList();
        try {
            Type type = new TypeToken<List<ReceptionShopBean>>() {
            }.getType();
            shopList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (shopList == null) {
            return new ArrayList<>();
        }
        return shopList;
    }

    /**
     * Array parser for ReceptionShopCartBean, with the usual empty-list fallback.
     */
    public static List<ReceptionShopCartBean> getReceptionCartList(Context context, String json) {
        List<ReceptionShopCartBean> shopList = new ArrayList();
        try {
            Type type = new TypeToken<List<ReceptionShopCartBean>>() {
            }.getType();
            shopList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (shopList == null) {
            return new ArrayList<>();
        }
        return shopList;
    }

    /**
     * Array parser for DressFeedBackBean. Any Gson failure is only printed, and the empty list is
     * returned.
     */
    public static List<DressFeedBackBean> getDressFeedBackList(Context context, String json) {
        List<DressFeedBackBean> beanList = new ArrayList();
        try {
            Type type = new TypeToken<List<DressFeedBackBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Object parser for ReceptionShopOrderBean, returning the default bean if the text is empty,
     * null or mismatched.
     */
    public static ReceptionShopOrderBean getReceptionshopOrder(Context context, String json) {
        ReceptionShopOrderBean bean = new ReceptionShopOrderBean();
        try {
            Type type = new TypeToken<ReceptionShopOrderBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new ReceptionShopOrderBean();
        }
        return bean;
    }

    /**
     * Only parses the text into a SubmitOrderBean; no order is sent from this method.
     */
    public static SubmitOrderBean submitOrder(Context context, String json) {
        SubmitOrderBean bean = new SubmitOrderBean();
        try {
            Type type = new TypeToken<SubmitOrderBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new SubmitOrderBean();
        }
        return bean;
    }

    /**
     * Only parses the text into a MineMessageBean. If parsing fails, the caller gets a fresh
     * default instance.
     */
    public static MineMessageBean myMessage(Context context, String json) {
        MineMessageBean bean = new MineMessageBean();
        try {
            Type type = new TypeToken<MineMessageBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean == null) {
            return new MineMessageBean();
        }
        return bean;
    }

    /**
     * Array parser for ReturnOfGoodsBean. getReturnOfGoods reads ReturnOfGoodsTotalBean from an
     * object instead.
     */
    public static List<ReturnOfGoodsBean> getReturnOfGoodsList(Context context, String json) {
        List<ReturnOfGoodsBean> beanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<ReturnOfGoodsBean>>() {
            }.getType();
            beanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (beanList == null) {
            return new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Object parser for ReturnOfGoodsTotalBean. Array-shaped text makes Gson throw, and the
     * default bean is returned.
     */
    public static ReturnOfGoodsTotalBean getReturnOfGoods(Context context, String json) {
        ReturnOfGoodsTotalBean totalBean = new ReturnOfGoodsTotalBean();
        try {
            Type type = new TypeToken<ReturnOfGoodsTotalBean>() {
            }.getType();
            totalBean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (totalBean == null) {
            return new ReturnOfGoodsTotalBean();
        }
        return totalBean;
    }

    /**
     * Array parser for OrderInfoBean. The list comes back empty rather than null on any failure.
     */
    public static List<OrderInfoBean> getOrderList(Context context, String json) {
        List<OrderInfoBean> infoBeanList = new ArrayList<>();
        try {
            Type type = new TypeToken<List<OrderInfoBean>>() {
            }.getType();
            infoBeanList = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (infoBeanList == null) {
            return new ArrayList<>();
        }
        return infoBeanList;
    }

    /**
     * Object parser for OrderInfoDetailBean, returning the default bean on empty text or a Gson
     * exception.
     */
    public static OrderInfoDetailBean getOrderInfoDetail(Context context, String json) {
        OrderInfoDetailBean infoDetailBean = new OrderInfoDetailBean();
        try {
            Type type = new TypeToken<OrderInfoDetailBean>() {
            }.getType();
            infoDetailBean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (infoDetailBean == null) {
            return new OrderInfoDetailBean();
        }
        return infoDetailBean;
    }

    /**
     * Object parser for YsToAPPBean. Like every typed parser here, it returns a non-null bean
     * whatever the input.
     */
    public static YsToAPPBean getYsToApp(Context context, String json) {
        YsToAPPBean ysToAPPBean = new YsToAPPBean();
        try {
            Type type = new TypeToken<YsToAPPBean>() {
            }.getType();
            ysToAPPBean = new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ysToAPPBean == null) {
            return new YsToAPPBean();
        }
        return ysToAPPBean;
    }
}
