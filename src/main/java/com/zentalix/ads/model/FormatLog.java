/*
 * Renders ad log objects as single tab-separated lines with readable timestamps. formatLog picks
 * the renderer by runtime type, and both renderers share formatTimeStamp and its one static
 * SimpleDateFormat, so every line uses the same pattern and the JVM's default time zone.
 */
package com.zentalix.ads.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatLog {
    public static final String TIME_STAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(TIME_STAMP_FORMAT);

    /**
     * Treats the value as epoch milliseconds; for four-digit years the result is nineteen
     * characters on a 24-hour clock.
     */
    public static String formatTimeStamp(long timeStamp) {
        return dateFormat.format(new Date(timeStamp));
    }

    /**
     * AdMob is tested before AdMobV2, so an object that is an instance of both goes to
     * formatMobileLog.
     */
    public static String formatLog(Object object) {
        if (object instanceof AdMob)
            return formatMobileLog((AdMob) object);
        else if (object instanceof AdMobV2)
            return formatMobileLogV2((AdMobV2)object);

        // Also reached for null, since instanceof is false for null; callers get this literal text
        // instead of an exception.
        return "empty";
    }

    /**
     * Builds 28 columns joined by 27 tabs, with no trailing tab. Only the two time columns become
     * date text; every other getter value is appended in its plain string form, and a null
     * reference prints as the text null.
     */
    public static String formatMobileLog(AdMob admob) {
        StringBuilder builder = new StringBuilder();
        builder.append(formatTimeStamp(admob.getTimecreate())).append("\t");
        builder.append(admob.getBrowse_code()).append("\t");
        builder.append(admob.getBrowser_ver()).append("\t");
        builder.append(admob.getOs_code()).append("\t");
        builder.append(admob.getOs_ver()).append("\t");
        builder.append(admob.getDevice_code()).append("\t");
        builder.append(admob.getBannerid()).append("\t");
        builder.append(admob.getIp()).append("\t");
        builder.append(admob.getGeoid()).append("\t");
        builder.append(admob.getDomain()).append("\t");
        builder.append(admob.getUri()).append("\t");
        builder.append(admob.getRefer()).append("\t");
        builder.append(admob.getClickorview()).append("\t");

        // Second time column; like the first, its getter value is read as milliseconds.
        builder.append(formatTimeStamp(admob.getCookie_create())).append("\t");
        builder.append(admob.getGuid()).append("\t");
        builder.append(admob.getAppid()).append("\t");
        builder.append(admob.getSdk_ver()).append("\t");

        builder.append(admob.getZoneid()).append("\t");
        builder.append(admob.getCampaignid()).append("\t");
        builder.append(admob.getFe()).append("\t");
        builder.append(admob.getJe()).append("\t");
        builder.append(admob.getSw()).append("\t");
        builder.append(admob.getSh()).append("\t");
        builder.append(admob.getSc()).append("\t");
        builder.append(admob.getP1()).append("\t");
        builder.append(admob.getP2()).append("\t");
        builder.append(admob.getP3()).append("\t");
        builder.append(admob.getP4());
        return builder.toString();
    }


    /**
     * Writes the same 28 columns in the same order as formatMobileLog, so rows from either type
     * line up in one output.
     */
    public static String formatMobileLogV2(AdMobV2 admob) {
        StringBuilder builder = new StringBuilder();
        builder.append(formatTimeStamp(admob.getTimecreate())).append("\t");
        builder.append(admob.getBrowse_code()).append("\t");
        builder.append(admob.getBrowser_ver()).append("\t");
        builder.append(admob.getOs_code()).append("\t");
        builder.append(admob.getOs_ver()).append("\t");
        builder.append(admob.getDevice_code()).append("\t");
        builder.append(admob.getBannerid()).append("\t");
        builder.append(admob.getIp()).append("\t");
        builder.append(admob.getGeoid()).append("\t");
        builder.append(admob.getDomain()).append("\t");
        builder.append(admob.getUri()).append("\t");
        builder.append(admob.getRefer()).append("\t");
        builder.append(admob.getClickorview()).append("\t");

        builder.append(formatTimeStamp(admob.getCookie_create())).append("\t");
        builder.append(admob.getGuid()).append("\t");
        builder.append(admob.getAppid()).append("\t");
        builder.append(admob.getSdk_ver()).append("\t");

        builder.append(admob.getZoneid()).append("\t");
        builder.append(admob.getCampaignid()).append("\t");
        builder.append(admob.getFe()).append("\t");
        builder.append(admob.getJe()).append("\t");
        builder.append(admob.getSw()).append("\t");
        builder.append(admob.getSh()).append("\t");
        builder.append(admob.getSc()).append("\t");
        builder.append(admob.getP1()).append("\t");
        builder.append(admob.getP2()).append("\t");
        builder.append(admob.getP3()).append("\t");
        builder.append(admob.getP4());
        return builder.toString();
    }
}
