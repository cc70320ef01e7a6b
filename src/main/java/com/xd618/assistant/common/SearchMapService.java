/*
 * Builds the string-to-string parameter maps sent by the search, stock, notes, points, booking and
 * sharing requests. Every builder except getServersVersion starts from
 * MapService.tokenParam(token) and then appends its own keys, so the token handling lives in one
 * place. Values pass through exactly as given, so numbers, dates and id lists must already be
 * formatted as strings by the caller. getUnread is the one builder that puts a key without a null
 * check.
 */
package com.xd618.assistant.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Static builders for the request parameter maps of the search, stock and "mine" pages, in the
 * same form as MapService: every call returns a new mutable HashMap, and a null argument leaves
 * its key out.
 */
public class SearchMapService {

    /**
     * 检查新版本 (/login/queryappver)，不传token
     */
    public static Map<String, String> getServersVersion(String type) {
        // Builds a new HashMap instead of calling tokenParam, so this request carries no token,
        // and with a null type the map comes back empty.
        Map<String, String> params = new HashMap<String, String>();
        if (type != null) {
            params.put("type", type);
        }
        return params;
    }

    /**
     * 推送课程列表 (/smart/My/querycourseStudy)
     */
    public static Map<String, String> getUnread(String token, String content, String pageIndex) {
        // Starts from the same token base as the other builders, and the content key is left out
        // when content is null.
        Map<String, String> params = MapService.tokenParam(token);
        if (content != null) {
            params.put("content", content);
        }
        // There is no null check here, and HashMap accepts null values, so a null pageIndex still
        // adds the key with a null value instead of leaving it out as qrStockQuery does.
        params.put("pageIndex", pageIndex);
        return params;
    }

    /**
     * 日常记事类型 / 日常提醒列表
     */
    public static Map<String, String> getDayNotesType(String token) {
        // No parameters are needed beyond the token, so the base map is returned unchanged;
        // getPermissionById, initMyGrowth, surplusIntegrals, convertXingDou, bookType and
        // goodsType follow the same pattern.
        return MapService.tokenParam(token);
    }

    /**
     * 商品库存列表 / 会员查询
     */
    public static Map<String, String> qrStockQuery(String token, String pageIndex, String searchinfo) {
        // Paging and search text are both optional; for example, pageIndex "1" with a null
        // searchinfo yields the token entries plus pageIndex=1 and nothing else.
        Map<String, String> params = MapService.tokenParam(token);
        if (pageIndex != null) {
            params.put("pageIndex", pageIndex);
        }
        if (searchinfo != null) {
            params.put("searchinfo", searchinfo);
        }
        return params;
    }

    /**
     * 单个商品的颜色尺码库存
     */
    public static Map<String, String> qrStockDeatilQuery(String token, String piNo) {
        Map<String, String> params = MapService.tokenParam(token);
        if (piNo != null) {
            params.put("piNo", piNo);
        }
        return params;
    }

    /**
     * 其他店铺库存，piNo为款号+颜色+尺码(+杯型)
     */
    public static Map<String, String> otherStockQuery(String token, String piNo) {
        // This method neither builds nor checks the combined code, so the caller passes piNo
        // ready-made.
        Map<String, String> params = MapService.tokenParam(token);
        if (piNo != null) {
            params.put("piNo", piNo);
        }
        return params;
    }

    /**
     * 导购权限设置
     */
    public static Map<String, String> getPermissionById(String token) {
        return MapService.tokenParam(token);
    }

    /**
     * 我的成长
     */
    public static Map<String, String> initMyGrowth(String token) {
        return MapService.tokenParam(token);
    }

    /**
     * 商品卖点列表
     */
    public static Map<String, String> sellPointQurey(String token, String piNo) {
        // Uses the same piNo key as itemsPic and qrStockDeatilQuery, so one product code string
        // can drive the stock, picture and selling-point requests.
        Map<String, String> params = MapService.tokenParam(token);
        if (piNo != null) {
            params.put("piNo", piNo);
        }
        return params;
    }

    /**
     * 添加商品卖点
     */
    public static Map<String, String> addSellPoint(String token, String piNo, String sellPoint) {
        // Both values are optional, so a null sellPoint still yields a map holding only the token
        // entries and piNo.
        Map<String, String> params = MapService.tokenParam(token);
        if (piNo != null) {
            params.put("piNo", piNo);
        }
        if (sellPoint != null) {
            params.put("sellPoint", sellPoint);
        }
        return params;
    }

    /**
     * 删除商品卖点
     */
    public static Map<String, String> delSellPoint(String token, String pilId) {
        // pilId is the text form of the int returned by SellPointBean.DataBean.getPil_id().
        Map<String, String> params = MapService.tokenParam(token);
        if (pilId != null) {
            params.put("pilId", pilId);
        }
        return params;
    }

    /**
     * 商品图片
     */
    public static Map<String, String> itemsPic(String token, String piNo) {
        Map<String, String> params = MapService.tokenParam(token);
        if (piNo != null) {
            params.put("piNo", piNo);
        }
        return params;
    }

    /**
     * 热卖商品，days为统计天数
     */
    public static Map<String, String> hotSaleQurey(String token, String days) {
        // days is the counting window as text, for example "7", and it is not parsed or
        // range-checked here.
        Map<String, String> params = MapService.tokenParam(token);
        if (days != null) {
            params.put("days", days);
        }
        return params;
    }

