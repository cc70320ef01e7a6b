/*
 * Reads and writes values in the private SharedPreferences file named by FILE_NAME, by two routes.
 * The singleton's getBoolean and putBoolean get the preferences through the application instance;
 * on any exception they return the default or write nothing. The static setParam and getParam take
 * the caller's Context and pick the typed accessor from the value's runtime class name. Both
 * routes use the same file, so a boolean written by one can be read by the other.
 */
package com.xd618.assistant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xd618.assistant.common.ShopApplication;

/**
 *
 * 对SharedPreferences的封装
 *
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "shoppers_assistant";
    /**
     * Created when the class loads, so getInstance finds it non-null and syncInit never needs to
     * build another.
     */
    private static SharedPreferencesUtils instance = new SharedPreferencesUtils();

    private static synchronized void syncInit() {
        if (instance == null) {
            instance = new SharedPreferencesUtils();
        }
    }

    public static SharedPreferencesUtils getInstance() {
        if (instance == null) {
            syncInit();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            final SharedPreferences share = getSp();
            if (share != null) {
                return share.getBoolean(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public void putBoolean(String key, boolean value) {
        try {
            final SharedPreferences share = getSp();
            if (share != null) {
                final SharedPreferences.Editor editor = share.edit();
                editor.putBoolean(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SharedPreferences getSp() {
        return ShopApplication
                .getInstance()
                .getSharedPreferences(FILE_NAME,
                        Context.MODE_PRIVATE);
    }

    /**
     * 存储
     */
    public static void setParam(Context context, String key, Object object) {
        // Dispatch uses the simple class name, so only String, Integer, Boolean, Float and Long
        // are stored; a value of any other class writes nothing, though commit still runs. A null
        // object throws NullPointerException here. Example: setParam(ctx, "token", "") stores an
        // empty string under token.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }

        editor.commit();
    }

    /**
     * 获取保存的信息
     */
    public static Object getParam(Context context, String key,
                                  Object defaultObject) {
        // The default fixes the read type: getParam(ctx, "token", "") returns the stored String or
        // "". Reading a key that was stored as another type makes SharedPreferences throw
        // ClassCastException.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }

        // Returned for a default of any other class, so callers must handle null.
        return null;
    }
}
