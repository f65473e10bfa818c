/*
 * Maps an integer route-calculation error code to a Chinese message for display. Every call
 * returns a non-null string, because codes without a case fall through to a generic message that
 * carries the number.
 */
package com.service.router.navi;

/**
 * Text for the AMap navigation route-calculation error codes.
 */
public class NaviErrorMessages {

    public static String getMessage(int errorCode) {
        // The cases cover 2 to 4 and 6 to 21, so 0, 1, 5, negatives and anything above 21 all
        // reach default.
        switch (errorCode) {
            case 2:
                return "网络超时或网络连接失败，请检查网络";
            case 3:
                return "起点坐标不合法";
            case 4:
                return "数据解析错误";
            case 6:
                return "终点坐标不合法";
            case 7:
                return "算路服务编码失败";
            case 8:
                return "路线数据缺失";
            case 9:
                return "路线数据格式错误";
            case 10:
                return "起点附近没有找到道路";
            case 11:
                return "终点附近没有找到道路";
            case 12:
                return "途经点附近没有找到道路";
            case 13:
                return "用户Key非法或过期";
            case 14:
                return "请求的服务不存在";
            case 15:
                return "请求服务响应错误";
            case 16:
                return "无权限访问此服务";
            case 17:
                return "请求超出配额";
            case 18:
                return "请求参数非法";
            case 19:
                return "未知错误";
            case 20:
                return "起点、终点或途经点之间的距离太长";
            case 21:
                return "途经点错误";
            // For example, errorCode 5 has no case and returns the generic text with 5 appended.
            default:
                return "路线计算失败，错误码：" + errorCode;
        }
    }
}
