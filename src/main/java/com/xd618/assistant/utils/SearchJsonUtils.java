/*
 * Converts JSON response text into the app's bean objects with Gson, one static method per
 * response shape: goods and stock lookups by QR code, members, selling points, pictures, sales
 * rankings, growth and point records, shared goods, bookings, notes, permissions, server version
 * and unread messages. Every method runs the same steps: build an empty default, parse with a
 * TypeToken for the target type, print and swallow any exception, and swap a null parse result for
 * a fresh empty instance. So each call returns a non-null object or list, and a failed parse looks
 * like an empty response. No state is shared, and each call creates its own Gson.
 */
package com.xd618.assistant.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xd618.assistant.bean.MinePageBean.BookingBean;
import com.xd618.assistant.bean.MinePageBean.BookingDetailBean;
import com.xd618.assistant.bean.MinePageBean.BookingTypeBean;
import com.xd618.assistant.bean.MinePageBean.ConvertXingDouBean;
import com.xd618.assistant.bean.MinePageBean.DayNotesDetailBean;
import com.xd618.assistant.bean.MinePageBean.DayNotesTypeBean;
import com.xd618.assistant.bean.MinePageBean.HaveNotesBean;
import com.xd618.assistant.bean.MinePageBean.MyGrowthBean;
import com.xd618.assistant.bean.MinePageBean.QureyDayRemindBean;
import com.xd618.assistant.bean.MinePageBean.ShareGoodsBean;
import com.xd618.assistant.bean.MinePageBean.ShareGoodsTypeBean;
import com.xd618.assistant.bean.MinePageBean.SurplusIntegralsBean;
import com.xd618.assistant.bean.MinePageBean.SurplusIntegralsDetailBean;
import com.xd618.assistant.bean.MinePageBean.SurplusXindDouBean;
import com.xd618.assistant.bean.NewUnreadBean;
import com.xd618.assistant.bean.SearchCommonBean.QRCommonBean;
import com.xd618.assistant.bean.commonbean.ServersVersionBean;
import com.xd618.assistant.bean.searchbean.HotSaleBean;
import com.xd618.assistant.bean.searchbean.ItemsPicBean;
import com.xd618.assistant.bean.searchbean.MemberBean;
import com.xd618.assistant.bean.searchbean.MemberPermissionBean;
import com.xd618.assistant.bean.searchbean.OtherStockBean;
import com.xd618.assistant.bean.searchbean.QRStockBean;
import com.xd618.assistant.bean.searchbean.SellPointBean;
import com.xd618.assistant.bean.searchbean.ShoppingGuidePermissionBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索json解析
 */

public class SearchJsonUtils {

    /**
     * 二维码 - 商品查询
     */
    public static QRCommonBean getQrCommonDataCommon(Context context, String result) {
        // This default is what the method returns when parsing throws, because the assignment
        // below then never happens. For example, a null result makes result.toString() throw
        // NullPointerException and malformed JSON makes Gson throw; both end here with an empty
        // QRCommonBean.
        QRCommonBean qrCommonBean = new QRCommonBean();
        try {
            // The anonymous TypeToken subclass records the target type at runtime; for a plain,
            // non-generic bean like this one the Type is simply the class.
            Type type = new TypeToken<QRCommonBean>() {}.getType();
            // Gson fills fields whose names match the JSON keys and skips keys with no matching
            // field; it returns null rather than throwing for an empty string or the literal null.
            qrCommonBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            // The exception is only printed, so the caller gets no signal beyond the empty bean.
            e.printStackTrace();
        }
        // Covers the null that fromJson returns for empty or null JSON text; together with the
        // catch above, this means the method never returns null.
        if (qrCommonBean == null) {
            return new QRCommonBean();
        }
        return qrCommonBean;
    }