    /**
     * 剩余积分
     */
    public static Map<String, String> surplusIntegrals(String token) {
        return MapService.tokenParam(token);
    }

    /**
     * 积分明细
     */
    public static Map<String, String> integralsDetail(String token, String bepState, String pageIndex) {
        // bepState and pageIndex are independent filters, and either is left out when null.
        Map<String, String> params = MapService.tokenParam(token);
        if (bepState != null) {
            params.put("bepState", bepState);
        }
        if (pageIndex != null) {
            params.put("pageIndex", pageIndex);
        }
        return params;
    }

    /**
     * 星豆明细
     */
    public static Map<String, String> surplusXingDou(String token, String pageIndex) {
        Map<String, String> params = MapService.tokenParam(token);
        if (pageIndex != null) {
            params.put("pageIndex", pageIndex);
        }
        return params;
    }

    /**
     * 积分兑换星豆页面数据
     */
    public static Map<String, String> convertXingDou(String token) {
        return MapService.tokenParam(token);
    }

    /**
     * 积分兑换星豆
     */
    public static Map<String, String> convert(String token, String points) {
        // points passes through unparsed, so any limit against the balance returned for
        // surplusIntegrals must be applied before this call.
        Map<String, String> params = MapService.tokenParam(token);
        if (points != null) {
            params.put("points", points);
        }
        return params;
    }

    /**
     * 预约邀约列表
     */
    public static Map<String, String> booking(String token, String pageIndex) {
        Map<String, String> params = MapService.tokenParam(token);
        if (pageIndex != null) {
            params.put("pageIndex", pageIndex);
        }
        return params;
    }

    /**
     * 预约邀约类型
     */
    public static Map<String, String> bookType(String token) {
        return MapService.tokenParam(token);
    }

    /**
     * 添加预约邀约
     */
    public static Map<String, String> addBooking(String token, String vitId, String cardCode, String viDate, String viRemark) {
        // Each of the four booking fields is added only when non-null, so the map ranges from just
        // the token entries to all four extra keys, and viDate keeps whatever date text the caller
        // formatted.
        Map<String, String> params = MapService.tokenParam(token);
        if (vitId != null) {
            params.put("vitId", vitId);
        }
        if (cardCode != null) {
            params.put("cardCode", cardCode);
        }
        if (viDate != null) {
            params.put("viDate", viDate);
        }
        if (viRemark != null) {
            params.put("viRemark", viRemark);
        }
        return params;
    }

    /**
     * 删除预约邀约，viIds用逗号分隔
     */
    public static Map<String, String> deleteBooking(String token, String viIds) {
        // Several bookings go in one request: ids 12, 15 and 20, for example, are sent as the
        // single value "12,15,20".
        Map<String, String> params = MapService.tokenParam(token);
        if (viIds != null) {
            params.put("viIds", viIds);
        }
        return params;
    }

    /**
     * 预约邀约详情
     */
    public static Map<String, String> bookingDeatial(String token, String viId) {
        Map<String, String> params = MapService.tokenParam(token);
        if (viId != null) {
            params.put("viId", viId);
        }
        return params;
    }

    /**
     * 某月有记事的日期，time如2017年05月
     */
    public static Map<String, String> getHaveNotes(String token, String time) {
        // time is month text rather than a day, which sets it apart from getNotesDetail, which
        // takes a single date.
        Map<String, String> params = MapService.tokenParam(token);
        if (time != null) {
            params.put("time", time);
        }
        return params;
    }

    /**
     * 某天的记事，date为yyyy-MM-dd
     */
    public static Map<String, String> getNotesDetail(String token, String date) {
        Map<String, String> params = MapService.tokenParam(token);
        if (date != null) {
            params.put("date", date);
        }
        return params;
    }

    /**
     * 添加日常记事
     */
    public static Map<String, String> addNotesFile(String token, String tscComment, String tsctId, String tscDate, String tscFilepath, String tscpImgpath, String miId) {
        // Each of the six fields is dropped when null, so miId may be absent and a note need not
        // name a member.
        Map<String, String> params = MapService.tokenParam(token);
        if (tscComment != null) {
            params.put("tscComment", tscComment);
        }
        if (tsctId != null) {
            params.put("tsctId", tsctId);
        }
        if (tscDate != null) {
            params.put("tscDate", tscDate);
        }
        if (tscFilepath != null) {
            params.put("tscFilepath", tscFilepath);
        }
        if (tscpImgpath != null) {
            params.put("tscpImgpath", tscpImgpath);
        }
        if (miId != null) {
            params.put("miId", miId);
        }
        return params;
    }

    /**
     * 分享商品列表
     */
    public static Map<String, String> goodsQurey(String token, String searchinfo, String pageIndex, String ltState) {
        // ltState, searchinfo and pageIndex are each optional; for example, a null searchinfo with
        // pageIndex "2" sends pageIndex=2 and no searchinfo key.
        Map<String, String> params = MapService.tokenParam(token);
        if (searchinfo != null) {
            params.put("searchinfo", searchinfo);
        }
        if (pageIndex != null) {
            params.put("pageIndex", pageIndex);
        }
        if (ltState != null) {
            params.put("ltState", ltState);
        }
        return params;
    }

    /**
     * 分享商品类别
     */
    public static Map<String, String> goodsType(String token) {
        return MapService.tokenParam(token);
    }
}
