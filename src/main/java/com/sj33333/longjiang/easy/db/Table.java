/*
 * Holds the schema and the lookup tables for the local database as static methods that build new
 * arrays and maps on each call. DatabaseHelper runs getTableString when the database is created
 * and getUpgradeSQLString when it is upgraded. The name helpers turn a module name such as OpenAd
 * into its table open_ad, and from there into a column list, a primary key and a default sort
 * order. Unknown names fall back to empty values rather than null, except in the sort lookup.
 */
package com.sj33333.longjiang.easy.db;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Table {
    /**
     * Each entry is one complete CREATE TABLE IF NOT EXISTS statement, so the array can run again
     * on an existing database without failing on tables that already exist.
     */
    public static String[] getTableString()
    {
        String[] sql = {
                "\nCREATE TABLE IF NOT EXISTS `open_ad` (\n" +
                        "id integer NOT NULL primary key,\n" +
                        "`name` varchar(30) NOT NULL default '',\n" +
                        "`title` varchar(30) NOT NULL default '',\n" +
                        "`type` tinyint(1) NOT NULL default 0,\n" +
                        "`link` varchar(500) NOT NULL default '',\n" +
                        "`module` varchar(50) NOT NULL default '',\n" +
                        "`item_cat_id` int(11) NOT NULL default 0,\n" +
                        "`item_id` int(11) NOT NULL default 0,\n" +
                        "`sort` int(11) NOT NULL default 0,\n" +
                        "`count_click` int(11) NOT NULL default 0,\n" +
                        "`start_time` int(11) NOT NULL default 0,\n" +
                        "`end_time` int(11) NOT NULL default 0,\n" +
                        "`remain_time` int(11) NOT NULL default 0,\n" +
                        "`image` int(11) NOT NULL default 0,\n" +
                        "`width` int(11) NOT NULL default 0,\n" +
                        "`height` int(11) NOT NULL default 0\n" +
                        "    );",
                "CREATE TABLE IF NOT EXISTS `read_log` (\n" +
                        " id integer NOT NULL primary key autoincrement,\n" +
                        "`cat_id` int(11) NOT NULL default 0,\n" +
                        "`show_mode` int(11) NOT NULL default 0,\n" +
                        "`source` int(11) NOT NULL default 0,\n" +
                        "`item_id` int(11) NOT NULL default 0,\n" +
                        "`module` int(11) NOT NULL default 0,\n" +
                        "`key` varchar(30) NOT NULL default '',\n" +
                        "`read_time` int(11) NOT NULL default 0\n" +
                        "    );"
        };
        return sql;
    }

    /**
     * Returns null when no migration applies. Only versions below 3 get statements, and
     * DatabaseHelper treats null as nothing to do.
     */
    public static String[] getUpgradeSQLString(int oldVersion)
    {
        String[] sql = null;
        if(oldVersion < 3)
        {
            Log.e("ririri", "升级数据库");
            // Brings a database older than version 3 to the current shape: open_ad gains sort and
            // read_log is created. If a step fails, for example because the column is already
            // there, the caller logs it and continues.
            String[] sql_upgrade = {
                    "alter table open_ad add `sort` int(1) not null default 0;",
                    "CREATE TABLE IF NOT EXISTS `read_log` (\n" +
                            " id integer NOT NULL primary key autoincrement,\n" +
                            "`cat_id` int(11) NOT NULL default 0,\n" +
                            "`show_mode` int(11) NOT NULL default 0,\n" +
                            "`source` int(11) NOT NULL default 0,\n" +
                            "`item_id` int(11) NOT NULL default 0,\n" +
                            "`module` int(11) NOT NULL default 0,\n" +
                            "`key` varchar(30) NOT NULL default '',\n" +
                            "`read_time` int(11) NOT NULL default 0\n" +
                            "    );"
            };
            sql = sql_upgrade;
        }
        return sql;
    }



    public static String[] getFieldsByModuleName(String moduleName)
    {
        return getFieldsByTbName(getTbNameByModule(moduleName));
    }

    public static String[] getFieldsByTbName(String tbName)
    {
        // The column lists match the CREATE TABLE statements above, though open_ad lists sort
        // after image rather than in table order.
        Object allField = new HashMap<String, Object>();
        ((Map<String, Object>) allField).put("open_ad", new String[]{"id", "name", "title", "type", "link", "module", "item_cat_id", "item_id", "count_click", "start_time", "end_time", "remain_time", "image", "sort", "width", "height"});
        ((Map<String, Object>) allField).put("read_log", new String[]{"id", "cat_id", "show_mode", "source", "item_id", "module", "key", "read_time"});
        Object returnValue = null;
        // An unknown or null name finds no entry in the map and yields an empty array, so callers
        // never get null. For example, getFieldsByModuleName("Foo") maps to "" and then to {}.
        if ((((Map<String, Object>) allField).get(tbName)) == null )
        {
            returnValue = new String[]{};
        } else {
            if (tbName != null)
            {
                returnValue = ((Map<String, Object>) allField).get(tbName);
            }
        }
        return (String[]) returnValue;
    }

    public static String getPkName(String tbName)
    {
        Map<String, String> pkName = new HashMap<String, String>();
        pkName.put("open_ad", "id");
        // Only open_ad has a key registered, so any other table, read_log included, gets an empty
        // string.
        return pkName.get(tbName) == null ? "" : pkName.get(tbName).toString();
    }

    public static String getTbNameByModule(String module)
    {
        Map<String, String> tbName = new HashMap<String, String>();
        tbName.put("OpenAd", "open_ad");
        tbName.put("ReadLog", "read_log");
        return tbName.get(module) == null ? "" : tbName.get(module).toString();

    }

    public static String getSortByModule(String module)
    {
        Map<String, String> sort = new HashMap<String, String>();
        sort.put("OpenAd", "start_time desc");

        // Unlike the other lookups, this returns null rather than an empty string for every module
        // except OpenAd.
        return sort.get(module) == null ? null : sort.get(module);

    }

    public static String [] getTableNames()
    {
        // Lists only open_ad, although read_log is also created.
        String[] names = {"open_ad"};
        return names;
    }

}