    /**
     * 二维码 - 商品库存查询
     */
    public static QRStockBean getQrCommonStockDataCommon(Context context, String result) {
        // Same steps as the goods lookup. Traced for input {}: Gson builds a QRStockBean with no
        // fields set from JSON, the null check below does not fire, and that bean is returned.
        QRStockBean qrStockBean = new QRStockBean();
        try {
            Type type = new TypeToken<QRStockBean>() {}.getType();
            qrStockBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (qrStockBean == null) {
            return new QRStockBean();
        }
        return qrStockBean;
    }

    /**
     * 二维码 - 商品库存异地查询
     */
    public static OtherStockBean getOtherStockDataCommon(String result) {
        OtherStockBean otherStockBean = new OtherStockBean();
        try {
            Type type = new TypeToken<OtherStockBean>() {}.getType();
            otherStockBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for an empty response body: "" parses to null, so a fresh OtherStockBean is
        // returned instead of the default built above.
        if (otherStockBean == null) {
            return new OtherStockBean();
        }
        return otherStockBean;
    }

    /**
     * 会员 - VIP列表
     */
    public static MemberBean getVIPListDataCommon(Context context, String result) {
        MemberBean memberBean = new MemberBean();
        try {
            Type type = new TypeToken<MemberBean>() {}.getType();
            // For the text null Gson returns null, so the check below returns a new MemberBean
            // rather than the default; both are empty, so the caller cannot tell which path ran.
            memberBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberBean == null) {
            return new MemberBean();
        }
        return memberBean;
    }

    /**
     * 搜索 - 卖点
     */
    public static SellPointBean getSellPointDataCommon(String result) {
        SellPointBean sellPointBean = new SellPointBean();
        try {
            Type type = new TypeToken<SellPointBean>() {}.getType();
            // result is already a String, so toString() returns it unchanged; its only effect is
            // to throw on a null result, which the catch turns into the empty default.
            sellPointBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sellPointBean == null) {
            return new SellPointBean();
        }
        return sellPointBean;
    }

    /**
     * 搜索 - 商品图片
     */
    public static ItemsPicBean getItemsPicDataCommon(String result) {
        ItemsPicBean itemsPicBean = new ItemsPicBean();
        try {
            Type type = new TypeToken<ItemsPicBean>() {}.getType();
            // A new Gson is built on every call, so parsing here keeps nothing between calls.
            itemsPicBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (itemsPicBean == null) {
            return new ItemsPicBean();
        }
        return itemsPicBean;
    }

    /**
     * 搜索 - 畅销榜
     */
    public static HotSaleBean getHotSaleDataCommon(String result) {
        HotSaleBean hotSaleBean = new HotSaleBean();
        try {
            Type type = new TypeToken<HotSaleBean>() {}.getType();
            // A response object with none of HotSaleBean's field names, such as {"a":1}, still
            // parses without error into a bean with no fields set from JSON.
            hotSaleBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hotSaleBean == null) {
            return new HotSaleBean();
        }
        return hotSaleBean;
    }

    /**
     * 我 - 我的成长
     */
    public static MyGrowthBean getMyGrowthDataCommon(String result) {
        MyGrowthBean myGrowthBeen = new MyGrowthBean();
        try {
            Type type = new TypeToken<MyGrowthBean>() {}.getType();
            myGrowthBeen = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myGrowthBeen == null) {
            return new MyGrowthBean();
        }
        return myGrowthBeen;
    }

    /**
     * 我 - 兑换兴豆记录
     */
    public static ConvertXingDouBean getConvertXingDouDataCommon(String result) {
        ConvertXingDouBean convertXingDouBean = new ConvertXingDouBean();
        try {
            Type type = new TypeToken<ConvertXingDouBean>() {}.getType();
            convertXingDouBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // convertXingDouBean is null here only when the text was empty or the literal null; an
        // exception would have left the default in place.
        if (convertXingDouBean == null) {
            return new ConvertXingDouBean();
        }
        return convertXingDouBean;
    }

    /**
     * 我 - 兴豆记录
     */
    public static SurplusXindDouBean getSurplusXindDouDataCommon(String result) {
        SurplusXindDouBean surplusXindDouBean = new SurplusXindDouBean();
        try {
            Type type = new TypeToken<SurplusXindDouBean>() {}.getType();
            surplusXindDouBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the bean itself is guaranteed non-null; fields the JSON leaves out keep whatever
        // the bean's construction gives them, so callers reading its contents still need their own
        // checks.
        if (surplusXindDouBean == null) {
            return new SurplusXindDouBean();
        }
        return surplusXindDouBean;
    }

    /**
     * 我 - 积分记录
     */
    public static SurplusIntegralsBean getSurplusIntegralsDataCommon(String result) {
        SurplusIntegralsBean surplusIntegralsBean = new SurplusIntegralsBean();
        try {
            Type type = new TypeToken<SurplusIntegralsBean>() {}.getType();
            surplusIntegralsBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (surplusIntegralsBean == null) {
            return new SurplusIntegralsBean();
        }
        return surplusIntegralsBean;
    }

    /**
     * 我 - 积分明细
     */
    public static SurplusIntegralsDetailBean getSurplusIntegralsDetailDataCommon(String result) {
        SurplusIntegralsDetailBean surplusIntegralsDetailBean = new SurplusIntegralsDetailBean();
        try {
            Type type = new TypeToken<SurplusIntegralsDetailBean>() {}.getType();
            surplusIntegralsDetailBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (surplusIntegralsDetailBean == null) {
            return new SurplusIntegralsDetailBean();
        }
        return surplusIntegralsDetailBean;
    }

    /**
     * 我 - 分享 - 商品分类
     */
    public static List<ShareGoodsTypeBean> getShareGoodsTypeList(Context context, String result) {
        // An empty list is the result for any exception, so a failed parse and a response with
        // zero items look the same to the caller.
        List<ShareGoodsTypeBean> list = new ArrayList<>();
        try {
            // The full generic type List<ShareGoodsTypeBean> must be captured here; with a raw
            // List, Gson would not know the element type and would fill the list with generic maps
            // instead of ShareGoodsTypeBean objects.
            Type type = new TypeToken<List<ShareGoodsTypeBean>>() {}.getType();
            list = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For empty text or the literal null a new ArrayList is returned, so callers can iterate
        // the result without a null check.
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * 我 - 分享 - 商品信息
     */
    public static List<ShareGoodsBean> getShareGoodsList(Context context, String result) {
        List<ShareGoodsBean> shareGoodsBeen = new ArrayList<>();
        try {
            Type type = new TypeToken<List<ShareGoodsBean>>() {}.getType();
            // The text must be a top-level JSON array; a JSON object makes Gson throw, and the
            // empty list is returned. A null element in the array stays null in the list.
            shareGoodsBeen = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (shareGoodsBeen == null) {
            return new ArrayList<>();
        }
        return shareGoodsBeen;
    }

    /**
     * 预定 - 订单/货品
     */
    public static BookingBean getBookingDataCommon(String result) {
        BookingBean bookingBean = new BookingBean();
        try {
            Type type = new TypeToken<BookingBean>() {}.getType();
            bookingBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bookingBean == null) {
            return new BookingBean();
        }
        return bookingBean;
    }

    /**
     * 预定 - 订单/货品 - 详情
     */
    public static BookingDetailBean getBookingDeatialDataCommon(String result) {
        BookingDetailBean bookingDetailBeen = new BookingDetailBean();
        try {
            Type type = new TypeToken<BookingDetailBean>() {}.getType();
            bookingDetailBeen = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bookingDetailBeen == null) {
            return new BookingDetailBean();
        }
        return bookingDetailBeen;
    }

    /**
     * 预定 - 订单或货品分类
     */
    public static BookingTypeBean getBookingTypeDataCommon(String result) {
        BookingTypeBean bookingTypeBean = new BookingTypeBean();
        try {
            Type type = new TypeToken<BookingTypeBean>() {}.getType();
            bookingTypeBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bookingTypeBean == null) {
            return new BookingTypeBean();
        }
        return bookingTypeBean;
    }


    /**
     * 备忘录 - 类别
     */
    public static DayNotesTypeBean getDayNotesTypeDataCommon(String result) {
        DayNotesTypeBean dayNotesTypeBean = new DayNotesTypeBean();
        try {
            Type type = new TypeToken<DayNotesTypeBean>() {}.getType();
            dayNotesTypeBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dayNotesTypeBean == null) {
            return new DayNotesTypeBean();
        }
        return dayNotesTypeBean;
    }

    /**
     * 我 - 备忘录
     */
    public static DayNotesDetailBean getDayNotesDetailDataCommon(String result) {
        DayNotesDetailBean dayNotesDetailBean = new DayNotesDetailBean();
        try {
            Type type = new TypeToken<DayNotesDetailBean>() {}.getType();
            dayNotesDetailBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dayNotesDetailBean == null) {
            return new DayNotesDetailBean();
        }
        return dayNotesDetailBean;
    }


    /**
     * Parses the response into a HaveNotesBean, returning an empty one when parsing throws or
     * yields null, like the methods above.
     */
    public static HaveNotesBean getHaveNotesDayDataCommon(String result) {
        HaveNotesBean haveNotesBean = new HaveNotesBean();
        try {
            Type type = new TypeToken<HaveNotesBean>() {}.getType();
            haveNotesBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (haveNotesBean == null) {
            return new HaveNotesBean();
        }
        return haveNotesBean;
    }


    /**
     * Same parse-or-empty steps, for a QureyDayRemindBean.
     */
    public static QureyDayRemindBean getQureyDayRemindDataCommon(String result) {
        QureyDayRemindBean qureyDayRemindBean = new QureyDayRemindBean();
        try {
            Type type = new TypeToken<QureyDayRemindBean>() {}.getType();
            qureyDayRemindBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (qureyDayRemindBean == null) {
            return new QureyDayRemindBean();
        }
        return qureyDayRemindBean;
    }

    /**
     * 获取会员权限
     */
    public static MemberPermissionBean getMemberPermissionCommon(String result) {
        // A failed parse gives an empty permission bean, so code that checks permissions on it
        // sees only the bean's default values rather than an error.
        MemberPermissionBean memberPermissionBean = new MemberPermissionBean();
        try {
            Type type = new TypeToken<MemberPermissionBean>() {}.getType();
            memberPermissionBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberPermissionBean == null) {
            return new MemberPermissionBean();
        }
        return memberPermissionBean;
    }

    /**
     * 获取导购权限
     */
    public static ShoppingGuidePermissionBean getShoppingGuidePermissionCommon(String result) {
        ShoppingGuidePermissionBean shoppingGuidePermissionBean = new ShoppingGuidePermissionBean();
        try {
            Type type = new TypeToken<ShoppingGuidePermissionBean>() {}.getType();
            shoppingGuidePermissionBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (shoppingGuidePermissionBean == null) {
            return new ShoppingGuidePermissionBean();
        }
        return shoppingGuidePermissionBean;
    }

    /**
     * 获取服务器版本
     */
    public static ServersVersionBean getServiersVersionCommon(String result) {
        ServersVersionBean serversVersionBean = new ServersVersionBean();
        try {
            Type type = new TypeToken<ServersVersionBean>() {}.getType();
            serversVersionBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for empty or null JSON; the version fields of the returned bean are then
        // whatever an empty ServersVersionBean holds.
        if (serversVersionBean == null) {
            return new ServersVersionBean();
        }
        return serversVersionBean;
    }

    /**
     * 获取未读消息
     */
    public static NewUnreadBean getUnreadInfo(String result) {
        // unReadBean starts as an empty NewUnreadBean, so text that cannot be parsed yields empty
        // unread data instead of an exception.
        NewUnreadBean unReadBean = new NewUnreadBean();
        try {
            Type type = new TypeToken<NewUnreadBean>() {}.getType();
            unReadBean = new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (unReadBean == null) {
            return new NewUnreadBean();
        }
        return unReadBean;
    }
}
